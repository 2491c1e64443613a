/*
 * Re-exports three generated R view ids under matching names in this package.
 */
package adsres;

import com.ZALVATO.VideoWatermark.R;

public abstract class ViewIds {
    public static final int rvAppsList = R.id.rvAppsList;
    public static final int tvAdLoading = R.id.tvAdLoading;
    public static final int tvAdTitle = R.id.tvAdTitle;
}
