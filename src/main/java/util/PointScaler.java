package util;

import android.graphics.Point;

public abstract class PointScaler {

    /** Scales {@code size} in place, keeping its aspect ratio, to the largest that fits in {@code bounds}. */
    public static void scale(Point size, Point bounds) {
        if (size.x <= 0 || size.y <= 0) {
            return;
        }
        float factor = Math.min((float) bounds.x / size.x, (float) bounds.y / size.y);
        size.set(Math.round(size.x * factor), Math.round(size.y * factor));
    }
}
