/*
 * Holds three R.dimen ids for sticker sizes, each under its name in R.
 */
package app.logo;

import com.ZALVATO.VideoWatermark.R;

public abstract class ColorIds {
    public static final int drawable_sticker_width = R.dimen.drawable_sticker_width;
    public static final int text_sticker_height = R.dimen.text_sticker_height;
    public static final int text_sticker_width = R.dimen.text_sticker_width;
}
