/*
 * Re-exports four generated layout ids under their R.layout names; renaming a layout file means
 * renaming its constant here.
 */
package app.color;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int activity_overlay = R.layout.activity_overlay;
    public static final int custom_spinner_item = R.layout.custom_spinner_item;
    public static final int dialog_video_notify = R.layout.dialog_video_notify;
    public static final int dialogexit1 = R.layout.dialogexit1;
}
