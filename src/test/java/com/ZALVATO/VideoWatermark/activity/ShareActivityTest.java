/*
 * Robolectric tests that open the share screen on an image written to emulated storage, then check
 * which screens the share and more-apps buttons start. openOnAnImage prepares the storage and the
 * file, then builds the activity. openMainScreen starts the catalogue server and the main screen,
 * then waits until the more-apps controller holds interstitial apps, because the share test
 * expects one of them as its house ad. Billing is reset around every test so that the purchase
 * made in the premium test cannot reach another test. Each getNextStartedActivity call takes one
 * intent from the shadow's queue.
 */
package com.ZALVATO.VideoWatermark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.resources4.BillingStateTest;

import catalogue.CatalogueServer;

import com.ZALVATO.VideoWatermark.R;
import com.fennotro.adslibrary.interstitials.InterstitialActivity;
import com.fennotro.background_gallery.activity.BackgroundGalleryActivityTest;

import ads.moreapps.MoreAppsController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** The share screen, opened on a saved image: sharing through the app's FileProvider, the house interstitial, more apps. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * With both annotations, the reset runs on entry to and exit from every test, so the paid
     * state set by pay() never outlives premiumSharesWithoutAHouseInterstitial.
     */
    @Before
    @After
    public void resetBilling() throws Exception {
        BillingStateTest.resetBilling();
    }

    private static ShareActivity openOnAnImage() throws Exception {
        // As on a device, the public folders lie in the external storage that the FileProvider serves.
        // FileProvider caches each authority's roots statically; each test has its own storage root.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is read by reflection and made accessible. Without clearing it, a root cached
        // by an earlier test would still point at that test's storage, and the authority and path
        // asserted later would not match.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // The parent of DCIM is the folder that holds all the public directories, so Pictures, and
        // the image below, lie inside the storage root that the provider serves.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        // The file goes under Pictures/VideoWatermark, which is the path suffix the share test
        // asserts on the content Uri.
        File image = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "VideoWatermark/design.png");
        image.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The four bytes are never read by the tests; only the file's existence and path
            // matter.
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The two extras are what ShareActivity receives for a saved image. setup() runs create,
        // start and resume before the activity is returned.
        Intent intent = new Intent().putExtra("type", "image").putExtra("outputImagePath", image.getPath());
        return Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
    }

    // The main screen, which loads the house interstitials from the stand-in.
    private static void openMainScreen() throws Exception {
        CatalogueServer.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        Field apps = MoreAppsController.class.getDeclaredField("interstitialApps");
        apps.setAccessible(true);
        // The loop polls up to 500 times at 20 ms, about 10 seconds, until the interstitial list
        // on MainActivity.nativeAd is no longer empty. It ends without failing if the list stays
        // empty.
        for (int i = 0; i < 500 && ((List<?>) apps.get(MainActivity.nativeAd)).isEmpty(); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void sharesTheShownImageThenShowsAHouseInterstitial() throws Exception {
        openMainScreen();
        ShareActivity activity = openOnAnImage();

        activity.findViewById(R.id.share).performClick();

        // Robolectric hands back the latest screen first: the house interstitial shown after the share chooser.
        Intent houseAd = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), houseAd.getComponent().getClassName());
        assertEquals("com.example.collagemaker", houseAd.getStringExtra("pgkName"));
        // The second queued intent is the chooser, and the actual ACTION_SEND intent travels
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a FileProvider content Uri rather than a file path, so the receiving app
        // reads the image through the app's provider authority.
        assertEquals("com.ZALVATO.VideoWatermark.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Pictures/VideoWatermark/design.png"));
    }

    @Test
    public void premiumSharesWithoutAHouseInterstitial() throws Exception {
        openMainScreen();
        // Paying before the share screen is built means that screen sees the premium state when
        // the button is clicked.
        BackgroundGalleryActivityTest.pay();
        ShareActivity activity = openOnAnImage();

        activity.findViewById(R.id.share).performClick();

        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        // After the chooser the queue is empty, which shows that no house interstitial follows for
        // a premium user.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreAppsOpensTheDevelopersStorePage() throws Exception {
        // Opening the main screen is unnecessary here because this button involves no
        // interstitial.
        ShareActivity activity = openOnAnImage();
        activity.findViewById(R.id.more_apps).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=ZALVATO", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
