/*
 * Holds the R.layout id of the sticker watermark layout under its R name.
 */
package app.res3;

import com.ZALVATO.VideoWatermark.R;

public abstract class Layouts {
    public static final int layout_sticker_watermark = R.layout.layout_sticker_watermark;
}
