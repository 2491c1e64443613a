// Stand-in for the AdMob SDK class com.google.android.gms.ads.LoadAdError.
// The real SDK is not available in this build, so ads never load; this is the error the stand-in reports
// (code 3, no fill). Holds only the members needed to report it.
package com.google.android.gms.ads;

public final class LoadAdError {

    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
