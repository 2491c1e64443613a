/*
 * Constant ids of the slide-in and slide-out right animations.
 */
package resources;

import com.ZALVATO.VideoWatermark.R;

public abstract class AnimIds {
    public static final int slide_in_right = R.anim.slide_in_right;
    public static final int slide_out_right = R.anim.slide_out_right;
}
