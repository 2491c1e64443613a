/*
 * Saves a canvas layer with alpha, choosing the saveLayerAlpha overload by API level.
 */
package app.compat;

import android.graphics.Canvas;
import android.os.Build;

public abstract class CanvasCompat {

    public static int saveLayerAlphaCompat(Canvas canvas, float left, float top, float right, float bottom, int alpha) {
        // The test is strictly greater than 21, so API 21 itself takes the overload with flags.
        if (Build.VERSION.SDK_INT > 21) {
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        }
        // 31 saves all canvas state flags
        return canvas.saveLayerAlpha(left, top, right, bottom, alpha, 31);
    }
}
