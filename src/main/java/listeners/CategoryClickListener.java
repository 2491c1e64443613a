/*
 * Callbacks of a background picker: a category with its backgrounds, or one picked background.
 */
package listeners;

import java.util.ArrayList;

public interface CategoryClickListener {
    void onCategoryClick(String categoryName, ArrayList<String> backgrounds);

    void onBackgroundClick(int position, String bgName);
}
