/*
 * Holds a named category with an enabled flag and its items; the constructor copies the given
 * items into a new list, so later changes to the caller's list don't reach it.
 */
package app.icons;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageCategory implements Serializable {
    public String name;
    public boolean enabled;
    public ArrayList items;

    public ImageCategory(String name, ArrayList items, boolean enabled){
        this.name = name;
        this.enabled = enabled;
        ArrayList list = new ArrayList();
        list.addAll(items);
        this.items = list;
    }
}
