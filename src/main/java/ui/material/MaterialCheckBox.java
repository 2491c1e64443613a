/*
 * A checkbox that can tint its box with colors taken from the current theme. The constructor
 * applies a theme overlay, uses an explicit buttonTint when the XML sets one, and records the
 * useMaterialThemeColors flag. When the view attaches, the theme tint is applied only if the flag
 * is set and no tint list is present yet. The theme tint is built lazily and kept for each
 * instance.
 */
package ui.material;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

import materialres.AttrIds;
import materialres.StyleIds;
import materialres.StyleableIds;

import com.google.android.material.internal.ThemeEnforcement;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialResources;
import ui.theme.ThemeOverlayUtils;

public class MaterialCheckBox extends AppCompatCheckBox {
    /**
     * Four state sets, in the order the tint colors are filled: enabled checked, enabled
     * unchecked, disabled checked, disabled unchecked. A negative attribute means that state is
     * absent.
     */
    private static final int[][] ENABLED_STATES;
    private static final int DEF_STYLE_RES = StyleIds.Widget_MaterialComponents_CompoundButton_CheckBox;
    private ColorStateList materialTintList;
    private boolean useMaterialThemeColors;

    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once per instance, so later theme changes do not rebuild it.
        if (this.materialTintList == null) {
            int[][] states = ENABLED_STATES;
            int[] colors = new int[states.length];
            int colorControlActivated = MaterialColors.getColor(this, AttrIds.colorControlActivated);
            int colorSurfaceAttr = AttrIds.colorSurface;
            int colorSurface = MaterialColors.getColor(this, colorSurfaceAttr);
            int colorOnSurface = MaterialColors.getColor(this, AttrIds.colorOnSurface);
            // Each color is a theme color layered over colorSurface at a given alpha. The enabled
            // checked box uses colorControlActivated at full strength, the enabled unchecked box
            // colorOnSurface at 0.54, and both disabled states colorOnSurface at 0.38.
            int enabledChecked = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            int enabledUnchecked = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            int disabledChecked = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            int disabledUnchecked = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            // These indices must match ENABLED_STATES, since ColorStateList uses the first state
            // set that matches.
            colors[0] = enabledChecked;
            colors[1] = enabledUnchecked;
            colors[2] = disabledChecked;
            colors[3] = disabledUnchecked;
            this.materialTintList = new ColorStateList(states, colors);
        }
        return this.materialTintList;
    }

    static {
        ENABLED_STATES = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, AttrIds.checkboxStyle);
    }

    public MaterialCheckBox(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(ThemeOverlayUtils.wrapWithOverlay(context, attributeSet, defStyleAttr, DEF_STYLE_RES), attributeSet, defStyleAttr);
        Context themedContext = getContext();
        // Attributes are read from the wrapped context returned by getContext, so the overlay's
        // values apply.
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(themedContext, attributeSet, StyleableIds.MaterialCheckBox, defStyleAttr, DEF_STYLE_RES);
        int buttonTintIndex = StyleableIds.MaterialCheckBox_buttonTint;
        if (attributes.hasValue(buttonTintIndex)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, attributes, buttonTintIndex));
        }
        // Defaults to false; the tint is applied when the view attaches, not here.
        this.useMaterialThemeColors = attributes.getBoolean(StyleableIds.MaterialCheckBox_useMaterialThemeColors, false);
        // Recycled after the last read.
        attributes.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An explicit buttonTint set earlier wins, because the theme tint applies only while no
        // tint list is set.
        if (this.useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
        ColorStateList materialThemeColorsTintList;
        this.useMaterialThemeColors = useMaterialThemeColors;
        if (useMaterialThemeColors) {
            materialThemeColorsTintList = getMaterialThemeColorsTintList();
        } else {
            // Turning the flag off sets the tint list to null, which also removes a tint set from
            // XML.
            materialThemeColorsTintList = null;
        }
        CompoundButtonCompat.setButtonTintList(this, materialThemeColorsTintList);
    }
}
