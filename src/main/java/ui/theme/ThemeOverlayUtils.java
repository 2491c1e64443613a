/*
 * Wraps a view's context in the theme overlay named by the materialThemeOverlay attribute. It then
 * reapplies any theme set directly on the view, so the view's own theme overrides the overlay.
 */
package ui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import materialres.AttrIds;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class ThemeOverlayUtils
{
	private static final int[] THEME_ATTRS = {android.R.attr.theme, AttrIds.theme};
	private static final int[] OVERLAY_ATTRS = {AttrIds.materialThemeOverlay};

	/**
	 * The platform theme attribute wins; the app theme attribute is used only when the platform
	 * one is 0.
	 */
	private static int readThemeAttr(Context context, AttributeSet attributeSet) {
		TypedArray array = context.obtainStyledAttributes(attributeSet, THEME_ATTRS);
		int androidTheme = array.getResourceId(0, 0);
		int appTheme = array.getResourceId(1, 0);
		array.recycle();

		return (androidTheme == 0) ? appTheme : androidTheme;
	}

	private static int readOverlayAttr(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
		// Reads the overlay through the default style attribute and resource too, so a style can
		// supply it.
		TypedArray array = context.obtainStyledAttributes(attributeSet, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
		int themeOverlay = array.getResourceId(0, 0);
		array.recycle();
		return themeOverlay;
	}

	public static Context wrapWithOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		int themeOverlay = readOverlayAttr(context, attrs, defStyleAttr, defStyleRes);
		// Returns the original context when there is no overlay, or when it is already a
		// ContextThemeWrapper with exactly that overlay, so the same overlay is not stacked twice.
		boolean alreadyHasOverlay = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == themeOverlay;
		if (themeOverlay == 0 || alreadyHasOverlay) {
			return context;
		}
		Context wrappedContext = new ContextThemeWrapper(context, themeOverlay);

		int appTheme = readThemeAttr(context, attrs);
		// applyStyle with force true lets the view's own theme replace values the overlay set.
		if (appTheme != 0) wrappedContext.getTheme().applyStyle(appTheme, true);
		return wrappedContext;
	}
}
