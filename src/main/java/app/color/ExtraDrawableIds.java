/*
 * Holds a table of named int constants that are read statically; the class is abstract and has no
 * instance members. Most values are compile-time constants that compilers copy into the classes
 * that use them, while two are assigned in the static initializer.
 */
package app.color;

public abstract class ExtraDrawableIds {
	public static final int circle_small_white = 2131689472;
	public static final int ic_cancel1 = 2131689481;
	public static final int ic_cross = 2131689489;
	public static final int ic_cross1 = 2131689490;
	public static final int ic_launcher = 2131689505;
	public static final int ic_launcher_round = 2131689506;
	public static final int ic_morecolor = 2131689528;
	public static final int ic_morecolor1 = 2131689529;
	/**
	 * Declared without a value and set in the static block below, so it is not a constant
	 * expression. Callers read it at run time, which first initializes this class, and it cannot
	 * serve as a switch case label.
	 */
	public static final int ic_mute;
	public static final int ic_opacity = 2131689533;
	public static final int ic_opacity1 = 2131689534;
	public static final int ic_opacitymini = 2131689535;
	public static final int ic_opacitymini1 = 2131689536;
	public static final int ic_pickcolor = 2131689537;
	public static final int ic_pickcolor1 = 2131689538;
	public static final int ic_picked = 2131689539;
	public static final int ic_picked1 = 2131689540;
	public static final int ic_square = 2131689560;
	public static final int ic_stickercross = 2131689561;
	public static final int ic_stickeredit = 2131689562;
	public static final int ic_stickerflip = 2131689563;
	public static final int ic_stickerrotate = 2131689564;
	/**
	 * Like ic_mute, this is a blank final that is assigned in the static block.
	 */
	public static final int ic_unmute;
	public static final int logo_back = 2131689583;
	public static final int logo_back1 = 2131689584;
	public static final int logo_done = 2131689585;
	public static final int logo_done1 = 2131689586;

	static {
		ic_mute = 2131689530;
		ic_unmute = 2131689579;
	}
}
