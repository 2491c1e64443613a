/*
 * Holds the R.layout id of the new gallery activity under its R name.
 */
package app.resources3;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutRes {
    public static final int activity_gallery_new = R.layout.activity_gallery_new;
}
