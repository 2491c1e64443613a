package utils;

import android.graphics.Bitmap;

// Bitmap helpers of the background remover.
public class BitmapUtils {

    // The w x h part of the bitmap whose top-left corner is (x, y).
    public static Bitmap crop(Bitmap bitmap, int x, int y, int w, int h) {
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    // The bitmap resized to w x h, smoothed.
    public static Bitmap scale(Bitmap bitmap, int w, int h) {
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
