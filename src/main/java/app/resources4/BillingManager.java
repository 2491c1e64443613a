/*
 * Wraps the Play Billing client and keeps a local Room-backed record of purchases in step with it.
 * Building the manager opens a connection at once. When setup succeeds, it fetches product details
 * for the configured in-app and subscription ids, re-syncs owned purchases of both types into the
 * repository, and acknowledges stored purchases that are still unacknowledged. New purchases
 * arrive through one PurchasesUpdatedListener, which stores them and acknowledges them. A
 * successful acknowledgement marks the row and notifies the optional PurchaseListener. Context and
 * listener are held weakly, so most entry points check the context first, and the nested builder
 * hands out a single shared instance.
 */
package app.resources4;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.billing.PurchaseInfo;
import app.billing.SkuDetailsInfo;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import dao.PurchaseDao;
import dao.SkuDao;

public class BillingManager implements PurchaseStore
{
    /**
     * Held weakly so the manager does not keep the context alive; launchPurchaseFlow casts it to
     * Activity, so it must be an Activity whenever a purchase is launched.
     */
    private WeakReference contextRef;
    /**
     * Created in the constructor before startConnection runs, because startConnection hands it to
     * the BillingClient builder as the only route for new purchases.
     */
    private PurchasesUpdatedListener purchasesListener;
    private BillingClient billingClient;
    /**
     * Product ids to fetch details for on setup; null means that product type is skipped in the
     * details query.
     */
    private List inAppSkus;
    private List subsSkus;
    /**
     * Stays null when no listener is given; every callback checks both the reference and its
     * referent before calling it.
     */
    private WeakReference listenerRef;
    
    private BillingManager(BillingManagerBuilder builder) {
        this.contextRef = null;
        this.inAppSkus = null;
        this.subsSkus = null;
        this.listenerRef = null;
        // The context is the only required builder input; without it construction fails before any
        // client is built.
        if (builder.context == null) {
            throw new RuntimeException("Context can not be null.");
        }
        this.contextRef = new WeakReference(builder.context);
        if (builder.listener != null) {
            this.listenerRef = new WeakReference(builder.listener);
        }
        if (builder.inAppSkus != null) {
            this.inAppSkus = builder.inAppSkus;
        }
        if (builder.subsSkus != null) {
            this.subsSkus = builder.subsSkus;
        }
        this.purchasesListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
                // Only an OK result (code 0) with a non-empty list is stored; cancellations and
                // errors are dropped here without telling the listener.
                if (billingResult.getResponseCode() == 0 && BillingManager.this.contextRef.get() != null && purchases != null && purchases.size() > 0) {
                    for (Purchase purchase : (List<Purchase>) purchases) {
                        BillingRepository repository = BillingRepository.getInstance((Context)BillingManager.this.contextRef.get());
                        SkuDao skuDao = repository.getSkuDao();
                        // The type comes from product details stored earlier by querySkuDetails,
                        // looked up by the purchase's first product id only.
                        String skuType = skuDao.getSkuType((String) purchase.getProducts().get(0));
                        PurchaseInfo purchaseInfo = new PurchaseInfo(purchase, skuType);
                        repository.getPurchaseDao().insert(purchaseInfo);
                        // The repository caches isPurchased answers per id, so it is cleared after
                        // each insert to let the new purchase show.
                        repository.clearCache();
                        // An already acknowledged purchase is stored but does not trigger
                        // onPurchased, since that callback fires only after a successful
                        // acknowledgement.
                        if (!purchase.isAcknowledged()) {
                            BillingManager.this.acknowledgePurchase(purchase.getPurchaseToken());
                        }
                    }
                }
            }
        };
        this.startConnection();
    }
    
    // Acknowledges every stored purchase that has not been acknowledged yet.
    private void acknowledgePending() {
        // Called on setup right after the two async purchase queries are started, so it works on
        // rows stored before those queries answer.
        if (this.contextRef.get() != null) {
            BillingRepository repository = BillingRepository.getInstance((Context)this.contextRef.get());
            PurchaseDao purchaseDao = repository.getPurchaseDao();
            List<PurchaseInfo> purchaseList = purchaseDao.getAll();
            if (purchaseList != null && purchaseList.size() > 0) {
                for (PurchaseInfo purchaseInfo : purchaseList) {
                    if (!purchaseInfo.isAcknowledged()) {
                        this.acknowledgePurchase(purchaseInfo.getToken());
                    }
                }
            }
        }
        else {
            Log.d("IAP Demo", "contextWeakReference is null.");
        }
    }
    
    /**
     * orderId is used as a purchase token: both callers pass a token, and it is also the key for
     * updating the stored row.
     */
    private void acknowledgePurchase(String orderId) {
        // When the client is not ready the request is only logged; the row stays unacknowledged
        // until a later acknowledgePending call.
        if (this.billingClient.isReady()) {
            final String token = orderId;
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
            this.billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    Log.d("IAP Demo", "onAcknowledgePurchaseResponse");
                    if (billingResult.getResponseCode() == 0 && BillingManager.this.contextRef.get() != null) {
                        PurchaseDao purchaseDao = BillingRepository.getInstance((Context)BillingManager.this.contextRef.get()).getPurchaseDao();
                        // The row is marked first and then reloaded, so the listener receives the
                        // record with its acknowledged flag already set.
                        purchaseDao.setAcknowledged(token, true);
                        PurchaseInfo purchaseInfo = purchaseDao.getPurchase(token);
                        if (BillingManager.this.listenerRef != null && BillingManager.this.listenerRef.get() != null) {
                            ((PurchaseListener)BillingManager.this.listenerRef.get()).onPurchased(purchaseInfo);
                        }
                    }
                }
            });
        }
        else {
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }
    
    // Maps a billing response code to a localized message.
    private String getErrorMessage(Resources resources, int errorCode) {
        // Codes follow BillingClient response codes; a code with no case, such as 0 or 4, falls to
        // default and yields unknown_error.
        switch (errorCode) {
            case -3: {
                return resources.getString(StringResources.service_timeout);
            }
            case -2: {
                return resources.getString(StringResources.feature_not_supported);
            }
            case -1: {
                return resources.getString(StringResources.service_disconnected);
            }
            case 1: {
                return resources.getString(StringResources.user_canceled);
            }
            // The default sits among the cases but applies only to codes that match none of them,
            // because every case returns.
            default: {
                return resources.getString(StringResources.unknown_error);
            }
            case 2: {
                return resources.getString(StringResources.service_unavailable);
            }
            case 3: {
                return resources.getString(StringResources.billing_unavailable);
            }
            case 5: {
                return resources.getString(StringResources.dev_error);
            }
            case 6: {
                return resources.getString(StringResources.error);
            }
            case 7: {
                return resources.getString(StringResources.item_already_owned);
            }
            case 8: {
                return resources.getString(StringResources.item_not_owned);
            }
        }
    }
    
    private void startConnection() {
        // If the context is gone, no client is built and no connection is attempted.
        if (this.contextRef.get() != null) {
            this.billingClient = BillingClient.newBuilder((Context)this.contextRef.get()).setListener(this.purchasesListener).enablePendingPurchases().build();
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Follow-up work runs only on a successful setup; a failed setup is ignored,
                    // and no retry is made here.
                    if (billingResult.getResponseCode() == 0) {
                        if (BillingManager.this.inAppSkus != null) {
                            BillingManager.this.querySkuDetails(BillingManager.this.inAppSkus, "inapp");
                        }
                        if (BillingManager.this.subsSkus != null) {
                            BillingManager.this.querySkuDetails(BillingManager.this.subsSkus, "subs");
                        }
                        // Both purchase types are synced on every setup, whichever id lists were
                        // supplied.
                        BillingManager.this.queryPurchases("inapp");
                        BillingManager.this.queryPurchases("subs");
                        BillingManager.this.acknowledgePending();
                    }
                }
                
                @Override
                public void onBillingServiceDisconnected() {
                    // Only logged; nothing reconnects here, so later calls take their "not ready"
                    // branches.
                    Log.d("IAP Demo", "onBillingServiceDisconnected");
                }
            });
        }
    }
    
    /**
     * The context given here is used only if no instance exists yet; see build.
     */
    public static BillingManagerBuilder builder(Context context) {
        return new BillingManagerBuilder(context);
    }
    
    @Override
    public List getAllPurchases() {
        // Returns null rather than an empty list when the context is gone.
        if (this.contextRef.get() != null) {
            BillingRepository repository = BillingRepository.getInstance((Context)this.contextRef.get());
            PurchaseDao purchaseDao = repository.getPurchaseDao();
            List<PurchaseInfo> purchaseList = purchaseDao.getAll();
            Log.d("IAP Demo", "No of Purchases in DB: " + purchaseList.size());
            return purchaseList;
        }
        Log.d("IAP Demo", "contextWeakReference is null.");
        return null;
    }
    
    @Override
    public void launchPurchaseFlow(String sku, final String skutype) {
        // Fetches details for just this one id, because launching the flow needs a SkuDetails
        // object rather than a bare id.
        if (this.billingClient.isReady()) {
            List skuList = new ArrayList();
            skuList.add(sku);
            SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
            skuDetailsParamsBuilder.setSkusList(skuList).setType(skutype);
            this.billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), new SkuDetailsResponseListener(){
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
                    Log.d("IAP Demo", "onSkuDetailsResponse");
                    // An error response or a list with no matching id ends silently; only a failed
                    // launchBillingFlow reaches onError.
                    if (billingResult.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() > 0) {
                        for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                            if (skuDetails.getSku().equals(sku) && BillingManager.this.contextRef.get() != null) {
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                // The outcome of the purchase itself arrives later through
                                // purchasesListener; this result only says whether the flow could
                                // start.
                                BillingResult result = BillingManager.this.billingClient.launchBillingFlow((Activity)BillingManager.this.contextRef.get(), billingFlowParams);
                                int purchaseFlowResponseCode = result.getResponseCode();
                                Log.d("IAP Demo", "purchaseFlowResponseCode: " + purchaseFlowResponseCode);
                                // For example, code 7 maps to item_already_owned and is passed to
                                // the listener's onError.
                                if (purchaseFlowResponseCode != 0) {
                                    final String errorMessage = BillingManager.this.getErrorMessage(((Context)BillingManager.this.contextRef.get()).getResources(), purchaseFlowResponseCode);
                                    if (BillingManager.this.listenerRef != null && BillingManager.this.listenerRef.get() != null) {
                                        ((PurchaseListener)BillingManager.this.listenerRef.get()).onError(errorMessage);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        else {
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }
    
    @Override
    public void queryPurchases(final String skuType) {
        if (this.billingClient.isReady() && this.contextRef.get() != null) {
            QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder().setProductType(skuType).build();
            this.billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List purchaseList) {
                    if (billingResult.getResponseCode() == 0) {
                        BillingRepository repository = BillingRepository.getInstance((Context)BillingManager.this.contextRef.get());
                        PurchaseDao purchaseDao = repository.getPurchaseDao();
                        if (purchaseList != null && purchaseList.size() > 0) {
                            // Collects the first product id of every returned purchase, pending
                            // ones included, so their rows are kept while only purchased ones are
                            // inserted.
                            String[] skusArray = new String[purchaseList.size()];
                            for (int i = 0; i < purchaseList.size(); ++i) {
                                Purchase purchase = (Purchase) purchaseList.get(i);
                                List skuList = purchase.getProducts();
                                skusArray[i] = skuList.get(0).toString();
                                // State 1 is Purchase.PurchaseState.PURCHASED; other states are
                                // recorded in skusArray but not written.
                                if (purchase.getPurchaseState() == 1) {
                                    PurchaseInfo purchaseInfo = new PurchaseInfo(purchase, skuType);
                                    purchaseDao.insert(purchaseInfo);
                                    Log.d("IAP Demo", "SKU: " + skuList.get(0).toString() + " State: PURCHASED");
                                    repository.clearCache();
                                }
                            }
                            // Passes every returned id so the DAO can drop stored rows of this
                            // type that the service no longer reports.
                            purchaseDao.deleteNotIn(skusArray, skuType);
                        }
                        else {
                            // A null or empty answer is taken to mean no purchases of this type,
                            // so its stored rows are deleted by type.
                            purchaseDao.deletePurchase(skuType);
                        }
                    }
                }
            });
        }
        else {
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }
    
    @Override
    public void setListener(PurchaseListener listener) {
        // Replaces any earlier listener; it is held weakly, so the caller must keep its own strong
        // reference.
        this.listenerRef = new WeakReference(listener);
    }
    
    /**
     * Answers from the repository cache or database, not the billing service, and returns false
     * when the context is gone.
     */
    public boolean isPurchased(String sku) {
        if (this.contextRef.get() != null) {
            BillingRepository repository = BillingRepository.getInstance((Context)this.contextRef.get());
            return repository.isPurchased(sku);
        }
        Log.d("IAP Demo", "contextWeakReference is null.");
        return false;
    }
    
    /**
     * Each returned detail is stored through SkuDao; onPurchasesUpdated later relies on these rows
     * to find a purchase's type.
     */
    public void querySkuDetails(List skuList, final String skuType) {
        if (this.billingClient.isReady()) {
            SkuDetailsParams.Builder skuDetailsParamsBuilder = SkuDetailsParams.newBuilder();
            skuDetailsParamsBuilder.setSkusList(skuList).setType(skuType);
            this.billingClient.querySkuDetailsAsync(skuDetailsParamsBuilder.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
                    Log.d("IAP Demo", "onSkuDetailsResponse");
                    if (billingResult.getResponseCode() == 0 && skuDetailsList != null && skuDetailsList.size() > 0 && BillingManager.this.contextRef.get() != null) {
                        for (SkuDetails skuDetails : (List<SkuDetails>) skuDetailsList) {
                            SkuDetailsInfo skuDetailsInfo = new SkuDetailsInfo(skuDetails);
                            skuDetailsInfo.getSku();
                            BillingRepository repository = BillingRepository.getInstance((Context)BillingManager.this.contextRef.get());
                            SkuDao skuDao = repository.getSkuDao();
                            skuDao.insert(skuDetailsInfo);
                            Log.d("IAP Demo", "Sku: " + skuDetails.getSku() + " Price: " + skuDetails.getPrice());
                        }
                    }
                }
            });
        }
        else {
            Log.d("IAP Demo", "BillingClient is not ready.");
        }
    }
    
    public static class BillingManagerBuilder
    {
        /**
         * Static, so build returns the first manager for the life of the process and ignores later
         * builders' context and id lists.
         */
        private static BillingManager instance;
        private Context context;
        private List inAppSkus;
        private List subsSkus;
        private PurchaseListener listener;
        
        private BillingManagerBuilder(Context context) {
            this.inAppSkus = null;
            this.subsSkus = null;
            this.listener = null;
            this.context = context;
        }
        
        public BillingManager build() {
            if (BillingManagerBuilder.instance == null) {
                // The constructor throws if the context is null, leaving instance null so a later
                // build can try again.
                BillingManagerBuilder.instance = new BillingManager(this);
            }
            return BillingManagerBuilder.instance;
        }
        
        public BillingManagerBuilder withInAppSkus(List inAppSkus) {
            this.inAppSkus = inAppSkus;
            return this;
        }
        
        public BillingManagerBuilder withSubsSkus(List subsSkus) {
            this.subsSkus = subsSkus;
            return this;
        }
    }
}
