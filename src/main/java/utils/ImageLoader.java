package utils;

import android.content.res.ColorStateList;
import android.widget.ImageView;

import androidx.core.widget.ImageViewCompat;

// Image view helpers of the share screen.
public final class ImageLoader {
    public static final Companion Companion = new Companion();

    private static final ImageLoader INSTANCE = new ImageLoader();

    // Tints the image of the view with the given colours; null clears the tint, so the image shows its own colours.
    public void clear(ImageView imageView, ColorStateList tint) {
        ImageViewCompat.setImageTintList(imageView, tint);
    }

    public static final class Companion {
        private Companion() {
        }

        public ImageLoader getInstance() {
            return INSTANCE;
        }
    }
}
