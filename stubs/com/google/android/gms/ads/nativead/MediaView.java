// Stand-in for the AdMob SDK class com.google.android.gms.ads.nativead.MediaView.
// The real SDK is not available in this build, so ads never load: this is an empty FrameLayout.
// Holds only the members the app uses (the constructor layouts inflate it with).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
