/*
 * Serializable named group of backgrounds; the constructor copies the passed list, so later edits
 * to the caller's list don't affect it.
 */
package logo;

import java.io.Serializable;
import java.util.ArrayList;

public class BackgroundCategory implements Serializable {
    public ArrayList backgrounds;
    public String name;

    public BackgroundCategory(String name, ArrayList list) {
        this.name = name;
        ArrayList copy = new ArrayList();
        copy.addAll(list);
        this.backgrounds = copy;
    }
}
