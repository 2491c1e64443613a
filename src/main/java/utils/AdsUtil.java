package utils;

import android.app.Activity;
import android.content.Context;

import java.net.URLConnection;

import app.gallery2.AppUtils;
import app.gallery3.MediaHelper;

// Premium and ad checks of the share screen and the splash, and sharing a saved result.
public final class AdsUtil {
    public static final Companion instance = new Companion();

    public static final class Companion {
        private Companion() {
        }

        // True when the user holds the monthly or yearly subscription or the one-time purchase.
        public boolean isPremium(Context context) {
            return AppUtils.hasSubscription(context);
        }

        // Ads are shown only while the device is online.
        public boolean isAdEnabled(Context context) {
            return AppUtils.isNetworkConnected(context);
        }

        // Offers the saved image or video to the apps that take its type.
        public void shareImage(Activity activity, String path) {
            String type = URLConnection.guessContentTypeFromName(path);
            MediaHelper.getInstance().shareFile(activity, path, type == null ? "*/*" : type);
        }
    }
}
