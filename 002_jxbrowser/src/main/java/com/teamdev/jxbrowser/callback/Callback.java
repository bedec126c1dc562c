package com.teamdev.jxbrowser.callback;

/**
 * The marker of every callback type.
 */
public interface Callback {
}
