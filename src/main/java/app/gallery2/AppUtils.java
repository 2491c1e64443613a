/*
 * Static helpers for the gallery screens. They size an adaptive banner ad to the activity's screen
 * width and load it, check connectivity, ask the billing manager whether any of three products is
 * owned, and format byte counts for display. formatFileSize is the only instance method, and
 * callers reach it through the lazily created shared instance from getInstance.
 */
package app.gallery2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.google.android.gms.ads.AdView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import app.resources3.StringResources;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.resources4.BillingManager;

public class AppUtils {

    private static AppUtils instance;

    private AppUtils() {
    }

    /**
     * The context must be an Activity because of the cast. The pixel width is divided by density
     * to get dp before the anchored adaptive size is requested; for example, 1080 px at density
     * 2.625 gives 411 dp.
     */
    public static AdSize getAdSize(Context context) {
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float screenWidth = displayMetrics.widthPixels;
        Log.i("AppUtilityMethods", " screen width " + screenWidth);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerSize(context, (int) (screenWidth / displayMetrics.density));
    }

    /**
     * The instance is created on first call and reused afterwards; the class holds no state.
     */
    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * A null context returns false without touching system services, and any exception while
     * reading the active network also returns false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                return activeNetworkInfo != null && activeNetworkInfo.isConnected();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * A new BillingManager is built on each call, and the result is true as soon as any of the
     * monthly, yearly or one-time product ids reports as purchased, checked in that order.
     */
    public static boolean hasSubscription(Context context) {
        BillingManager billingManager = BillingManager.builder(context).build();
        return billingManager.isPurchased(context.getResources().getString(StringResources.monthly_subs)) || billingManager.isPurchased(context.getResources().getString(StringResources.yearly_subs)) || billingManager.isPurchased(context.getResources().getString(StringResources.onetime_sku));
    }

    public static void loadBannerAd(Context context, AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size is set before loadAd, using getAdSize, so the same Activity requirement applies
        // here.
        adView.setAdSize(getAdSize(context));
        adView.loadAd(adRequest);
    }

    /**
     * Divides by 1024 at each step and picks the largest unit whose value is strictly above 1,
     * with two decimals. For example, 1536 bytes gives "1.50 KB", while exactly 1024 bytes is not
     * above 1 KB and gives "1024.00 Bytes".
     */
    public String formatFileSize(long bytes) {
        double byteCount = bytes;
        double kilobytes = byteCount / 1024.0d;
        double megabytes = kilobytes / 1024.0d;
        double gigabytes = megabytes / 1024.0d;
        double terabytes = gigabytes / 1024.0d;
        NumberFormat decimalFormat = new DecimalFormat("0.00");
        String value;
        String unit;
        if (terabytes > 1.0d) {
            value = decimalFormat.format(terabytes);
            unit = " TB";
        } else if (gigabytes > 1.0d) {
            value = decimalFormat.format(gigabytes);
            unit = " GB";
        } else if (megabytes > 1.0d) {
            value = decimalFormat.format(megabytes);
            unit = " MB";
        } else if (kilobytes > 1.0d) {
            value = decimalFormat.format(kilobytes);
            unit = " KB";
        } else {
            value = decimalFormat.format(byteCount);
            unit = " Bytes";
        }
        return value.concat(unit);
    }
}
