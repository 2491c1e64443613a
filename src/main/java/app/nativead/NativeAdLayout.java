/*
 * Abstract RelativeLayout base that subclasses build with a null Context.
 */
package app.nativead;

import android.widget.RelativeLayout;

public abstract class NativeAdLayout extends RelativeLayout {
    protected NativeAdLayout() {
        super(null);
    }
}
