// Stand-in for com.kaopiz.kprogresshud.KProgressHUD (library com.kaopiz:kprogresshud, not served by the Maven
// registry here). Holds only the members the app calls: create, the setters its helpers chain (setStyle, setLabel,
// setCancellable), show, isShowing and dismiss. A working progress dialog:
// an android.app.Dialog with a spinning ProgressBar and a label, built in code (no layout resources).
package com.kaopiz.kprogresshud;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    public enum Style {
        SPIN_INDETERMINATE
    }

    private static final int WINDOW_COLOR = Color.parseColor("#B0000000");
    private static final float CORNER_RADIUS_DP = 10f;

    private final Context context;
    private final Dialog dialog;
    private final TextView labelView;
    private Style style = Style.SPIN_INDETERMINATE;
    /**
     * This is always 0, the library's default. The library offers setDimAmount to raise it;
     * nothing here can, so the FLAG_DIM_BEHIND set below darkens nothing.
     */
    private final float dimAmount = 0f;

    public KProgressHUD(Context context) {
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        container.setPadding(padding, padding, padding, padding);
        container.setMinimumWidth((int) (100 * density));
        container.setMinimumHeight((int) (100 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(WINDOW_COLOR);
        background.setCornerRadius(CORNER_RADIUS_DP * density);
        container.setBackground(background);

        // A platform ProgressBar takes the place of the library's own spinner view, which rotates
        // a drawable of its own. Its look therefore follows the app's theme.
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        container.addView(progressBar, new LinearLayout.LayoutParams(
                (int) (48 * density), (int) (48 * density)));

        labelView = new TextView(context);
        labelView.setTextColor(Color.WHITE);
        labelView.setGravity(Gravity.CENTER);
        labelView.setVisibility(View.GONE);
        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = (int) (8 * density);
        container.addView(labelView, labelParams);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        dialog.setCancelable(false);
        applyWindowAttributes();
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        // Only the indeterminate spinner is used by the app; it is the one this stand-in draws.
        this.style = style;
        return this;
    }

    public KProgressHUD setLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(label != null ? View.VISIBLE : View.GONE);
        return this;
    }

    public KProgressHUD setCancellable(boolean isCancellable) {
        dialog.setCancelable(isCancellable);
        dialog.setCanceledOnTouchOutside(false);
        return this;
    }

    public KProgressHUD show() {
        if (!isShowing() && !isHostFinishing()) {
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void applyWindowAttributes() {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    private boolean isHostFinishing() {
        return context instanceof Activity && ((Activity) context).isFinishing();
    }
}
