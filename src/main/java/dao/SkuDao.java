/*
 * Room DAO for the SkuDetails table. It looks up a whole row or only its type column by sku, and
 * inserts a row, replacing any row it conflicts with.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.billing.SkuDetailsInfo;

@Dao
public interface SkuDao {
    @Query("SELECT * FROM SkuDetails WHERE sku = (:sku)")
    SkuDetailsInfo findBySku(String sku);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SkuDetailsInfo skuDetailsInfo);

    @Query("SELECT type FROM SkuDetails WHERE sku = (:sku)")
    String getSkuType(String sku);
}
