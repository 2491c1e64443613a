/*
 * Shows a splash screen, sets up billing with one in-app product and two subscriptions, and asks
 * for runtime permissions before moving on. The permission result always leads to a delayed jump
 * to MainActivity, whether or not every permission was granted. The launcher is registered in
 * onCreate before it is launched. The delayed step checks whether the activity is destroyed before
 * it starts the main screen.
 */
package com.ZALVATO.VideoWatermark.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.ViewIds;
import com.google.android.material.snackbar.Snackbar;

import app.resources4.BillingManager;

import utils.AdsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class SplashActivity extends AppCompatActivity {
    /**
     * Maps view ids to views already found; only findCachedView fills it.
     */
    public Map viewCache = new LinkedHashMap();
    private ActivityResultLauncher permissionLauncher;
    private RelativeLayout parentLayout;
    private final String[] storagePermissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Used on API 33 and up instead of storagePermissions; it also asks for notification access.
     */
    private final String[] mediaPermissions = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.POST_NOTIFICATIONS"};

    /**
     * Runs when the 3-second delay ends, so it skips navigation if the activity was destroyed in
     * the meantime.
     */
    private static final void openMainIfActive(SplashActivity splashActivity) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        if (!splashActivity.isDestroyed()) {
            splashActivity.openMainScreen();
        }
    }

    private final void registerPermissionLauncher() {
        // Must be registered in onCreate, because the Activity Result API rejects registration
        // once the activity is started.
        this.permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> onPermissionsResult(this, (Map) result));
    }

    /**
     * The map links each requested permission to whether it was granted; an empty map counts as
     * all granted.
     */
    private static final void onPermissionsResult(SplashActivity splashActivity, Map map) {
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        boolean allGranted = true;
        Collection<Boolean> values = map.values();
        for (Boolean isGranted : values) {
            Intrinsics.checkNotNullExpressionValue(isGranted, "isGranted");
            if (!isGranted.booleanValue()) {
                allGranted = false;
                break;
            }
        }
        // Both paths navigate, so a denial only adds a short notice and never blocks the app.
        if (allGranted) {
            splashActivity.scheduleNavigation();
            return;
        }
        // If the layout has no parentL view the field is null and the Snackbar is skipped.
        RelativeLayout relativeLayout = splashActivity.parentLayout;
        if (relativeLayout != null) {
            Snackbar.make(relativeLayout, splashActivity.getResources().getString(R.string.give_permission_access), -1).show();
        }
        splashActivity.scheduleNavigation();
    }

    // Looks up a view by id and caches it for later calls.
    public View findCachedView(int i) {
        Map map = this.viewCache;
        View view = (View) map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            // Misses are not cached, so a missing id is looked up again on each call.
            if (findViewById != null) {
                map.put(i, findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void openMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishes the splash after any shared-element transition, so Back does not return to it.
        supportFinishAfterTransition();
    }

    public final void scheduleNavigation() {
        // Each call posts its own callback, and nothing cancels it; openMainIfActive guards the
        // destroyed case.
        new Handler().postDelayed(() -> openMainIfActive(this), 3000L);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.splash_layout);
        // The first list holds the one-time purchase; the second holds the monthly and yearly
        // subscriptions.
        ArrayList arrayList = new ArrayList();
        String string = getResources().getString(R.string.onetime_sku);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.onetime_sku)");
        arrayList.add(string);
        ArrayList arrayList2 = new ArrayList();
        String string2 = getResources().getString(R.string.monthly_subs);
        Intrinsics.checkNotNullExpressionValue(string2, "resources.getString(R.string.monthly_subs)");
        arrayList2.add(string2);
        String string3 = getResources().getString(R.string.yearly_subs);
        Intrinsics.checkNotNullExpressionValue(string3, "resources.getString(R.string.yearly_subs)");
        arrayList2.add(string3);
        BillingManager.builder(this).withInAppSkus(arrayList).withSubsSkus(arrayList2).build();
        Log.e("billing", "" + AdsUtil.instance.isPremium(this));
        this.parentLayout = (RelativeLayout) findViewById(R.id.parentL);
        registerPermissionLauncher();
        // The SDK level picks the permission set: 33 or higher requests mediaPermissions, and
        // lower levels request storagePermissions.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityResultLauncher activityResultLauncher = this.permissionLauncher;
            Intrinsics.checkNotNull(activityResultLauncher);
            activityResultLauncher.launch(this.mediaPermissions);
        } else {
            ActivityResultLauncher activityResultLauncher = this.permissionLauncher;
            Intrinsics.checkNotNull(activityResultLauncher);
            activityResultLauncher.launch(this.storagePermissions);
        }
        TextView versionText = (TextView) findCachedView(ViewIds.txt_Version);
        // Throws if txt_Version is not in splash_layout, since findCachedView returns null for a
        // missing view.
        Intrinsics.checkNotNull(versionText);
        versionText.setText(" V 2.0");
    }
}
