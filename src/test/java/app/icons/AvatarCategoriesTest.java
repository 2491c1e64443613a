/*
 * Checks, with the real application context, that the avatar category singleton returns five
 * categories in a fixed order with the expected display names, and that the first category starts
 * with d_avatar1 and holds 61 items.
 */
package app.icons;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundled avatar categories are named through app.resources.StringIds' numeric ids. */
@RunWith(RobolectricTestRunner.class)
public class AvatarCategoriesTest {

    @Test
    public void categoriesAreNamedByTheirPinnedStringIds() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<?> categories = AvatarCategories.getInstance().getCategories(context);

        // Names are expected in list order: the loop compares by index, so reordered categories
        // fail even when the set of names matches.
        String[] names = {"3D Avatar", "Robot", "Food", "Gym", "Dance"};
        assertEquals(names.length, categories.size());
        for (int i = 0; i < names.length; i++) {
            ImageCategory category = (ImageCategory) categories.get(i);
            assertEquals(names[i], category.name);
        }
        assertEquals("d_avatar1", ((ImageCategory) categories.get(0)).items.get(0));
        assertEquals(61, ((ImageCategory) categories.get(0)).items.size());
    }
}
