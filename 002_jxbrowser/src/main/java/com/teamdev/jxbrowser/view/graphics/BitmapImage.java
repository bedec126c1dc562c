package com.teamdev.jxbrowser.view.graphics;

import com.teamdev.jxbrowser.internal.util.Preconditions;
import com.teamdev.jxbrowser.ui.Bitmap;

/**
 * A {@link Bitmap} turned into the image of a UI toolkit.
 *
 * @param <T> the toolkit's image type
 */
public abstract class BitmapImage<T> {

    private final Bitmap bitmap;
    private T toolkitImage;

    protected BitmapImage(Bitmap bitmap) {
        this.bitmap = Preconditions.checkNotNull(bitmap);
    }

    protected final Bitmap bitmap() {
        return bitmap;
    }

    /**
     * Returns the toolkit image, made on the first call.
     */
    public final T toolkitImage() {
        if (toolkitImage == null) {
            toolkitImage = createImage();
        }
        return toolkitImage;
    }

    protected abstract T createImage();
}
