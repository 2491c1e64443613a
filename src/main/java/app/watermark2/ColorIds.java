/*
 * Holds two R.dimen ids, for drawable and watermark sticker widths.
 */
package app.watermark2;

import com.ZALVATO.VideoWatermark.R;

public abstract class ColorIds {
    public static final int drawable_sticker_width = R.dimen.drawable_sticker_width;
    public static final int watermark_sticker_width = R.dimen.watermark_sticker_width;
}
