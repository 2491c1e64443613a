/*
 * Lazily built, process-wide catalogue of background categories. getInstance hands out one shared
 * instance, and the first getBackgrounds call fills its list with a single "Plain 1" category of
 * drawable names. Every later call returns that same cached list object, so a caller that modifies
 * it changes what every other caller sees.
 */
package logo;

import android.content.Context;

import java.util.ArrayList;

public class BackgroundRepository {
    private static BackgroundRepository backgroundRepository;
    private ArrayList backgrounds;

    private BackgroundRepository() {
    }

    public static BackgroundRepository getInstance() {
        if (backgroundRepository == null) {
            backgroundRepository = new BackgroundRepository();
        }
        return backgroundRepository;
    }
	
    public ArrayList getBackgrounds(Context context) {
        // A non-null field means the catalogue was already built, so it is returned without
        // rebuilding.
        ArrayList cached = this.backgrounds;
        if (cached != null) {
            return cached;
        }
        this.backgrounds = new ArrayList();
        ArrayList temp_background_drawables = new ArrayList();
        // Twenty names in display order, with plain1_7 placed last.
        temp_background_drawables.add("plain1_1");
        temp_background_drawables.add("plain1_2");
        temp_background_drawables.add("plain1_3");
        temp_background_drawables.add("plain1_4");
        temp_background_drawables.add("plain1_5");
        temp_background_drawables.add("plain1_6");
        temp_background_drawables.add("plain1_8");
        temp_background_drawables.add("plain1_9");
        temp_background_drawables.add("plain1_10");
        temp_background_drawables.add("plain1_11");
        temp_background_drawables.add("plain1_12");
        temp_background_drawables.add("plain1_13");
        temp_background_drawables.add("plain1_14");
        temp_background_drawables.add("plain1_15");
        temp_background_drawables.add("plain1_16");
        temp_background_drawables.add("plain1_17");
        temp_background_drawables.add("plain1_18");
        temp_background_drawables.add("plain1_19");
        temp_background_drawables.add("plain1_20");
        temp_background_drawables.add("plain1_7");
        this.backgrounds.add(new BackgroundCategory("Plain 1", temp_background_drawables));
        // Clearing the scratch list is harmless because BackgroundCategory copied it in its
        // constructor.
        temp_background_drawables.clear();
        return this.backgrounds;
    }
}
