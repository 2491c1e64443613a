/*
 * Lazily builds and caches the bundled shape categories. getInstance hands out one shared catalog,
 * and its first getCategories call fills a raw list of IconCategory values. Each category is named
 * from a string resource and holds VectorIcon entries marked "Local". Later calls return that same
 * list whatever Context they pass.
 */
package app.icons;

import android.content.Context;

import app.resources.StringIds;

import java.util.ArrayList;

public class IconCatalog {
    private static IconCatalog instance;
    private ArrayList categories;

    private IconCatalog(){}

    public static IconCatalog getInstance() {
        if( instance == null)
            instance = new IconCatalog();
        return  instance;
    }

    // The bundled shapes, drawn from their path data in a 400 x 400 box
    public ArrayList getCategories(Context context)
    {
        // Names are resolved only on the first call, so a later locale change does not rename the
        // categories.
        if( categories != null)
            return categories;

        categories = new ArrayList();
//        basic
        ArrayList<VectorIcon> icons = new ArrayList<>();
        icons.add(new VectorIcon("square", "Local", "M20,20 L380,20 L380,380 L20,380 Z"));
        // A circle needs two half arcs, because an SVG arc whose start and end points are the same
        // draws nothing.
        icons.add(new VectorIcon("circle", "Local", "M200,20 A180,180 0 1,1 200,380 A180,180 0 1,1 200,20 Z"));
        icons.add(new VectorIcon("triangle", "Local", "M200,20 L380,380 L20,380 Z"));
        icons.add(new VectorIcon("diamond", "Local", "M200,20 L380,200 L200,380 L20,200 Z"));
        categories.add(new IconCategory(context.getResources().getString(StringIds.basic), icons));
        // Clearing the shared list is safe because IconCategory copies it in its constructor.
        icons.clear();

//        line
        icons.add(new VectorIcon("line_horizontal", "Local", "M20,180 L380,180 L380,220 L20,220 Z"));
        icons.add(new VectorIcon("line_vertical", "Local", "M180,20 L220,20 L220,380 L180,380 Z"));
        icons.add(new VectorIcon("line_diagonal", "Local", "M20,350 L350,20 L380,50 L50,380 Z"));
        categories.add(new IconCategory(context.getResources().getString(StringIds.line), icons));
        icons.clear();

//        arrow
        icons.add(new VectorIcon("arrow_right", "Local", "M20,140 L240,140 L240,40 L380,200 L240,360 L240,260 L20,260 Z"));
        icons.add(new VectorIcon("arrow_left", "Local", "M380,140 L160,140 L160,40 L20,200 L160,360 L160,260 L380,260 Z"));
        icons.add(new VectorIcon("arrow_up", "Local", "M140,380 L140,160 L40,160 L200,20 L360,160 L260,160 L260,380 Z"));
        categories.add(new IconCategory(context.getResources().getString(StringIds.arrow), icons));
        icons.clear();

        return categories;
    }
}
