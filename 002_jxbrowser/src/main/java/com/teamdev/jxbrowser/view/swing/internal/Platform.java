/*
 * Chooses, once and on first use, a Platform implementation based on whether the running JRE is
 * Java 8, and shares that single instance for building multi-resolution images.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import com.teamdev.jxbrowser.os.Environment;
import com.teamdev.jxbrowser.view.swing.internal.java9.PlatformImpl;

import java.awt.Image;

/**
 * This class allows invoking of the corresponding methods depending on the
 * Java version.
 */
public abstract class Platform {

    private static volatile Platform instance;

    public static Platform instance() {
        // Double-checked locking: the volatile field lets this unlocked read see a fully built
        // instance, and the second check under the lock stops racing threads from each creating
        // one.
        if (instance == null) {
            synchronized (Platform.class) {
                if (instance == null) {
                    instance = newInstance();
                }
            }
        }
        return instance;
    }

    private static Platform newInstance() {
        // Any runtime other than Java 8 gets the java9 implementation.
        return !Environment.isJre8() ? new PlatformImpl() :
               new com.teamdev.jxbrowser.view.swing.internal.java8.PlatformImpl();
    }

    public abstract Image createMultiResolutionImage(Image base, Image variant);
}
