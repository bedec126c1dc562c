/*
 * Each getter passes the instance through the internal rpc Color cast and returns that message's
 * float component unchanged.
 */
package com.teamdev.jxbrowser.ui;

/**
 * A colour. Each component is from 0 to 1.
 */
public interface Color {

    default float red() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Color.cast(this).getRed();
    }

    default float green() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Color.cast(this).getGreen();
    }

    default float blue() {
        return com.teamdev.jxbrowser.ui.internal.rpc.Color.cast(this).getBlue();
    }
}
