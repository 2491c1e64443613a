/*
 * Concrete Room database behind BillingDatabase: its open helper creates, validates and drops two
 * tables, SkuDetails and Purchase, each keyed by its sku column. RoomOpenHelper calls
 * createAllTables for a new file, dropAllTables on a destructive migration, and onValidateSchema
 * on open to compare the live layout with the expected one. The invalidation tracker covers both
 * tables, so observers of either are notified after writes. The two accessors each build one DAO
 * over this database on first use and then return that cached instance.
 */
package com.fennotro.iaplibrary;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import billing.dao.SkuDetailsDao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import dao.PurchaseDao;
import dao.PurchaseDao_Impl;
import dao.SkuDao;

public final class BillingDatabase_Impl extends BillingDatabase {
  /**
   * Cached DAO instances. They are volatile so the unlocked null check in the accessors sees a
   * fully published object written by another thread.
   */
  private volatile SkuDao _skuDao;

  private volatile PurchaseDao _purchaseDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. The first hash string after the delegate is also
    // written into room_master_table below, and RoomOpenHelper compares the stored value with it
    // on open to detect a schema that differs from this code.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every INTEGER column is NOT NULL, and every TEXT column except sku allows null, which
        // matches the notNull flags checked in onValidateSchema. Since sku is the primary key,
        // each sku has at most one details row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SkuDetails` (`skuDetailsToken` TEXT, `sku` TEXT NOT NULL, `packageName` TEXT, `type` TEXT, `price` TEXT, `price_amount_micros` INTEGER NOT NULL, `price_currency_code` TEXT, `subscriptionPeriod` TEXT, `freeTrialPeriod` TEXT, `introductoryPriceAmountMicros` INTEGER NOT NULL, `introductoryPricePeriod` TEXT, `introductoryPrice` TEXT, `introductoryPriceCycles` INTEGER NOT NULL, `title` TEXT, `description` TEXT, `original_price` TEXT, `original_price_micros` INTEGER NOT NULL, `iconUrl` TEXT, PRIMARY KEY(`sku`))");
        // Purchase is also keyed on sku, so two purchase rows for the same sku cannot coexist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Purchase` (`orderId` TEXT, `packageName` TEXT, `sku` TEXT NOT NULL, `skuType` TEXT, `purchaseTime` INTEGER NOT NULL, `purchaseToken` TEXT, `purchaseState` INTEGER NOT NULL, `developerPayload` TEXT, `acknowledged` INTEGER NOT NULL, `autoRenewing` INTEGER NOT NULL, `originalJson` TEXT, `signature` TEXT, `obfuscatedAccountId` TEXT, `obfuscatedProfileId` TEXT, PRIMARY KEY(`sku`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one hash row, so running this again
        // overwrites the row instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '6baa21d32938b4ea551ef417af0e7715')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `SkuDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `Purchase`");
        // Registered callbacks hear of the destructive migration only after both tables are gone.
        // mCallbacks is null when none were added, hence the guard.
        if (BillingDatabase_Impl.this.mCallbacks != null) {
          final int h_size = BillingDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < h_size; _i++) {
            BillingDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (BillingDatabase_Impl.this.mCallbacks != null) {
          final int h_size = BillingDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < h_size; _i++) {
            BillingDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open handle and sets up invalidation tracking on it before user onOpen
        // callbacks run, so those callbacks already see a usable, tracked database.
        BillingDatabase_Impl.this.mDatabase = _db;
        BillingDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (BillingDatabase_Impl.this.mCallbacks != null) {
          final int h_size = BillingDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < h_size; _i++) {
            BillingDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any full-text-search sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected SkuDetails layout, 18 columns matching the CREATE statement. Each Column gives
        // the name, type affinity, notNull flag, primary-key position (1 for sku, 0 otherwise), a
        // null default value and a source flag.
        final HashMap<String, TableInfo.Column> _columnsSkuDetails = new HashMap<String, TableInfo.Column>(18);
        _columnsSkuDetails.put("skuDetailsToken", new TableInfo.Column("skuDetailsToken", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
        _columnsSkuDetails.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("price_amount_micros", new TableInfo.Column("price_amount_micros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("price_currency_code", new TableInfo.Column("price_currency_code", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("subscriptionPeriod", new TableInfo.Column("subscriptionPeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("freeTrialPeriod", new TableInfo.Column("freeTrialPeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPriceAmountMicros", new TableInfo.Column("introductoryPriceAmountMicros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("introductoryPricePeriod", new TableInfo.Column("introductoryPricePeriod", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPrice", new TableInfo.Column("introductoryPrice", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("introductoryPriceCycles", new TableInfo.Column("introductoryPriceCycles", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("original_price", new TableInfo.Column("original_price", "TEXT", false, 0, null, 1));
        _columnsSkuDetails.put("original_price_micros", new TableInfo.Column("original_price_micros", "INTEGER", true, 0, null, 1));
        _columnsSkuDetails.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysSkuDetails = new HashSet<>(0);
        final HashSet _indicesSkuDetails = new HashSet<>(0);
        final TableInfo _infoSkuDetails = new TableInfo("SkuDetails", _columnsSkuDetails, _foreignKeysSkuDetails, _indicesSkuDetails);
        // TableInfo.read inspects the live table. Any difference in columns, types, nullability or
        // key makes equals fail, and the message lists both layouts; RoomOpenHelper turns a failed
        // result into an exception.
        final TableInfo _existingSkuDetails = TableInfo.read(_db, "SkuDetails");
        if (! _infoSkuDetails.equals(_existingSkuDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "SkuDetails(com.fennotro.iaplibrary.model.SkuDetailsModel).\n"
                  + " Expected:\n" + _infoSkuDetails + "\n"
                  + " Found:\n" + _existingSkuDetails);
        }
        // Same check for Purchase, 14 columns keyed on sku. It runs only after SkuDetails matched,
        // so a failure report names just the first mismatching table.
        final HashMap<String, TableInfo.Column> _columnsPurchase = new HashMap<String, TableInfo.Column>(14);
        _columnsPurchase.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
        _columnsPurchase.put("skuType", new TableInfo.Column("skuType", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("purchaseTime", new TableInfo.Column("purchaseTime", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("purchaseState", new TableInfo.Column("purchaseState", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("developerPayload", new TableInfo.Column("developerPayload", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("acknowledged", new TableInfo.Column("acknowledged", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("autoRenewing", new TableInfo.Column("autoRenewing", "INTEGER", true, 0, null, 1));
        _columnsPurchase.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("signature", new TableInfo.Column("signature", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("obfuscatedAccountId", new TableInfo.Column("obfuscatedAccountId", "TEXT", false, 0, null, 1));
        _columnsPurchase.put("obfuscatedProfileId", new TableInfo.Column("obfuscatedProfileId", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysPurchase = new HashSet<>(0);
        final HashSet _indicesPurchase = new HashSet<>(0);
        final TableInfo _infoPurchase = new TableInfo("Purchase", _columnsPurchase, _foreignKeysPurchase, _indicesPurchase);
        final TableInfo _existingPurchase = TableInfo.read(_db, "Purchase");
        if (! _infoPurchase.equals(_existingPurchase)) {
          return new RoomOpenHelper.ValidationResult(false, "Purchase(com.fennotro.iaplibrary.model.PurchaseModel).\n"
                  + " Expected:\n" + _infoPurchase + "\n"
                  + " Found:\n" + _existingPurchase);
        }
        // Both tables match, so no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "6baa21d32938b4ea551ef417af0e7715", "1b7118751cd5b36a69d46ec7ddaf4ef4");
    // Hands the callback and the configured file name to the configured factory, so the platform
    // helper drives creation, migration and validation through _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Must not run on the main thread. Both deletes share one transaction, so either both tables
    // are emptied or neither is.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SkuDetails`");
      _db.execSQL("DELETE FROM `Purchase`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and a VACUUM reclaim the freed space.
      // VACUUM is skipped while an outer transaction is still open, because SQLite refuses it
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the two named
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "SkuDetails","Purchase");
  }

  @Override
  public PurchaseDao purchaseDao() {
    // Double-checked locking: once the DAO exists, the fast path returns it without locking. The
    // second check under the lock stops two racing threads from each building an instance.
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
        // Same double-checked locking as purchaseDao. The SkuDao stored here is a SkuDetailsDao
        // bound to this database.
        if(_skuDao == null) {
          _skuDao = new SkuDetailsDao(this);
        }
        return _skuDao;
      }
    }
  }
}
