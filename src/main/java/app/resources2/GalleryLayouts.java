/*
 * Holds the R.layout ids of the background gallery and crop screens and of the background category
 * and list fragments, under their R names.
 */
package app.resources2;

import com.ZALVATO.VideoWatermark.R;

public abstract class GalleryLayouts {
    public static final int activity_background_gallery = R.layout.activity_background_gallery;
    public static final int activity_crop = R.layout.activity_crop;
    public static final int frag_background_category_list = R.layout.frag_background_category_list;
    public static final int frag_background_list = R.layout.frag_background_list;
}
