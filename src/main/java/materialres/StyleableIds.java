/*
 * Int constants for the MaterialCheckBox styleable array and two of its attribute indices, taken
 * from the app's R class.
 */
package materialres;

import com.ZALVATO.VideoWatermark.R;

public abstract class StyleableIds {
    public static final int[] MaterialCheckBox = R.styleable.MaterialCheckBox;
    public static final int MaterialCheckBox_buttonTint = R.styleable.MaterialCheckBox_buttonTint;
    public static final int MaterialCheckBox_useMaterialThemeColors = R.styleable.MaterialCheckBox_useMaterialThemeColors;
}
