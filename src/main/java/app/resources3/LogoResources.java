/*
 * Static integer identifiers for logo resources.
 */
package app.resources3;

public abstract class LogoResources {
    public static final int logo_back;
    public static final int logo_back1 = 2131689584;
    public static final int logo_done = 2131689585;
    public static final int logo_done1 = 2131689586;

    static {
        // Assigned here, not inline, so logo_back is not a compile-time constant and gets read at
        // runtime.
        logo_back = 2131689583;
    }
}
