/*
 * Holds the R.layout id of the display card layout under its R name.
 */
package app.logo;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int display_card_layout = R.layout.display_card_layout;
}
