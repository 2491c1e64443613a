/*
 * Contract a view implements to receive the app grid and title styling.
 */
package ads.moreapps;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MoreAppsAdapter;

public interface AppsView {
    void setupList(MoreAppsAdapter adapter, RecyclerView.LayoutManager layoutManager);

    void styleTitle();
}
