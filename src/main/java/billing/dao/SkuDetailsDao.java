/*
 * Stores and reads SkuDetailsInfo rows in the SkuDetails table of a Room database. The constructor
 * builds statement adapters whose bind methods copy the 18 fields of a SkuDetailsInfo into the 18
 * positional placeholders in column order, binding SQL NULL for null strings. insert writes a row
 * through the INSERT OR REPLACE adapter inside a transaction. findBySku and getSkuType run
 * parameterized SELECTs on the sku column and return null when no row matches. Each read closes
 * its cursor and releases its pooled query in a finally block.
 */
package billing.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.SkuDetailsInfo;

import dao.SkuDao;

/**
 * Room SkuDetails DAO
 */
public final class SkuDetailsDao implements SkuDao {
    /**
     * The database every method uses for its transaction calls and queries; the adapters are built
     * on the same instance.
     */
    private final RoomDatabase db;
    /**
     * Backs insert: when the new row conflicts with an existing row on a key or unique constraint,
     * SQLite deletes the old row and writes the new one.
     */
    private final EntityInsertionAdapter insertOrReplaceAdapter;
    /**
     * Same column binding as the replace adapter, but with OR ABORT: a conflict makes the
     * statement fail with an error and leaves the existing row in place.
     */
    private final EntityInsertionAdapter insertAdapter;
    /**
     * Deletes by sku alone, so the other 17 fields of the entity passed in play no part in which
     * rows are removed.
     */
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    public SkuDetailsDao(RoomDatabase database) {
        db = database;
        insertOrReplaceAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // The order of this column list fixes the placeholder positions 1 to 18;
                // bindSkuDetails below must bind in the same order, so adding or moving a column
                // means changing both, plus the column lookups in findBySku.
                return "INSERT OR REPLACE INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // The entity is cast without a check, so passing anything other than a
                // SkuDetailsInfo throws ClassCastException.
                bindSkuDetails(statement, (SkuDetailsInfo) entity);
            }

            // Placeholder indexes count from 1, matching the column list; for example sku is the
            // second column and is bound at index 2. Each string getter is null-checked so a null
            // field is stored as SQL NULL rather than passed to bindString.
            public void bindSkuDetails(SupportSQLiteStatement statement, SkuDetailsInfo info) {
                if (info.getSkuDetailsToken() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, info.getSkuDetailsToken());
                }
                if (info.getSku() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, info.getSku());
                }
                if (info.getPackageName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, info.getPackageName());
                }
                if (info.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, info.getType());
                }
                if (info.getPrice() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, info.getPrice());
                }
                // Numeric fields are bound with bindLong and no null check, so whatever number the
                // getter returns is stored as-is.
                statement.bindLong(6, info.getPriceAmountMicros());
                if (info.getPriceCurrencyCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, info.getPriceCurrencyCode());
                }
                if (info.getSubscriptionPeriod() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, info.getSubscriptionPeriod());
                }
                if (info.getFreeTrialPeriod() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, info.getFreeTrialPeriod());
                }
                statement.bindLong(10, info.getIntroductoryPriceAmountMicros());
                if (info.getIntroductoryPricePeriod() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, info.getIntroductoryPricePeriod());
                }
                if (info.getIntroductoryPrice() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, info.getIntroductoryPrice());
                }
                // Written with bindLong here but read back with getInt in findBySku.
                statement.bindLong(13, info.getIntroductoryPriceCycles());
                if (info.getTitle() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, info.getTitle());
                }
                if (info.getDescription() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, info.getDescription());
                }
                if (info.getOriginalPrice() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, info.getOriginalPrice());
                }
                statement.bindLong(17, info.getOriginalPriceAmountMicros());
                if (info.getIconUrl() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, info.getIconUrl());
                }
            }
        };
        insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Unlike the replace adapter, a conflicting row here makes the insert fail with an
                // error instead of overwriting the stored one.
                return "INSERT OR ABORT INTO `SkuDetails` (`skuDetailsToken`,`sku`,`packageName`,`type`,`price`,`price_amount_micros`,`price_currency_code`,`subscriptionPeriod`,`freeTrialPeriod`,`introductoryPriceAmountMicros`,`introductoryPricePeriod`,`introductoryPrice`,`introductoryPriceCycles`,`title`,`description`,`original_price`,`original_price_micros`,`iconUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindSkuDetails(statement, (SkuDetailsInfo) entity);
            }

            // A separate copy of the binding logic; it has to stay in step with both this
            // adapter's column list and the replace adapter's binding.
            public void bindSkuDetails(SupportSQLiteStatement statement, SkuDetailsInfo info) {
                if (info.getSkuDetailsToken() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, info.getSkuDetailsToken());
                }
                if (info.getSku() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, info.getSku());
                }
                if (info.getPackageName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, info.getPackageName());
                }
                if (info.getType() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, info.getType());
                }
                if (info.getPrice() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, info.getPrice());
                }
                statement.bindLong(6, info.getPriceAmountMicros());
                if (info.getPriceCurrencyCode() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, info.getPriceCurrencyCode());
                }
                if (info.getSubscriptionPeriod() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, info.getSubscriptionPeriod());
                }
                if (info.getFreeTrialPeriod() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, info.getFreeTrialPeriod());
                }
                statement.bindLong(10, info.getIntroductoryPriceAmountMicros());
                if (info.getIntroductoryPricePeriod() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, info.getIntroductoryPricePeriod());
                }
                if (info.getIntroductoryPrice() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, info.getIntroductoryPrice());
                }
                statement.bindLong(13, info.getIntroductoryPriceCycles());
                if (info.getTitle() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, info.getTitle());
                }
                if (info.getDescription() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, info.getDescription());
                }
                if (info.getOriginalPrice() == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, info.getOriginalPrice());
                }
                statement.bindLong(17, info.getOriginalPriceAmountMicros());
                if (info.getIconUrl() == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, info.getIconUrl());
                }
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // Removes every row whose sku equals the bound value; a null sku binds NULL, and
                // since `sku = NULL` is never true in SQL, nothing is deleted.
                return "DELETE FROM `SkuDetails` WHERE `sku` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                SkuDetailsInfo info = (SkuDetailsInfo) entity;
                if (info.getSku() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, info.getSku());
                }
            }
        };
    }

    @Override
    public SkuDetailsInfo findBySku(String sku) {
        // A pooled query with one argument slot; it is returned to the pool by release() in the
        // finally block, so it must not be used after this method returns.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM SkuDetails WHERE sku = (?)", 1);
        // A null sku binds NULL, which no row can equal under `=`, so the method then returns
        // null.
        if (sku == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, sku);
        }
        // Room's check that this blocking call is not made from inside a coroutine-based
        // transaction; it throws if it is.
        db.assertNotSuspendingTransaction();
        // The false argument leaves the cursor uncopied and the null means no cancellation signal,
        // so the cursor reads straight from the database until it is closed.
        Cursor cursor = DBUtil.query(db, acquire, false, null);
        try {
            // Column positions are looked up by name once, before reading, so the result does not
            // depend on the column order that SELECT * returns; a missing column throws
            // IllegalArgumentException.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "skuDetailsToken");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "price");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "price_amount_micros");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "price_currency_code");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "subscriptionPeriod");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "freeTrialPeriod");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "introductoryPriceAmountMicros");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "introductoryPricePeriod");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "introductoryPrice");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "introductoryPriceCycles");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int columnIndexOrThrow15 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int columnIndexOrThrow16 = CursorUtil.getColumnIndexOrThrow(cursor, "original_price");
            int columnIndexOrThrow17 = CursorUtil.getColumnIndexOrThrow(cursor, "original_price_micros");
            int columnIndexOrThrow18 = CursorUtil.getColumnIndexOrThrow(cursor, "iconUrl");
            SkuDetailsInfo skuDetailsInfo;
            // Only the first row is read; if several rows share this sku, which one is returned
            // depends on the order SQLite produces them in.
            if (cursor.moveToFirst()) {
                skuDetailsInfo = new SkuDetailsInfo();
                skuDetailsInfo.setSkuDetailsToken(cursor.getString(columnIndexOrThrow));
                skuDetailsInfo.setSku(cursor.getString(columnIndexOrThrow2));
                skuDetailsInfo.setPackageName(cursor.getString(columnIndexOrThrow3));
                skuDetailsInfo.setType(cursor.getString(columnIndexOrThrow4));
                skuDetailsInfo.setPrice(cursor.getString(columnIndexOrThrow5));
                skuDetailsInfo.setPriceAmountMicros(cursor.getLong(columnIndexOrThrow6));
                skuDetailsInfo.setPriceCurrencyCode(cursor.getString(columnIndexOrThrow7));
                skuDetailsInfo.setSubscriptionPeriod(cursor.getString(columnIndexOrThrow8));
                skuDetailsInfo.setFreeTrialPeriod(cursor.getString(columnIndexOrThrow9));
                skuDetailsInfo.setIntroductoryPriceAmountMicros(cursor.getLong(columnIndexOrThrow10));
                skuDetailsInfo.setIntroductoryPricePeriod(cursor.getString(columnIndexOrThrow11));
                skuDetailsInfo.setIntroductoryPrice(cursor.getString(columnIndexOrThrow12));
                // Read with getInt, so a stored value outside the int range does not come back as
                // the value that was written.
                skuDetailsInfo.setIntroductoryPriceCycles(cursor.getInt(columnIndexOrThrow13));
                skuDetailsInfo.setTitle(cursor.getString(columnIndexOrThrow14));
                skuDetailsInfo.setDescription(cursor.getString(columnIndexOrThrow15));
                skuDetailsInfo.setOriginalPrice(cursor.getString(columnIndexOrThrow16));
                skuDetailsInfo.setOriginalPriceAmountMicros(cursor.getLong(columnIndexOrThrow17));
                skuDetailsInfo.setIconUrl(cursor.getString(columnIndexOrThrow18));
            } else {
                // No matching row gives null, so callers have to check the result before using it.
                skuDetailsInfo = null;
            }
            return skuDetailsInfo;
        } finally {
            // The cursor is closed before the query goes back to the pool, and both steps run even
            // when a column lookup or getter throws.
            cursor.close();
            acquire.release();
        }
    }

    @Override
    public void insert(SkuDetailsInfo skuDetailsInfo) {
        // The insert runs inside an explicit transaction: setTransactionSuccessful marks it to
        // commit, and if the insert throws, endTransaction rolls it back without that mark.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertOrReplaceAdapter.insert(skuDetailsInfo);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public String getSkuType(String sku) {
        // Selects only the type column, so the value is read from cursor index 0.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT type FROM SkuDetails WHERE sku = (?)", 1);
        if (sku == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, sku);
        }
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, acquire, false, null);
        try {
            String str;
            // Returns null both when no row matches and when the matching row's type is NULL; the
            // two cases cannot be told apart from the result.
            if (cursor.moveToFirst()) {
                str = cursor.getString(0);
            } else {
                str = null;
            }
            return str;
        } finally {
            // Same cleanup order as findBySku: close the cursor first, then return the query to
            // the pool.
            cursor.close();
            acquire.release();
        }
    }
}
