/*
 * Declares one conversion from a Java key code to a native one.
 */
package com.teamdev.jxbrowser.chromium.internal;

public interface KeyCodes {

    int toNativeKeyCode(int javaKeyCode);

}
