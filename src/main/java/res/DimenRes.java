/*
 * Exposes one app dimension resource id as a constant of its own.
 */
package res;

import com.ZALVATO.VideoWatermark.R;

public abstract class DimenRes {
    public static final int drawable_sticker_width1 = R.dimen.drawable_sticker_width1;
}
