/*
 * Re-exports the generated drawable_sticker_width1 dimension id under this package's name.
 */
package app.color;

import com.ZALVATO.VideoWatermark.R;

public abstract class DimensionResources {
    public static final int drawable_sticker_width1 = R.dimen.drawable_sticker_width1;
}
