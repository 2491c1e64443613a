/*
 * A RelativeLayout that inflates the more-apps layout into itself. The controller later hands it
 * an adapter and a layout manager for the list, and it hides the loading text once the list is
 * set.
 */
package ads.moreapps;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapter.MoreAppsAdapter;

import adsres.LayoutIds;
import adsres.ViewIds;

import java.lang.ref.WeakReference;

public class MoreAppsLayout extends RelativeLayout implements AppsView {
    private WeakReference contextRef;
    private WeakReference listenerRef;

    /**
     * Stores both references weakly and inflates at once, so findViewById works as soon as
     * construction ends.
     */
    public MoreAppsLayout(Context context, MoreAppsView moreAppsView) {
        super(context);
        this.contextRef = null;
        this.listenerRef = null;
        this.contextRef = new WeakReference(context);
        this.listenerRef = new WeakReference(moreAppsView);
        inflateLayout();
    }

    /**
     * Inflates with this layout as the root, so the inflated views are attached to it.
     */
    public void inflateLayout() {
        ((LayoutInflater) ((Context) this.contextRef.get()).
                getSystemService("layout_inflater")).inflate(LayoutIds.more_apps, this);
    }

    @Override
    public void setupList(MoreAppsAdapter adapter,
                          RecyclerView.LayoutManager layoutManager) {
        ((RecyclerView) findViewById(ViewIds.rvAppsList)).setLayoutManager(layoutManager);
        ((RecyclerView) findViewById(ViewIds.rvAppsList)).setAdapter(adapter);
        // 0 is View.VISIBLE and 8 is View.GONE, so the loading text stops taking any space.
        TextView textView = (TextView) findViewById(ViewIds.tvAdLoading);
        if (textView.getVisibility() == 0) {
            textView.setVisibility(8);
        }
    }

    /**
     * A null typeface with style 1 (Typeface.BOLD) gives the default font in bold.
     */
    @Override
    public void styleTitle() {
        ((TextView) findViewById(ViewIds.tvAdTitle)).setTypeface(null, 1);
    }
}
