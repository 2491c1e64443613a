/*
 * Overlay variant that only passes the activity to AdOverlayBase.
 */
package ads.overlay;

import android.app.Activity;

public final class PlainOverlay extends AdOverlayBase {
    public PlainOverlay(Activity activity) {
      super(activity);
    }
}
