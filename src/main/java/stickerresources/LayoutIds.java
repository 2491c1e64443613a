/*
 * Holds the layout id of the sticker crop screen as a constant.
 */
package stickerresources;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int activity_crop_sticker = R.layout.activity_crop_sticker;
}
