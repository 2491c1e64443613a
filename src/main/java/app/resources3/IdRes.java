/*
 * Holds nine R.id view ids under their R names: toolbars, apply and selected-count buttons,
 * folder, media and selected-image recyclers, a progress bar and an ad container.
 */
package app.resources3;

import com.ZALVATO.VideoWatermark.R;

public abstract class IdRes {
    public static final int adContainerView = R.id.adContainerView;
    public static final int bottom_toolbar = R.id.bottom_toolbar;
    public static final int button_apply = R.id.button_apply;
    public static final int button_selected_count = R.id.button_selected_count;
    public static final int folderName_recycler = R.id.folderName_recycler;
    public static final int media_recycler = R.id.media_recycler;
    public static final int progressBar = R.id.progressBar;
    public static final int rvSelectedImages = R.id.rvSelectedImages;
    public static final int toolbar = R.id.toolbar;
}
