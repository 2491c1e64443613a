/*
 * Layout ids of the premium purchase screen, the exit alert and the remove-watermark dialog, as
 * constants.
 */
package resources;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutResources {
    public static final int activity_purchase_premium = R.layout.activity_purchase_premium;
    public static final int exitalert_dialog = R.layout.exitalert_dialog;
    public static final int remove_watermark_dialog = R.layout.remove_watermark_dialog;
}
