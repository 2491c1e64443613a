/*
 * Holds four R.id view ids, among them the sticker and shader views, under their R names.
 */
package app.watermark2;

import com.ZALVATO.VideoWatermark.R;

public abstract class ViewIds {
    public static final int display_watermark_view = R.id.display_watermark_view;
    public static final int shader_view = R.id.shader_view;
    public static final int sticker_view = R.id.sticker_view;
    public static final int user_Image = R.id.user_Image;
}
