/*
 * Loads the native library named game; this must happen before any native method in the other
 * wrappers is called.
 */
package com.veltevio.jni.loader;

public class NativeLoader {
	public static final String LIBRARY_NAME = "game";

	/**
	 * Loads the game's native library (the engine and the game's C++ code).
	 */
	public static void loadNative() {
		System.loadLibrary(LIBRARY_NAME);
	}
}
