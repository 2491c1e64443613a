/*
 * Holds the R.layout id of the watermark display layout under its R name.
 */
package app.watermark2;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int display_watermark_layout = R.layout.display_watermark_layout;
}
