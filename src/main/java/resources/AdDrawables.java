/*
 * Gives the ids of the two ad close-button drawables as constants outside the R class.
 */
package resources;

import com.ZALVATO.VideoWatermark.R;

public abstract class AdDrawables {
    public static final int admob_close_button_black_circle_white_cross = R.drawable.admob_close_button_black_circle_white_cross;
    public static final int admob_close_button_white_circle_black_cross = R.drawable.admob_close_button_white_circle_black_cross;
}
