/*
 * A process-wide singleton over the Room database named "BillingDB". It hands out the purchase and
 * product DAOs and answers isPurchased through a per-id cache in front of the purchase table. Code
 * that writes purchases calls clearCache so cached answers do not go stale.
 */
package app.resources4;

import android.content.Context;

import androidx.room.Room;

import app.billing.PurchaseInfo;

import com.fennotro.iaplibrary.BillingDatabase;

import java.util.HashMap;

import dao.PurchaseDao;
import dao.SkuDao;

public class BillingRepository
{
    private HashMap cache;
    private BillingDatabase database;
    private static BillingRepository instance;
    
    private BillingRepository(Context context) {
        this.cache = new HashMap();
        // allowMainThreadQueries lets DAO calls run on whatever thread calls them, including
        // billing callbacks.
        this.database = (BillingDatabase) Room.databaseBuilder(context, BillingDatabase.class, "BillingDB").allowMainThreadQueries().build();
    }
    
    /**
     * The context of the first call builds the database; contexts passed later are ignored.
     */
    public static synchronized BillingRepository getInstance(Context context) {
        if (BillingRepository.instance == null) {
            BillingRepository.instance = new BillingRepository(context);
        }
        return BillingRepository.instance;
    }
    
    public void clearCache() {
        this.cache.clear();
    }
    
    public PurchaseDao getPurchaseDao() {
        return this.database.purchaseDao();
    }
    
    public SkuDao getSkuDao() {
        return this.database.skuDetailsDao();
    }
    
    public boolean isPurchased(String sku) {
        if (this.cache.containsKey(sku)) {
            return (boolean)this.cache.get(sku);
        }
        PurchaseInfo purchaseInfo = this.database.purchaseDao().findPurchase(sku);
        if (purchaseInfo != null) {
            // Caches true only when the quantity is exactly 1, so a quantity of 2 yields false; a
            // missing row caches false.
            this.cache.put(sku, purchaseInfo.getQuantity() == 1);
            if (purchaseInfo.getQuantity() == 1) {
                return true;
            }
        }
        else {
            this.cache.put(sku, false);
        }
        return false;
    }
}
