/*
 * Exposes the Material check box style id as a constant outside the R class.
 */
package materialres;

import com.ZALVATO.VideoWatermark.R;

public abstract class StyleIds {
    public static final int Widget_MaterialComponents_CompoundButton_CheckBox = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;
}
