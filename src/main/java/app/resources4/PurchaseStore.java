/*
 * A contract for listing purchases, syncing them by type and launching purchases, plus the
 * callback that reports acknowledged purchases and launch errors.
 */
package app.resources4;

import app.billing.PurchaseInfo;

import java.util.List;

public interface PurchaseStore
{
    List getAllPurchases();
    
    void launchPurchaseFlow(String sku, String skuType);
    
    void queryPurchases(String skuType);
    
    void setListener(PurchaseListener listener);
    
    public interface PurchaseListener
    {
        void onPurchased(PurchaseInfo purchaseInfo);
        
        void onError(String message);
    }
}
