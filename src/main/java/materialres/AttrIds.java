/*
 * Holds the app's R.attr ids for checkbox style, control and surface colours, theme overlay and
 * theme as int constants in a single class.
 */
package materialres;

import com.ZALVATO.VideoWatermark.R;

public abstract class AttrIds {
    public static final int checkboxStyle = R.attr.checkboxStyle;
    public static final int colorControlActivated = R.attr.colorControlActivated;
    public static final int colorOnSurface = R.attr.colorOnSurface;
    public static final int colorSurface = R.attr.colorSurface;
    public static final int materialThemeOverlay = R.attr.materialThemeOverlay;
    public static final int theme = R.attr.theme;
}
