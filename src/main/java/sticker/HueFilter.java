/*
 * Builds color filters that rotate hue by a given number of degrees. The color matrix keeps its
 * alpha row and column as identity, so transparency is unchanged.
 */
package sticker;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public abstract class HueFilter {
    public static ColorFilter createHueFilter(float hue) {
        ColorMatrix colorMatrix = new ColorMatrix();
        applyHueRotation(colorMatrix, hue);
        return new ColorMatrixColorFilter(colorMatrix);
    }

    public static void applyHueRotation(ColorMatrix colorMatrix, float hue) {
        // Hue is clamped to -360..360 degrees and converted to radians, so 90 becomes about 1.571
        // and 500 is treated as 360. Zero leaves the matrix unchanged.
        float angle = clamp(hue, 360.0f) / 180.0f * 3.1415927f;
        if (angle != 0.0f) {
            double radians = angle;
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            // postConcat applies the rotation after whatever the passed matrix already does.
            colorMatrix.postConcat(new ColorMatrix(new float[]{0.787f * cos + 0.213f + sin * -0.213f, -0.715f * sin + (cos * -0.715f + 0.715f), sin * 0.928f + (-0.072f * cos + 0.072f), 0.0f, 0.0f, 0.143f * sin + (-0.213f * cos + 0.213f), 0.28500003f * cos + 0.715f + 0.14f * sin, (-0.072f * cos + 0.072f) + -0.283f * sin, 0.0f, 0.0f, (-0.213f * cos + 0.213f) + -0.787f * sin, (cos * -0.715f + 0.715f) + 0.715f * sin, cos * 0.928f + 0.072f + sin * 0.072f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
        }
    }

    protected static float clamp(float x, float rng) {
        return Math.min(rng, Math.max(-rng, x));
    }
}
