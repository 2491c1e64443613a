/*
 * Holds the R.dimen id for the drawable sticker width under its R name.
 */
package app.resources;

import com.ZALVATO.VideoWatermark.R;

public abstract class DimenIds {
    public static final int drawable_sticker_width = R.dimen.drawable_sticker_width;
}
