/*
 * Room DAO over the Purchase table. Inserts replace any row they conflict with, and the
 * acknowledged flag is set per purchase token. Rows of a sku type are removed either all at once
 * or when their sku is not in a given list.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.billing.PurchaseInfo;

import java.util.List;

@Dao
public interface PurchaseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PurchaseInfo purchaseInfo);

    @Query("SELECT * FROM Purchase")
    List<PurchaseInfo> getAll();

    @Query("UPDATE Purchase SET acknowledged = (:acknowledged) WHERE purchaseToken = (:purchaseToken)")
    void setAcknowledged(String purchaseToken, boolean acknowledged);

    @Query("SELECT * FROM Purchase WHERE purchaseToken = (:purchaseToken)")
    PurchaseInfo getPurchase(String purchaseToken);

    /**
     * When several rows share the sku, only the first one read is returned; no match gives null.
     */
    @Query("SELECT * FROM Purchase WHERE sku = (:sku)")
    PurchaseInfo findPurchase(String sku);

    @Query("DELETE FROM Purchase WHERE sku NOT IN (:skus) AND skuType = (:skuType)")
    void deleteNotIn(String[] skus, String skuType);

    @Query("DELETE FROM Purchase WHERE skuType = (:skuType)")
    void deletePurchase(String skuType);
}
