/*
 * Overlay used when the overlay parcel is missing or has no valid type. On create it logs an
 * error, sets overlayState to 4 and finishes the host activity.
 */
package ads.overlay;

import android.app.Activity;
import android.os.Bundle;

import logging.AdLog;

public final class InvalidOverlay extends AdOverlayBase
{
    public InvalidOverlay(final Activity activity) {
        super(activity);
    }
    
    @Override
    public final void onCreate(final Bundle bundle) {
        AdLog.error("AdOverlayParcel is null or does not contain valid overlay type.");
        this.overlayState = 4;
        this.activity.finish();
    }
}
