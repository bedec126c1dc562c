/*
 * Builds a multi-resolution image from a base image and one variant by constructing the JDK's
 * BaseMultiResolutionImage through reflection, looked up by class name.
 */
package com.teamdev.jxbrowser.view.swing.internal.java9;

import com.teamdev.jxbrowser.internal.reflect.Constructors;
import com.teamdev.jxbrowser.internal.reflect.Types;
import com.teamdev.jxbrowser.view.swing.internal.Platform;

import java.awt.Image;
import java.lang.reflect.Constructor;

import static com.teamdev.jxbrowser.logging.Logger.error;

public final class PlatformImpl extends Platform {

    @Override
    public Image createMultiResolutionImage(Image base, Image variant) {
        String className = "java.awt.image.BaseMultiResolutionImage";
        try {
            // The constructor is found by its Image[] parameter.
            Constructor<?> constructor = Constructors.getConstructor(className, Image[].class);
            // The image array is the constructor's single argument.
            return (Image) Types.newInstance(constructor, (Object) new Image[]{base, variant});
        } catch (IllegalAccessError e) {
            error("The drag image may look incorrect. " +
                  "Export `java.desktop/java.awt.image` to ALL-UNNAMED or `jxbrowser` module");
            error(e.getMessage(), e);
            // When access is denied, the base image alone is returned, so callers still get a
            // usable image without the variant.
            return base;
        }
    }
}
