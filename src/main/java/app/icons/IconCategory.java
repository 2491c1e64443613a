/*
 * Pairs a category name with its own copy of the given icon list, so the caller may clear or reuse
 * its list afterwards.
 */
package app.icons;

import java.io.Serializable;
import java.util.ArrayList;

public class IconCategory implements Serializable {
    public String name;
    public ArrayList icons;

    public IconCategory(String name, ArrayList icons){
        this.name = name;
        ArrayList list = new ArrayList();
        list.addAll(icons);
        this.icons = list;
    }
}
