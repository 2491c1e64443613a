/*
 * Room database for SKU details and purchases, with one DAO accessor for each.
 */
package com.fennotro.iaplibrary;

import androidx.room.RoomDatabase;

import dao.PurchaseDao;
import dao.SkuDao;

public abstract class BillingDatabase extends RoomDatabase {
    public abstract SkuDao skuDetailsDao();
    public abstract PurchaseDao purchaseDao();
}
