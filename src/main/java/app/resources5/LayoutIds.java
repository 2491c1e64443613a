/*
 * Holds the R.layout id of the sticker layout under its R name.
 */
package app.resources5;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int layout_sticker = R.layout.layout_sticker;
}
