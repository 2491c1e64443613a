/*
 * Keeps the hosting activity and an int overlay state that starts at 0. onCreate is empty, for
 * subclasses to override.
 */
package ads.overlay;

import android.app.Activity;
import android.os.Bundle;

public class AdOverlayBase
{
    protected final Activity activity;
    protected int overlayState;
    
    public AdOverlayBase(final Activity activity) {
        this.activity = activity;
    }
    
    public void onCreate(final Bundle bundle) {
    }
}
