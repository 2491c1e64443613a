/*
 * Builds the premium purchase screen from a layout, lists three plans with their store prices, and
 * routes taps into BillingManager while reporting outcomes to a PurchaseListener. initialize must
 * run first, since it inflates the view and creates the billing manager that getView, close,
 * onDestroy and the callbacks use. Tapping a plan stores it in selectedSku and refreshes the
 * highlight and banner. The buy button sends that SKU to the purchase flow, and the store's
 * callbacks either show an error text or notify the listener.
 */
package purchaseview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.billing.PurchaseInfo;
import app.billing.SkuDetailsInfo;
import app.resources4.BillingManager;
import app.resources4.BillingRepository;
import app.resources4.PurchaseStore;
import app.resources4.StringResources;

import com.ZALVATO.VideoWatermark.R;

// The premium plans (monthly, yearly, one-time), a buy button that starts BillingManager's purchase flow, and a close button.
public class PurchaseView implements PurchaseStore.PurchaseListener {

    public interface PurchaseListener {
        void onPurchaseCancelled();

        void onPurchaseCompleted();
    }

    private final Activity activity;
    private final PurchaseListener listener;
    private final String monthlySku;
    private final String yearlySku;
    private final String oneTimeSku;
    private final String bannerSuffix;
    private BillingManager billingManager;
    private View view;
    private String selectedSku;

    PurchaseView(PurchaseViewBuilder builder) {
        activity = builder.activity;
        listener = builder.listener;
        monthlySku = builder.monthlySku;
        yearlySku = builder.yearlySku;
        oneTimeSku = builder.oneTimeSku;
        bannerSuffix = builder.bannerSuffix;
    }

    public void initialize() {
        view = LayoutInflater.from(activity).inflate(R.layout.purchase_view, null);
        billingManager = BillingManager.builder(activity).build();
        // Registering as the billing listener is what routes onPurchased and onError here;
        // onDestroy clears it again.
        billingManager.setListener(this);
        showPlan(R.id.plan_monthly, StringResources.monthly_plan, monthlySku);
        showPlan(R.id.plan_yearly, StringResources.yearly_plan, yearlySku);
        showPlan(R.id.plan_onetime, StringResources.lifetime_access, oneTimeSku);
        // The yearly plan starts selected, so selectedSku is set before the buy button can be
        // tapped.
        selectPlan(yearlySku);
        view.findViewById(R.id.btn_buy).setOnClickListener(v -> {
            ((TextView) view.findViewById(R.id.purchase_message)).setText("");
            // The one-time SKU is bought as an "inapp" product and every other SKU as "subs".
            billingManager.launchPurchaseFlow(selectedSku, selectedSku.equals(oneTimeSku) ? "inapp" : "subs");
        });
        view.findViewById(R.id.btn_close).setOnClickListener(v -> {
            close();
            listener.onPurchaseCancelled();
        });
    }

    // A plan shows its name and, once the store has sent its details, its price.
    private void showPlan(int viewId, int nameId, final String sku) {
        TextView planView = view.findViewById(viewId);
        SkuDetailsInfo details = BillingRepository.getInstance(activity).getSkuDao().findBySku(sku);
        String name = activity.getString(nameId);
        planView.setText(details == null ? name : name + " " + details.getPrice());
        // The tag holds the SKU so selectPlan can tell which of the three plan views to mark
        // selected.
        planView.setTag(sku);
        planView.setOnClickListener(v -> selectPlan(sku));
    }

    private void selectPlan(String sku) {
        selectedSku = sku;
        for (int id : new int[]{R.id.plan_monthly, R.id.plan_yearly, R.id.plan_onetime}) {
            View planView = view.findViewById(id);
            planView.setSelected(sku.equals(planView.getTag()));
        }
        ImageView banner = view.findViewById(R.id.purchase_banner);
        // getIdentifier returns 0 when no drawable is named the SKU plus bannerSuffix, and the
        // banner is then hidden; with SKU "yearly" and suffix "_top" it looks for drawable
        // yearly_top.
        int bannerId = activity.getResources().getIdentifier(sku + bannerSuffix, "drawable", activity.getPackageName());
        if (bannerId != 0) {
            banner.setImageResource(bannerId);
        }
        banner.setVisibility(bannerId != 0 ? View.VISIBLE : View.GONE);
    }

    public View getView() {
        return view;
    }

    /**
     * Only hides the view; the close button's handler notifies the listener separately.
     */
    public void close() {
        view.setVisibility(View.GONE);
    }

    public void onDestroy() {
        billingManager.setListener(null);
    }

    @Override
    public void onPurchased(PurchaseInfo purchaseInfo) {
        // A completed purchase is passed on without hiding this view.
        listener.onPurchaseCompleted();
    }

    @Override
    public void onError(String message) {
        ((TextView) view.findViewById(R.id.purchase_message)).setText(message);
    }
}
