/*
 * Checks the media picker's AdMob banner. For an unpaid user the container shows an AdView that
 * stays empty while the picker keeps working. With a yearly subscription stored, the container is
 * hidden and holds no views. Billing state is reset around each test so a stored purchase never
 * reaches the other test.
 */
package app.gallery2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import app.billing.PurchaseInfo;
import app.resources4.BillingRepository;
import app.resources4.BillingStateTest;

import com.ZALVATO.VideoWatermark.R;
import com.android.billingclient.api.Purchase;
import com.fennotro.multiple_media_picker.GalleryNew;
import com.fennotro.multiple_media_picker.GalleryNewTest;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The media picker's AdMob banner (AppUtils.loadBannerAd) on the ad SDK stand-in, unpaid and paid. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    /**
     * Runs both before and after each test, so each test starts with no stored purchase.
     */
    @Before
    @After
    public void resetBilling() throws Exception {
        BillingStateTest.resetBilling();
    }

    /**
     * AsyncTasks run inline, external storage reads as mounted and the test MediaStore provider
     * answers queries. The main looper is idled so the picker has finished loading before it is
     * returned.
     */
    private static GalleryNew openPicker() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(GalleryNewTest.MediaProvider.class, MediaStore.AUTHORITY);
        GalleryNew picker = Robolectric.buildActivity(GalleryNew.class, new Intent().putExtra("mode", 2)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return picker;
    }

    @Test
    public void unpaidGetsABannerThatLoadsNothingAndThePickerStillWorks() {
        GalleryNew picker = openPicker();
        ViewGroup adContainer = picker.findViewById(R.id.adContainerView);
        assertEquals(View.VISIBLE, adContainer.getVisibility());
        AdView banner = (AdView) adContainer.getChildAt(0);
        assertEquals(0, banner.getChildCount()); // the stand-in fills no ad

        // Apply with nothing selected must show the select-more toast and leave the picker open.
        picker.findViewById(R.id.button_apply).performClick();
        assertEquals(picker.getString(R.string.selectMoreImage), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void paidUserGetsNoBanner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String sku = context.getString(R.string.yearly_subs);
        BillingRepository repository = BillingRepository.getInstance(context);
        // Stores an acknowledged, purchased (state 0) yearly subscription, then clears the
        // repository cache before the picker opens and reads the billing state.
        repository.getPurchaseDao().insert(new PurchaseInfo(new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.ZALVATO.VideoWatermark\","
                + "\"productId\":\"" + sku + "\",\"purchaseTime\":1700000000000,\"purchaseState\":0,\"purchaseToken\":\"token-y\","
                + "\"quantity\":1,\"acknowledged\":true}", "signature"), "subs"));
        repository.clearCache();

        GalleryNew picker = openPicker();
        ViewGroup adContainer = picker.findViewById(R.id.adContainerView);
        assertEquals(View.GONE, adContainer.getVisibility());
        assertEquals(0, adContainer.getChildCount());
    }
}
