/*
 * Lazily builds and caches the bundled sticker categories. getInstance hands out one shared
 * repository, whose first getCategories call fills a raw list of three ImageCategory values named
 * from string resources. Each category holds five sticker names and the flag true. The one
 * stickers list is cleared and refilled for each category.
 */
package app.icons;

import android.content.Context;

import app.resources.StringIds;

import java.util.ArrayList;

public class StickerRepository {
    private static StickerRepository instance;
    private ArrayList categories;

    private StickerRepository(){}

    public static StickerRepository getInstance() {
        if( instance == null)
            instance = new StickerRepository();
        return  instance;
    }

    // The bundled stickers: five per category, shown first in the server category of the same index
    public ArrayList getCategories(Context context)
    {
        // Names come from the Context of the first call; later calls return the cached list
        // unchanged and ignore their Context.
        if( categories != null)
            return categories;

        categories = new ArrayList();
//        badge
        ArrayList<String> stickers = new ArrayList<>();
        stickers.add("badge_1");
        stickers.add("badge_2");
        stickers.add("badge_3");
        stickers.add("badge_4");
        stickers.add("badge_5");
        categories.add(new ImageCategory(context.getResources().getString(StringIds.badge), stickers, true));
        stickers.clear();

//        ribbon
        stickers.add("ribbon_1");
        stickers.add("ribbon_2");
        stickers.add("ribbon_3");
        stickers.add("ribbon_4");
        stickers.add("ribbon_5");
        categories.add(new ImageCategory(context.getResources().getString(StringIds.ribbon), stickers, true));
        stickers.clear();

//        nature
        stickers.add("nature_1");
        stickers.add("nature_2");
        stickers.add("nature_3");
        stickers.add("nature_4");
        stickers.add("nature_5");
        categories.add(new ImageCategory(context.getResources().getString(StringIds.nature), stickers, true));
        stickers.clear();

        return categories;
    }
}
