/*
 * Holds the id of the border_selection drawable as a constant.
 */
package resources;

import com.ZALVATO.VideoWatermark.R;

public abstract class DrawableIds {
    public static final int border_selection = R.drawable.border_selection;
}
