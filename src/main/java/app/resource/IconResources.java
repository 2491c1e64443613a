/*
 * Assigns a fixed int value to each of twelve names. ic_redo, ic_redo1, ic_undo and ic_undo1 are
 * blank finals set in the static block and read at run time, while the logo fields are inline
 * constants copied into callers.
 */
package app.resource;

public abstract class IconResources {

    public static final int ic_redo;

    static {
        ic_redo = 0x7f0f0048;
        ic_redo1 = 0x7f0f0049;

        ic_undo = 0x7f0f0069;
        ic_undo1 = 0x7f0f006a;

    }

    public static final int ic_redo1;

    public static final int ic_undo;

    public static final int ic_undo1;

    public static final int logo_back = 0x7f0f006f;

    public static final int logo_back1 = 0x7f0f0070;

    public static final int logo_done = 0x7f0f0071;

    public static final int logo_done1 = 0x7f0f0072;

    public static final int logo_save = 0x7f0f0077;

    public static final int logo_save1 = 0x7f0f0078;

    public static final int logo_share = 0x7f0f0079;

    public static final int logo_share1 = 0x7f0f007a;

}
