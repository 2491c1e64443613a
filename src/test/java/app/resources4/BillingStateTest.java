/*
 * Exercises the premium state by clearing the billing singletons, building BillingManager with one
 * in-app SKU and two subscription SKUs read from string resources, then idling the main looper.
 * Purchases are written straight into the Room purchase table, and the repository cache is cleared
 * after each write so later reads see the new row. The tests check that isPurchased is true only
 * for a stored row in the purchased state, and that the purchase and SKU-detail DAOs store, find,
 * acknowledge and delete rows.
 */
package app.resources4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.billing.PurchaseInfo;
import app.billing.SkuDetailsInfo;

import com.ZALVATO.VideoWatermark.R;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import dao.PurchaseDao;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The premium state: BillingManager connected as SplashActivity connects it, over Room "BillingDB". */
@RunWith(RobolectricTestRunner.class)
public class BillingStateTest {
    private Context context;
    private String monthly, yearly, oneTime;

    /** BillingManager and BillingRepository are process singletons: each test starts with none. */
    public static void resetBilling() throws Exception {
        for (Field field : new Field[]{BillingManager.BillingManagerBuilder.class.getDeclaredField("instance"),
                BillingRepository.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void connectAsSplashDoes() throws Exception {
        resetBilling();
        context = RuntimeEnvironment.getApplication();
        oneTime = context.getString(R.string.onetime_sku);
        monthly = context.getString(R.string.monthly_subs);
        yearly = context.getString(R.string.yearly_subs);
        BillingManager.builder(context).withInAppSkus(new ArrayList<>(Arrays.asList(oneTime)))
                .withSubsSkus(new ArrayList<>(Arrays.asList(monthly, yearly))).build();
        // Runs the work the build posted to the paused main looper before any test body starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        resetBilling();
    }

    private static Purchase purchase(String sku, int jsonState, String token) throws Exception {
        // Builds a Purchase from the JSON form the billing library parses: sku becomes productId,
        // token is both the purchase token and the tail of the order id, and jsonState is the raw
        // purchaseState (0 for purchased, 4 for pending in these tests).
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"com.ZALVATO.VideoWatermark\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1700000000000,\"purchaseState\":" + jsonState + ",\"purchaseToken\":\"" + token
                + "\",\"quantity\":1,\"acknowledged\":false}", "signature");
    }

    // Stored as BillingManager's PurchasesUpdatedListener stores an update.
    private void store(Purchase purchase, String skuType) {
        BillingRepository repository = BillingRepository.getInstance(context);
        repository.getPurchaseDao().insert(new PurchaseInfo(purchase, skuType));
        // Drops the repository's cached state so the next isPurchased or DAO read goes to the
        // table.
        repository.clearCache();
    }

    @Test
    public void withoutPlayStoreNothingIsPurchased() {
        BillingManager manager = BillingManager.builder(context).build();
        assertFalse(manager.isPurchased(monthly));
        assertFalse(manager.isPurchased(yearly));
        assertFalse(manager.isPurchased(oneTime));
        // No row has been inserted in this test, so the purchase table is empty and no SKU counts
        // as purchased.
        assertTrue(BillingRepository.getInstance(context).getPurchaseDao().getAll().isEmpty());
    }

    @Test
    public void onlyAPurchasedRowMakesTheAppPaid() throws Exception {
        BillingManager manager = BillingManager.builder(context).build();
        assertFalse(manager.isPurchased(monthly));
        store(purchase(monthly, 0, "token-m"), "subs");
        store(purchase(yearly, 4, "token-y"), "subs"); // pending: quantity 1, not paid yet
        // A stored row alone is not enough: monthly is paid because its state is purchased, while
        // the pending yearly row still reads as unpaid.
        assertTrue(manager.isPurchased(monthly));
        assertFalse(manager.isPurchased(yearly));
        assertFalse(manager.isPurchased(oneTime));
    }

    @Test
    public void roomStoresPurchasesAndSkuDetails() throws Exception {
        store(purchase(monthly, 0, "token-m"), "subs");
        store(purchase(oneTime, 0, "token-o"), "inapp");
        PurchaseDao purchaseDao = BillingRepository.getInstance(context).getPurchaseDao();
        PurchaseInfo stored = purchaseDao.findPurchase(monthly);
        assertEquals("token-m", stored.getToken());
        assertEquals("GPA.token-m", stored.getOrderId());
        assertEquals("signature", stored.getSignature());
        assertEquals(1700000000000L, stored.getPurchaseTime());

        // acknowledgement is found by the purchase token
        assertFalse(purchaseDao.getPurchase("token-m").isAcknowledged());
        purchaseDao.setAcknowledged("token-m", true);
        assertTrue(purchaseDao.getPurchase("token-m").isAcknowledged());

        // a subs query that no longer lists monthly_subs drops it, and only subs rows
        purchaseDao.deleteNotIn(new String[]{yearly}, "subs");
        // The one-time row survives the subs-only delete, so getAll afterwards holds exactly that
        // row.
        assertNull(purchaseDao.findPurchase(monthly));
        assertEquals(oneTime, purchaseDao.getAll().get(0).getSku());
        // The argument is a SKU type; clearing every inapp row empties the table here.
        purchaseDao.deletePurchase("inapp");
        assertTrue(purchaseDao.getAll().isEmpty());

        // The JSON gives price as display text and price_amount_micros in millionths of the
        // currency unit, so 9990000 micros is 9.99.
        SkuDetails details = new SkuDetails("{\"productId\":\"" + yearly + "\",\"type\":\"subs\",\"price\":\"$9.99\","
                + "\"price_amount_micros\":9990000,\"price_currency_code\":\"USD\",\"subscriptionPeriod\":\"P1Y\","
                + "\"title\":\"Yearly\",\"description\":\"Premium\",\"skuDetailsToken\":\"sku-token\",\"packageName\":\"pkg\"}");
        BillingRepository.getInstance(context).getSkuDao().insert(new SkuDetailsInfo(details));
        // getSkuType reads back the stored type field for a productId.
        assertEquals("subs", BillingRepository.getInstance(context).getSkuDao().getSkuType(yearly));
        SkuDetailsInfo read = BillingRepository.getInstance(context).getSkuDao().findBySku(yearly);
        assertEquals("$9.99", read.getPrice());
        assertEquals(9990000L, read.getPriceAmountMicros());
        assertEquals("P1Y", read.getSubscriptionPeriod());
        assertEquals("sku-token", read.getSkuDetailsToken());
    }
}
