/*
 * Robolectric tests of SplashActivity, with main-looper time advanced by hand so the launch delay
 * can be pinned. Each test starts the local catalogue server first and stops it afterwards.
 */
package com.ZALVATO.VideoWatermark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.ZALVATO.VideoWatermark.R;
import com.ZALVATO.VideoWatermark.fragment.HomeFragment;

import java.io.IOException;
import java.util.ArrayList;

import catalogue.CatalogueServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The launcher: with the media permissions granted it opens the main screen with the home screen; denied, it says so and opens it too. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Each test gets its own server, started before it and stopped after it, so none is left
     * running between tests.
     */
    @Before
    public void startServer() throws IOException {
        CatalogueServer.start();
    }

    @After
    public void stopServer() {
        CatalogueServer.stop();
    }

    @Test
    public void grantedPermissionsOpenTheHomeScreen() {
        // With all three permissions granted beforehand, the splash makes no request and goes
        // straight to its delay.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // At 2900 ms nothing has started yet; 100 ms more, 3000 ms in all, starts MainActivity and
        // finishes the splash.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the started intent checks that it shows the home fragment and
        // sets the static nativeAd.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof HomeFragment);
        assertNotNull(MainActivity.nativeAd);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tvPrivacyOption).getVisibility());
    }

    @Test
    public void deniedPermissionIsSaidAndTheMainScreenStillOpens() {
        // No permissions are granted here, so the splash requests all three at once.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(3, request.requestedPermissions.length);
        // Discards the permission dialog's activity, so the next started activity read below is
        // MainActivity.
        shadowOf(splash).getNextStartedActivity(); // the system's permission dialog
        // Only the first permission is denied, which is enough for the message to show.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();

        ArrayList<View> shown = new ArrayList<>();
        splash.getWindow().getDecorView().findViewsWithText(shown, splash.getString(R.string.give_permission_access), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        // The main screen still opens once 3 s of looper time have passed after the denial.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
