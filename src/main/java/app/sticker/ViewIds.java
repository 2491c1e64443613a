package app.sticker;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

/**
 * EXIF helper for sticker images.
 */
public abstract class ViewIds {

    /**
     * Reads the EXIF orientation of the image file at {@code path}.
     *
     * @return the clockwise rotation in degrees (0, 90, 180 or 270) that shows the image upright; 0 if unreadable.
     */
    public static int getRotationDegrees(String path) {
        try {
            return new ExifInterface(path).getRotationDegrees();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
