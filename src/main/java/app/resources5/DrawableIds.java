/*
 * Groups int constants named after icons and a small circle as static fields of an abstract class,
 * so they are read through the class name and the class itself cannot be instantiated.
 */
package app.resources5;

public abstract class DrawableIds {
    /**
     * Declared blank and assigned in the static block, so unlike the other fields it is not a
     * constant variable: callers load the field at run time instead of getting the number inlined,
     * and it cannot be used as a switch case label.
     */
    public static final int circle_small_white;
    /**
     * Each initialized field here is a compile-time constant that javac copies into the classes
     * that read it, so changing a number means recompiling those callers too.
     */
    public static final int ic_borderwidth = 2131689478;
    public static final int ic_bottommove = 2131689479;
    public static final int ic_bottommove1 = 2131689480;
    public static final int ic_cancel1 = 2131689481;
    public static final int ic_copy = 2131689485;
    public static final int ic_copy1 = 2131689486;
    public static final int ic_duplicatenew = 2131689495;
    public static final int ic_leftmove = 2131689509;
    public static final int ic_leftmove1 = 2131689510;
    public static final int ic_leftrotate = 2131689511;
    public static final int ic_leftrotate1 = 2131689512;
    public static final int ic_minus = 2131689524;
    public static final int ic_minus1 = 2131689525;
    public static final int ic_morecolor = 2131689528;
    public static final int ic_morecolor1 = 2131689529;
    public static final int ic_opacitymini = 2131689535;
    public static final int ic_opacitymini1 = 2131689536;
    public static final int ic_pickcolor = 2131689537;
    public static final int ic_pickcolor1 = 2131689538;
    public static final int ic_picked = 2131689539;
    public static final int ic_picked1 = 2131689540;
    public static final int ic_plus = 2131689541;
    public static final int ic_plus1 = 2131689542;
    public static final int ic_rightmove = 2131689548;
    public static final int ic_rightmove1 = 2131689549;
    public static final int ic_rightrotate = 2131689550;
    public static final int ic_rightrotate1 = 2131689551;
    public static final int ic_solidpart = 2131689559;
    public static final int ic_topmove = 2131689573;
    public static final int ic_topmove1 = 2131689574;

    static {
        // Runs once, when the class is first initialized.
        circle_small_white = 2131689472;
    }
}
