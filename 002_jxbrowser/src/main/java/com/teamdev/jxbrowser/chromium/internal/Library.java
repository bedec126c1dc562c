/*
 * Declares a single accessor that returns a library's name.
 */
package com.teamdev.jxbrowser.chromium.internal;

public interface Library {

    String getName();
}
