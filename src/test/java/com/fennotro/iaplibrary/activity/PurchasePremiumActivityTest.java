/*
 * Robolectric tests that open PurchasePremiumActivity with a "fromActivity" extra, press its plan,
 * buy and close buttons, and check whether it finishes and what result it sets. Billing state is
 * reset before and after every test, so nothing one test records can be seen by the next. With
 * "NoDialog", close finishes straight away with RESULT_OK. With "VideoWatermark", close first
 * shows a watermark dialog, and its "no thanks" button finishes with a "noThanks" value.
 */
package com.fennotro.iaplibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.resources4.BillingManager;
import app.resources4.BillingStateTest;

import com.ZALVATO.VideoWatermark.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The purchase screen as the premium gates open it (request 1923, fromActivity). */
@RunWith(RobolectricTestRunner.class)
public class PurchasePremiumActivityTest {

    @Before
    public void setUp() throws Exception {
        // Resetting in both setUp and tearDown keeps each test independent of the order the tests
        // run in.
        BillingStateTest.resetBilling();
    }

    @After
    public void tearDown() throws Exception {
        BillingStateTest.resetBilling();
    }

    private static Activity open(String fromActivity) {
        // The extra decides how the close button behaves: "NoDialog" finishes at once, while
        // "VideoWatermark" shows a dialog first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchasePremiumActivity.class)
                .putExtra("fromActivity", fromActivity);
        // setup() takes the activity through create, start and resume, so its views are laid out
        // before the test touches them.
        Activity activity = Robolectric.buildActivity(PurchasePremiumActivity.class, intent).setup().get();
        // Runs anything the activity posted to the main looper during setup, so the checks see the
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void buyStartsThePurchaseFlowAndCloseReturnsOk() {
        Activity activity = open("NoDialog");
        // The yearly plan is the one selected when the screen opens.
        assertEquals("Yearly plan", ((TextView) activity.findViewById(R.id.plan_yearly)).getText().toString());
        assertTrue(activity.findViewById(R.id.plan_yearly).isSelected());

        // Monthly is chosen before buying, so the later isPurchased check looks at the
        // subscription the purchase would have been for.
        activity.findViewById(R.id.plan_monthly).performClick();
        activity.findViewById(R.id.btn_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // no Play Store: the client never became ready, so BillingManager stops there and nothing is bought
        assertTrue(ShadowLog.getLogsForTag("IAP Demo").stream().anyMatch(l -> l.msg.equals("BillingClient is not ready.")));
        // A buy that cannot proceed leaves the screen open rather than finishing it.
        assertFalse(activity.isFinishing());
        // A new BillingManager built on the same activity reads the shared billing state, which
        // still shows the monthly plan as not bought.
        assertFalse(BillingManager.builder(activity).build().isPurchased(activity.getString(R.string.monthly_subs)));

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Closing from "NoDialog" sets only a result code and no data intent.
        assertNull(shadowOf(activity).getResultIntent());
    }

    @Test
    public void cancellingFromAnEditorOffersTheWatermarkDialog() {
        Activity activity = open("VideoWatermark");
        activity.findViewById(R.id.btn_close).performClick();
        // Instead of finishing, close hides the premium content and shows the dialog over the
        // screen.
        assertEquals(View.GONE, activity.findViewById(R.id.premiumViewContainer).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Remove watermark", ((TextView) dialog.findViewById(R.id.headertext)).getText().toString());

        dialog.findViewById(R.id.no_thanks).performClick();
        assertTrue(activity.isFinishing());
        // The dialog's choice comes back to the caller as the "value" extra.
        assertEquals("noThanks", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }
}
