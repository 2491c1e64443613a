/*
 * Named, distinct int constants for drawables, listed in alphabetical order with rising values.
 */
package app.resources;

/**
 * All members are static, so the class is used by name. Being compile-time constants, the values
 * are copied into the code that reads them, so changing one needs that code recompiled.
 */
public abstract class DrawableResources {
	public static final int ic_close = 2131689484;
	/**
	 * Each base name and its 1 variant hold consecutive values, as ic_maincedit and ic_maincedit1
	 * differ by one.
	 */
	public static final int ic_maincedit = 2131689515;
	public static final int ic_maincedit1 = 2131689516;
	public static final int ic_maingallery = 2131689519;
	public static final int ic_maingallery1 = 2131689520;
	public static final int ic_redo = 2131689544;
	public static final int ic_redo1 = 2131689545;
	public static final int ic_undo = 2131689577;
	public static final int ic_undo1 = 2131689578;
	public static final int logo_back = 2131689583;
	public static final int logo_back1 = 2131689584;
	public static final int logo_done = 2131689585;
	public static final int logo_done1 = 2131689586;
	public static final int logo_save = 2131689591;
	public static final int logo_save1 = 2131689592;
	public static final int logo_share = 2131689593;
	public static final int logo_share1 = 2131689594;

	/**
	 * The sticker pair keeps the rising order, just after logo_share1.
	 */
	public static final int sticker_cross= 2131689598;
	public static final int sticker_expand = 2131689599;

}
