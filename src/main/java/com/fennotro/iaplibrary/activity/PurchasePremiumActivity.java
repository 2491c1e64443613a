/*
 * Full-screen activity that offers premium purchases through a PurchaseView and reports the user's
 * choice to its caller through the activity result. onCreate builds the view from three SKU string
 * resources and reads the fromActivity extra, which drives the later branches. With "NoDialog",
 * cancel and back finish at once; with any other value, the purchase view is hidden and a
 * watermark dialog offers no thanks or watching an ad. PurchaseView calls back onPurchaseCompleted
 * or onPurchaseCancelled. Every setResult call passes RESULT_OK, with a "value" extra of
 * "purchase" or "noThanks" except on the NoDialog paths.
 */
package com.fennotro.iaplibrary.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import resources.LayoutResources;
import resources.ViewIds;
import app.resources4.StringResources;
import resources.StyleResources;

import purchaseview.PurchaseView;
import purchaseview.PurchaseViewBuilder;

import locale.LocaleContextWrapper;

public class PurchasePremiumActivity extends Activity implements PurchaseView.PurchaseListener {

    /**
     * Stays null until onCreate builds it; onBackPressed and onDestroy call it without a null
     * check.
     */
    private PurchaseView purchaseView = null;
    /**
     * Dialog last built by showAlertDialog. Its button dismisses it and clears this field.
     */
    private Dialog alertDialog = null;
    /**
     * Decides whether asking to watch an ad shows the LOADING dialog or one of the two failure
     * dialogs.
     */
    private boolean adLoaded = false;
    /**
     * Set true only when the LOADING dialog is shown. Each path that finishes the activity resets
     * it to false first.
     */
    private boolean waitingForAd = false;
    /**
     * Caller tag from the fromActivity extra, empty when no extras arrive. It is compared with
     * "NoDialog" and "VideoWatermark".
     */
    private String fromActivity = "";

    private String videoWatermarkUri = "";

    public enum DialogType {
        INTERNET,
        LOADING,
        FAILED_LOADING
    }

    /**
     * getActiveNetworkInfo may return null, for example with no active network, so null and
     * not-connected both give false.
     */
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Builds a non-cancelable dialog whose texts depend on dialogType. The yes button is hidden
     * for all three types, so the single visible button always ends the activity with a noThanks
     * result.
     */
    private void showAlertDialog(DialogType dialogType) {
        alertDialog = new Dialog(PurchasePremiumActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        alertDialog.setContentView(LayoutResources.exitalert_dialog);
        alertDialog.setCancelable(false);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(alertDialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        TextView header_txt = alertDialog.findViewById(ViewIds.header_text);
        RelativeLayout rel_layout = alertDialog.findViewById(ViewIds.header_rel);
        TextView txt_msg = alertDialog.findViewById(ViewIds.msg);
        Button btnyes = alertDialog.findViewById(ViewIds.yes);
        Button btnno = alertDialog.findViewById(ViewIds.no);
        // Defaults to OK; only the LOADING branch relabels it Cancel.
        btnno.setText(getResources().getString(StringResources.ok));

        if (dialogType == DialogType.INTERNET) {
            header_txt.setText(getResources().getString(StringResources.no_internet));
            txt_msg.setText(getResources().getString(StringResources.check_internet));
            btnyes.setVisibility(View.GONE);
        } else if (dialogType == DialogType.LOADING) {
            header_txt.setText(getResources().getString(StringResources.txt_loading_ad));
            txt_msg.setText(getResources().getString(StringResources.txt_loading_ad_des));
            btnyes.setVisibility(View.GONE);
            btnno.setText(getResources().getString(StringResources.cancel));
        } else if (dialogType == DialogType.FAILED_LOADING) {
            header_txt.setText(getResources().getString(StringResources.txt_failedloading_ad));
            txt_msg.setText(getResources().getString(StringResources.txt_failedloading_ad_des));
            btnyes.setVisibility(View.GONE);
        }

        btnno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                    alertDialog = null;
                }
                waitingForAd = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value", "noThanks");
                setResult(Activity.RESULT_OK, returnIntent);
                PurchasePremiumActivity.this.finish();
            }
        });

        // Dim amount and size go into a copied attributes object that is applied after show(),
        // while the animation is set directly on the window's current attributes.
        layoutParams.dimAmount = 0.7f;
        alertDialog.getWindow().getAttributes().windowAnimations = StyleResources.DialogAnimation_;
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            alertDialog.show();
        }
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources read by this activity come through the context returned by
        // LocaleContextWrapper.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }

    @Override
    public void onPurchaseCancelled() {
        // Unless the caller asked for no dialog, cancelling does not finish; it hides the purchase
        // view and falls back to the watermark dialog.
        if (!fromActivity.equals("NoDialog")) {
            findViewById(ViewIds.premiumViewContainer).setVisibility(View.GONE);
            showWatermarkDialog();
        } else {
            // No dialog requested: finish this activity directly
            waitingForAd = false;
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onPurchaseCompleted() {
        // NoDialog callers get RESULT_OK with no data. Others get value "purchase" plus the
        // original fromActivity tag echoed back as "from".
        if (fromActivity.equals("NoDialog")) {
            waitingForAd = false;
            setResult(RESULT_OK);
        } else {
            waitingForAd = false;
            Intent returnIntent = new Intent();
            returnIntent.putExtra("value", "purchase");
            returnIntent.putExtra("from", fromActivity);
            setResult(RESULT_OK, returnIntent);
        }
        finish();
    }

    public void showWatermarkDialog() {
        // btnyes is bound to the no_thanks view and btnno to watch_ad. The "VideoWatermark" caller
        // gets watermark texts, and any other tag, including the empty one, gets the sticker
        // texts.
        final Dialog dialog = new Dialog(PurchasePremiumActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutResources.remove_watermark_dialog);
        dialog.setCancelable(false);
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        TextView headertxt_txt = dialog.findViewById(ViewIds.headertext);
        TextView msg_txt = dialog.findViewById(ViewIds.remove_watermark_msg);
        Button btnyes = dialog.findViewById(ViewIds.no_thanks);
        Button btnno = dialog.findViewById(ViewIds.watch_ad);

        if (fromActivity.equals("VideoWatermark")) {
            headertxt_txt.setText(getResources().getString(StringResources.remove_watermark));
            msg_txt.setText(getResources().getString(StringResources.remove_watermark_vid_msg));
        } else {
            headertxt_txt.setText(getResources().getString(StringResources.useart));
            msg_txt.setText(getResources().getString(StringResources.remove_sticker_vid_msg));
        }

        btnyes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                waitingForAd = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value", "noThanks");
                setResult(Activity.RESULT_OK, returnIntent);
                PurchasePremiumActivity.this.finish();
            }
        });

        btnno.setText(getResources().getString(StringResources.watchnow));

        btnno.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // With an ad loaded, the LOADING dialog is shown and waitingForAd is set.
                // Otherwise connectivity decides: online gives FAILED_LOADING, offline gives
                // INTERNET, and both end with noThanks when dismissed.
                if (adLoaded) {
                    showAlertDialog(DialogType.LOADING);
                    waitingForAd = true;
                } else {
                    showAlertDialog(isNetworkAvailable(PurchasePremiumActivity.this) ? DialogType.FAILED_LOADING : DialogType.INTERNET);
                }
            }
        });

        layoutParams.dimAmount = 0.7f;
        dialog.getWindow().getAttributes().windowAnimations = StyleResources.DialogAnimation_;
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onBackPressed() {
        // While the purchase view is visible, back closes it and shows the watermark dialog
        // instead of leaving. Once the view is hidden, back finishes with noThanks.
        if (!fromActivity.equals("NoDialog")) {
            if (findViewById(ViewIds.premiumViewContainer).getVisibility() == View.VISIBLE) {
                purchaseView.close();
                findViewById(ViewIds.premiumViewContainer).setVisibility(View.GONE);
                showWatermarkDialog();
            } else {
                waitingForAd = false;
                Intent returnIntent = new Intent();
                returnIntent.putExtra("value", "noThanks");
                setResult(RESULT_OK, returnIntent);
                PurchasePremiumActivity.this.finish();
            }
        } else {
            // No dialog requested: finish this activity directly
            waitingForAd = false;
            setResult(RESULT_OK);
            PurchasePremiumActivity.this.finish();
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(LayoutResources.activity_purchase_premium);
        // Portrait is locked only below API level 26.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Raw-resource URI naming VideoWatermark inside this app's package.
        videoWatermarkUri = "android.resource://" + getPackageName() + "/raw/" + "VideoWatermark";

        // The SKU ids for monthly, yearly and one-time purchases come from string resources, and
        // "_banner" is passed as the banner suffix. initialize() is called before the view is
        // added to the container.
        purchaseView = PurchaseViewBuilder.create(this, this)
                .setMonthlySku(getResources().getString(StringResources.monthly_subs))
                .setYearlySku(getResources().getString(StringResources.yearly_subs))
                .setOneTimeSku(getResources().getString(StringResources.onetime_sku))
                .setBannerSuffix("_banner")
                .build();
        purchaseView.initialize();
        ((RelativeLayout) findViewById(ViewIds.premiumViewContainer)).addView(purchaseView.getView());

        // Without extras, fromActivity keeps its empty default, which follows the non-NoDialog
        // paths and shows the sticker texts.
        if (getIntent().getExtras() != null) {
            fromActivity = getIntent().getExtras().getString("fromActivity", "");
        }
        fromActivity.equals("NoDialog");
    }

    @Override
    protected void onDestroy() {
        // Forwards destruction to the purchase view before the superclass tears down the activity.
        purchaseView.onDestroy();
        super.onDestroy();
    }
}
