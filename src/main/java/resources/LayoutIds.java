/*
 * Gives six layout resource ids from the app's R class constants of their own; each field holds
 * the R.layout value of the same name.
 */
package resources;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int activity_sticker_gallery = R.layout.activity_sticker_gallery;
    public static final int dialog_category_search = R.layout.dialog_category_search;
    public static final int frag_sticker_category_list = R.layout.frag_sticker_category_list;
    public static final int frag_sticker_list = R.layout.frag_sticker_list;
    public static final int interstitial_ads = R.layout.interstitial_ads;
    public static final int row_sticker2 = R.layout.row_sticker2;
}
