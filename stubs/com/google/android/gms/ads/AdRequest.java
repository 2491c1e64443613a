// Stand-in for the AdMob SDK class com.google.android.gms.ads.AdRequest.
// The real SDK is not available in this build, so ads never load; a request here carries nothing.
// Holds only the members the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    protected AdRequest(Builder builder) {
    }

    public static class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
