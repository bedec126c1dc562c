/*
 * Wraps a base image and one variant in the JDK-internal sun.awt.image
 * MultiResolutionToolkitImage, returned as a plain Image.
 */
package com.teamdev.jxbrowser.view.swing.internal.java8;

import com.teamdev.jxbrowser.view.swing.internal.Platform;

import java.awt.Image;

import sun.awt.image.MultiResolutionToolkitImage;

public class PlatformImpl extends Platform {

    @Override
    public Image createMultiResolutionImage(Image base, Image variant) {
        return new MultiResolutionToolkitImage(base, variant);
    }
}
