/*
 * Holds the R.layout ids of the mask sticker and sticker gallery screens, their category and list
 * fragments, their rows, the sticker edit dialog and the template category row, each under its R
 * name.
 */
package app.resources;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int activity_mask_sticker = R.layout.activity_mask_sticker;
    public static final int activity_sticker_gallery = R.layout.activity_sticker_gallery;
    public static final int frag_sticker_category_list = R.layout.frag_sticker_category_list;
    public static final int frag_sticker_list = R.layout.frag_sticker_list;
    public static final int row_sticker = R.layout.row_sticker;
    public static final int row_sticker_category = R.layout.row_sticker_category;
    public static final int sticker_edit_dialog = R.layout.sticker_edit_dialog;
    public static final int template_category_row = R.layout.template_category_row;
}
