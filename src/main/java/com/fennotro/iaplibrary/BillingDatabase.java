package com.fennotro.iaplibrary;

import androidx.room.h_2;

import dao.PurchaseDao;
import dao.SkuDao;

public abstract class BillingDatabase extends h_2 {
    public abstract SkuDao skuDetailsDao();
    public abstract PurchaseDao purchaseDao();
}
