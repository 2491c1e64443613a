/*
 * Re-exports the generated more_apps layout id under this package's name.
 */
package adsres;

import com.ZALVATO.VideoWatermark.R;

public abstract class LayoutIds {
    public static final int more_apps = R.layout.more_apps;
}
