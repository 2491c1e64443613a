/*
 * Exposes one app style resource id as a constant of this class.
 */
package resources;

import com.ZALVATO.VideoWatermark.R;

public abstract class StyleResources {
    public static final int DialogAnimation_ = R.style.DialogAnimation_;
}
