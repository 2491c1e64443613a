// Stand-in for the AdMob SDK class com.google.android.gms.ads.VideoController.
// The real SDK is not available in this build, so ads never load: there is never video content and nothing plays.
// Holds only the members the app calls.
package com.google.android.gms.ads;

public final class VideoController {

    public static final int PLAYBACK_STATE_PLAYING = 1;

    public boolean hasVideoContent() {
        return false;
    }

    // 0 is PLAYBACK_STATE_UNKNOWN in the SDK.
    public int getPlaybackState() {
        return 0;
    }

    public void pause() {
    }
}
