// Stand-in for the AdMob SDK interface com.google.android.gms.ads.MediaContent.
// The real SDK is not available in this build, so ads never load and no media content exists.
// Holds only the members the app calls.
package com.google.android.gms.ads;

public interface MediaContent {

    boolean hasVideoContent();

    VideoController getVideoController();
}
