/*
 * Runs the more-apps controller against the local catalogue server. The tests check the grid,
 * which leaves out installed and inactive apps, and its click, which opens the store listing and
 * posts a click count. They also check the house interstitial, from its image loading to its
 * click, and that a down server reaches the host's onLoadFailed. Network work runs off the main
 * thread, so each check polls with waitUntil while the main looper is idled.
 */
package ads.moreapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import catalogue.CatalogueServer;

import com.ZALVATO.VideoWatermark.R;
import com.fennotro.adslibrary.interstitials.InterstitialActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** House ads from the stand-in server: the more-apps grid, its click, and the house interstitial. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsControllerTest {

    /** The screen that holds the controller, as the main screen does: it is the controller's listener. */
    public static class HostActivity extends Activity implements MoreAppsView.Listener {
        /**
         * Set by onLoadFailed; serverDownTellsTheListener waits on it.
         */
        boolean failed;

        @Override
        public void onLoadFailed() {
            failed = true;
        }
    }

    private String server;

    /**
     * Runs before each test. The returned base URL is kept for building expected image URLs, and
     * POSTS is emptied so assertCounted reads only the current test's first post.
     */
    @Before
    public void startServer() throws Exception {
        server = CatalogueServer.start();
        CatalogueServer.POSTS.clear();
    }

    /**
     * Polls the condition. Each round idles the main looper by 20 ms so queued UI work runs, then
     * sleeps 10 ms of real time so background network threads progress. It fails with "timed out"
     * once 10 s of wall time pass.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    // The click count the stand-in received: {App_Name, Account_Name} posted to /ads/count.php.
    private static void assertCounted(String appName, String accountName) throws Exception {
        // A recorded post is its path, one space, then the JSON body; splitting at the first space
        // separates the two.
        waitUntil(() -> !CatalogueServer.POSTS.isEmpty());
        String post = CatalogueServer.POSTS.get(0);
        assertTrue(post, post.startsWith("/ads/count.php "));
        JSONObject body = new JSONObject(post.substring(post.indexOf(' ') + 1));
        assertEquals(appName, body.getString("App_Name"));
        assertEquals(accountName, body.getString("Account_Name"));
    }

    @Test
    public void listsActiveAppsNotInstalledAndAClickOpensTheStoreAndCounts() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.videocutter";
        // This package is registered as installed so the controller must drop that app from the
        // grid.
        shadowOf(activity.getPackageManager()).installPackage(installed);
        MoreAppsController controller = MoreAppsController.newBuilder(activity, activity).build();
        activity.setContentView(controller.getView());

        controller.load();
        waitUntil(controller::isLoaded);
        RecyclerView list = controller.getView().findViewById(R.id.rvAppsList);
        // Rows exist only once the RecyclerView has laid out every adapter item, so the names are
        // read after this wait.
        waitUntil(() -> list.getChildCount() == list.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvMoreAppName)).getText().toString());
        }
        assertEquals(List.of("Collage Maker", "Sticker Studio"), names); // the installed and the inactive app are left out
        assertEquals(View.GONE, controller.getView().findViewById(R.id.tvAdLoading).getVisibility());

        // The second row is the second listed app, so the store URI and the count must carry its
        // package and names.
        list.getChildAt(1).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.stickerstudio", store.getDataString());
        assertCounted("Sticker Studio", "Example Studio");
    }

    @Test
    public void showInterstitialOpensTheHouseInterstitialOfTheActiveApp() throws Exception {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        MoreAppsController controller = MoreAppsController.newBuilder(activity, activity).build();
        // The interstitial's app list fills asynchronously; showInterstitial is called only once
        // it is non-empty.
        controller.loadInterstitial();
        waitUntil(() -> !controller.interstitialApps.isEmpty());
        controller.showInterstitial();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(InterstitialActivity.class.getName(), intent.getComponent().getClassName());
        // The extras carry the ad image URL on this server and the package to open; the keys are
        // spelled as the activity reads them.
        assertEquals(server + "/ads/images/collagemaker_ad.png", intent.getStringExtra("imgPath"));
        assertEquals("com.example.collagemaker", intent.getStringExtra("pgkName"));

        // Builds the interstitial from that intent and waits until its image has loaded, after
        // which the loader must be hidden.
        InterstitialActivity ad = Robolectric.buildActivity(InterstitialActivity.class, intent).setup().get();
        ImageView image = ad.findViewById(R.id.ivAdImage);
        waitUntil(() -> image.getDrawable() != null);
        assertEquals(View.GONE, ad.findViewById(R.id.ivLoader).getVisibility());

        // A tap on the image opens the store page, finishes the activity and posts a click count
        // for that app.
        image.performClick();
        assertEquals("market://details?id=com.example.collagemaker", shadowOf(ad).getNextStartedActivity().getDataString());
        assertTrue(ad.isFinishing());
        assertCounted("Collage Maker", "Example Apps");
    }

    @Test
    public void serverDownTellsTheListener() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        MoreAppsController controller = MoreAppsController.newBuilder(activity, activity).build();
        // With the server stopped, load must fail; the finally block starts it again even when the
        // wait times out, and a failed restart becomes an AssertionError.
        CatalogueServer.stop();
        try {
            controller.load();
            waitUntil(() -> activity.failed);
        } finally {
            try {
                CatalogueServer.start();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        // A failed load leaves the controller unloaded.
        assertFalse(controller.isLoaded());
    }
}
