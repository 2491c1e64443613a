/*
 * Operations a caller uses to load, show and query the promoted-apps views.
 */
package ads.moreapps;

import android.view.View;

public interface MoreAppsView {
    View getView();

    boolean isLoaded();

    void loadInterstitial();

    void load();

    void showInterstitial();

    /**
     * Notified when the grid list fails to load or comes back empty.
     */
    public interface Listener {
        void onLoadFailed();
    }
}
