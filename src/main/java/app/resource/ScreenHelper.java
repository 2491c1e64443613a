package app.resource;

import android.app.Activity;
import android.util.DisplayMetrics;

// Screen measures for laying out grids.
public class ScreenHelper {

    // Width of the activity's display in pixels.
    public int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
