package ads;

import android.view.View;

// The "native ad" the main screen keeps for the share screen (MainActivity.nativeAd): the house-ad grid of
// ads.moreapps.MoreAppsController, whose view the share screen puts in its moreAppsLayout.
public interface NativeAdHolder {
    boolean isLoaded();

    View getView();

    void load();

    void resume();
}
