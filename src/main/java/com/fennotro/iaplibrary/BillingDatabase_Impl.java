package com.fennotro.iaplibrary;

import androidx.room.e_2;
import androidx.room.i_2;

import b1.f_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import dao.PurchaseDao;
import dao.PurchaseDao_Impl;
import dao.SkuDao;
import dao.SkuDao_Impl;

public final class BillingDatabase_Impl extends BillingDatabase {
  private volatile SkuDao _skuDao;

  private volatile PurchaseDao _purchaseDao;

  @Override
  protected c1.c_2 f(androidx.room.a_2 configuration) {
    final i_2 _openCallback = new i_2(configuration, new i_2.a_2(1) {
      @Override
      public void a(c1.b_2 _db) {
        _db.n("CREATE TABLE IF NOT EXISTS `SkuDetails` (`skuDetailsToken` TEXT, `sku` TEXT NOT NULL, `packageName` TEXT, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER NOT NULL, `price_currency_code` TEXT, `subscriptionPeriod` TEXT, `freeTrialPeriod` TEXT, `introductoryPriceAmountMicros` INTEGER NOT NULL, `introductoryPricePeriod` TEXT, `introductoryPrice` TEXT, `introductoryPriceCycles` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `original_price` TEXT, `original_price_micros` INTEGER NOT NULL, `iconUrl` TEXT, PRIMARY KEY(`sku`))");
        _db.n("CREATE TABLE IF NOT EXISTS `Purchase` (`orderId` TEXT, `packageName` TEXT, `sku` TEXT NOT NULL, `skuType` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseState` INTEGER NOT NULL, `developerPayload` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `originalJson` TEXT, `signature` TEXT, `obfuscatedAccountId` TEXT, `obfuscatedProfileId` TEXT, PRIMARY KEY(`sku`))");
        _db.n("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.n("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6baa21d32938b4ea551ef417af0e7715')");
      }

      @Override
      public void b(c1.b_2 _db) {
        _db.n("DROP TABLE IF EXISTS `SkuDetails`");
        _db.n("DROP TABLE IF EXISTS `Purchase`");
        if (BillingDatabase_Impl.this.h != null) {
          final int h_size = BillingDatabase_Impl.this.h.size();
          for (int _i = 0; _i < h_size; _i++) {
            BillingDatabase_Impl.this.h.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void c(c1.b_2 _db) {
        if (BillingDatabase_Impl.this.h != null) {
          final int h_size = BillingDatabase_Impl.this.h.size();
          for (int _i = 0; _i < h_size; _i++) {
            BillingDatabase_Impl.this.h.get(_i).a(_db);
          }
        }
      }

      @Override
      public void d(c1.b_2 _db) {
        BillingDatabase_Impl.this.a = _db;
        BillingDatabase_Impl.this.m(_db);
        if (BillingDatabase_Impl.this.h != null) {
          final int h_size = BillingDatabase_Impl.this.h.size();
          for (int _i = 0; _i < h_size; _i++) {
            BillingDatabase_Impl.this.h.get(_i).c(_db);
          }
        }
      }

      @Override
      public void e(c1.b_2 _db) {
      }

      @Override
      public void f(c1.b_2 _db) {
        b1.c_2.a(_db);
      }

      @Override
      protected i_2.b_2 g(c1.b_2 _db) {
        final HashMap<String, f_2.a_2> _columnsSkuDetails = new HashMap<String, f_2.a_2>(18);
        _columnsSkuDetails.put("skuDetailsToken", new f_2.a_2("skuDetailsToken", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("sku", new f_2.a_2("sku", "TEXT", true, 1, null, 1));
        _columnsSkuDetails.put("packageName", new f_2.a_2("packageName", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("type", new f_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("price", new f_2.a_2("price", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("price_amount_micros", new f_2.a_2("price_amount_micros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("price_currency_code", new f_2.a_2("price_currency_code", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("subscriptionPeriod", new f_2.a_2("subscriptionPeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("freeTrialPeriod", new f_2.a_2("freeTrialPeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPriceAmountMicros", new f_2.a_2("introductoryPriceAmountMicros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("introductoryPricePeriod", new f_2.a_2("introductoryPricePeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPrice", new f_2.a_2("introductoryPrice", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPriceCycles", new f_2.a_2("introductoryPriceCycles", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("title", new f_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("description", new f_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("original_price", new f_2.a_2("original_price", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("original_price_micros", new f_2.a_2("original_price_micros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("iconUrl", new f_2.a_2("iconUrl", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSkuDetails = new HashSet<>(0);
        final HashSet _indicesSkuDetails = new HashSet<>(0);
        final f_2 _infoSkuDetails = new f_2("SkuDetails", _columnsSkuDetails, _foreignKeysSkuDetails, _indicesSkuDetails);
        final f_2 _existingSkuDetails = f_2.a(_db, "SkuDetails");
        if (! _infoSkuDetails.equals(_existingSkuDetails)) {
          return new i_2.b_2(false, "SkuDetails(com.fennotro.iaplibrary.model.SkuDetailsModel).\n"
                  + " Expected:\n" + _infoSkuDetails + "\n"
                  + " Found:\n" + _existingSkuDetails);
        }
        final HashMap<String, f_2.a_2> _columnsPurchase = new HashMap<String, f_2.a_2>(14);
        _columnsPurchase.put("orderId", new f_2.a_2("orderId", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("packageName", new f_2.a_2("packageName", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("sku", new f_2.a_2("sku", "TEXT", true, 1, null, 1));
        _columnsPurchase.put("skuType", new f_2.a_2("skuType", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("purchaseTime", new f_2.a_2("purchaseTime", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("purchaseToken", new f_2.a_2("purchaseToken", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("purchaseState", new f_2.a_2("purchaseState", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("developerPayload", new f_2.a_2("developerPayload", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("acknowledged", new f_2.a_2("acknowledged", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("autoRenewing", new f_2.a_2("autoRenewing", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("originalJson", new f_2.a_2("originalJson", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("signature", new f_2.a_2("signature", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("obfuscatedAccountId", new f_2.a_2("obfuscatedAccountId", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("obfuscatedProfileId", new f_2.a_2("obfuscatedProfileId", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPurchase = new HashSet<>(0);
        final HashSet _indicesPurchase = new HashSet<>(0);
        final f_2 _infoPurchase = new f_2("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
        final f_2 _existingPurchase = f_2.a(_db, "Purchase");
        if (! _infoPurchase.equals(_existingPurchase)) {
          return new i_2.b_2(false, "Purchase(com.fennotro.iaplibrary.model.PurchaseModel).\n"
                  + " Expected:\n" + _infoPurchase + "\n"
                  + " Found:\n" + _existingPurchase);
        }
        return new i_2.b_2(true, null);
      }
    }, "6baa21d32938b4ea551ef417af0e7715", "1b7118751cd5b36a69d46ec7ddaf4ef4");
    final c1.c_2.b_2 _sqliteConfig = c1.c_2.b_2.a(configuration.b).c(configuration.c).b(_openCallback).a();
    final c1.c_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected e_2 e() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new e_2(this, _shadowTablesMap, _viewTables, "SkuDetails","Purchase");
  }

  @Override
  public PurchaseDao purchaseDao() {
    if (_purchaseDao != null) {
      return _purchaseDao;
    } else {
      synchronized(this) {
        if(_purchaseDao == null) {
          _purchaseDao = new PurchaseDao_Impl(this);
        }
        return _purchaseDao;
      }
    }
  }

  @Override
  public SkuDao skuDetailsDao() {
    if (_skuDao != null) {
      return _skuDao;
    } else {
      synchronized(this) {
        if(_skuDao == null) {
          _skuDao = new SkuDao_Impl(this);
        }
        return _skuDao;
      }
    }
  }
}
