/*
 * Empty type that only implements UserSystemConfig and adds no members.
 */
package com.veltevio.jni.usersystem.lewan2;

import com.veltevio.jni.usersystem.UserSystemConfig;

public class InitListener implements UserSystemConfig{
}
