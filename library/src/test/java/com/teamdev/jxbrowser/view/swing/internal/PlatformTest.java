/*
 * Checks that the platform helper combines a 16×16 base image and a 32×32 variant into one
 * multi-resolution image, which hands back each source image when asked for the size it was made
 * at.
 */
package com.teamdev.jxbrowser.view.swing.internal;

import org.junit.jupiter.api.Test;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.MultiResolutionImage;

import static org.junit.jupiter.api.Assertions.assertEquals;

class PlatformTest {

    @Test
    void makesMultiResolutionImage() {
        Image base = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        Image variant = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);

        Image image = Platform.instance().createMultiResolutionImage(base, variant);

        // The cast itself fails the test if the result is not a MultiResolutionImage.
        MultiResolutionImage multi = (MultiResolutionImage) image;
        assertEquals(variant, multi.getResolutionVariant(32, 32));
        assertEquals(base, multi.getResolutionVariant(16, 16));
    }
}
