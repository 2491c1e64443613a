/*
 * Pairs a label with an int icon resource id, both public and set by the constructor.
 */
package app.util;

public class AnimationItem {
    public String label;
    public int iconRes;

    public AnimationItem(String label, int iconRes) {
        this.label = label;
        this.iconRes = iconRes;
    }
}
