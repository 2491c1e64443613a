/*
 * Re-exports four layout resource ids from the app's R class as constants, so other code can reach
 * them through this class.
 */
package res;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int activity_watermark = R.layout.activity_watermark;
    public static final int dialog_notify_me = R.layout.dialog_notify_me;
    public static final int dialog_watermark_setting = R.layout.dialog_watermark_setting;
    public static final int dialogexit1 = R.layout.dialogexit1;
}
