/*
 * Holds four R.id view ids, among them the sticker view and background images, under their R
 * names.
 */
package app.logo;

import com.ZALVATO.VideoWatermark.R;

public abstract class ViewIds {
    public static final int bg_Image = R.id.bg_Image;
    public static final int bg_Mask_Image = R.id.bg_Mask_Image;
    public static final int display_card_view = R.id.display_card_view;
    public static final int sticker_view = R.id.sticker_view;
}
