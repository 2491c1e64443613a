package bitmaps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public abstract class BitmapUtils {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density + 0.5f;
    }

    /** The bitmap in the middle of a transparent one that is {@code margin} wider and taller (the gap between tiles). */
    public static Bitmap addMargin(Bitmap bitmap, int margin) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth() + margin, bitmap.getHeight() + margin, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, margin / 2f, margin / 2f, null);
        return result;
    }
}
