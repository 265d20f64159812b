package com.veltevio.utils;

/**
 * Constants shared by the game's activities; activities implement it to use them unqualified.
 */
public interface Constan {
}
