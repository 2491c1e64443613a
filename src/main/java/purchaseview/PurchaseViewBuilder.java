/*
 * Collects the settings that PurchaseView's constructor copies from its package-private fields.
 * create takes the activity and listener, the setters chain, and build hands this builder to a new
 * PurchaseView.
 */
package purchaseview;

import android.app.Activity;

public class PurchaseViewBuilder {
    Activity activity;
    PurchaseView.PurchaseListener listener;
    String monthlySku;
    String yearlySku;
    String oneTimeSku;
    /**
     * Defaults to empty, so without setBannerSuffix a plan's banner drawable is looked up by the
     * SKU name alone; the SKUs stay null until set.
     */
    String bannerSuffix = "";

    private PurchaseViewBuilder(Activity activity, PurchaseView.PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public static PurchaseViewBuilder create(Activity activity, PurchaseView.PurchaseListener listener) {
        return new PurchaseViewBuilder(activity, listener);
    }

    public PurchaseViewBuilder setMonthlySku(String monthlySku) {
        this.monthlySku = monthlySku;
        return this;
    }

    public PurchaseViewBuilder setYearlySku(String yearlySku) {
        this.yearlySku = yearlySku;
        return this;
    }

    public PurchaseViewBuilder setOneTimeSku(String oneTimeSku) {
        this.oneTimeSku = oneTimeSku;
        return this;
    }

    public PurchaseViewBuilder setBannerSuffix(String bannerSuffix) {
        this.bannerSuffix = bannerSuffix;
        return this;
    }

    public PurchaseView build() {
        return new PurchaseView(this);
    }
}
