/*
 * Holds the R.dimen id named s200dp under its R name.
 */
package app.sticker;

import com.ZALVATO.VideoWatermark.R;

public abstract class DimenRes {
    public static final int s200dp = R.dimen.s200dp;
}
