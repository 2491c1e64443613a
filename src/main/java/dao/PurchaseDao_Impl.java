/*
 * Implements PurchaseDao over a RoomDatabase. The constructor prepares an insert-or-replace
 * adapter and two reusable shared statements. Each write runs inside a transaction that is marked
 * successful only after its statement finishes. Every read goes through query, which maps each
 * cursor row into a new PurchaseInfo. bind and query must keep the same fourteen columns paired
 * with matching getters and setters, because one writes a row and the other reads it back.
 */
package dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.billing.PurchaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Room Purchase DAO
 */
public final class PurchaseDao_Impl implements PurchaseDao {
    private final RoomDatabase db;
    /**
     * Compiles the INSERT OR REPLACE once and is reused by every insert call.
     */
    private final EntityInsertionAdapter insertOrReplaceAdapter;
    /**
     * Shared statements are acquired per call and released in finally, so the next call can reuse
     * the compiled form.
     */
    private final SharedSQLiteStatement setAcknowledgedStatement;
    private final SharedSQLiteStatement deletePurchaseStatement;

    public PurchaseDao_Impl(RoomDatabase database) {
        db = database;
        insertOrReplaceAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Fourteen placeholders, one per listed column, which bind fills by position from
                // 1 to 14.
                return "INSERT OR REPLACE INTO `Purchase` (`orderId`,`packageName`,`sku`,`skuType`,`purchaseTime`,`purchaseToken`,`purchaseState`,`developerPayload`,`acknowledged`,`autoRenewing`,`originalJson`,`signature`,`obfuscatedAccountId`,`obfuscatedProfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // The cast is unchecked, so any entity that is not a PurchaseInfo throws
                // ClassCastException.
                PurchaseInfo info = (PurchaseInfo) entity;
                bindString(statement, 1, info.getOrderId());
                bindString(statement, 2, info.getPackageName());
                bindString(statement, 3, info.getSku());
                bindString(statement, 4, info.getUserId());
                statement.bindLong(5, info.getPurchaseTime());
                bindString(statement, 6, info.getToken());
                statement.bindLong(7, info.getQuantity());
                bindString(statement, 8, info.getDeveloperPayload());
                // Booleans are stored as 1 or 0, and query reads any non-zero value back as true.
                statement.bindLong(9, info.isAcknowledged() ? 1 : 0);
                statement.bindLong(10, info.isAutoRenewing() ? 1 : 0);
                bindString(statement, 11, info.getProductType());
                bindString(statement, 12, info.getSignature());
                bindString(statement, 13, info.getObfuscatedAccountId());
                bindString(statement, 14, info.getObfuscatedProfileId());
            }
        };
        setAcknowledgedStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "UPDATE Purchase SET acknowledged = (?) WHERE purchaseToken = (?)";
            }
        };
        deletePurchaseStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM Purchase WHERE skuType = (?)";
            }
        };
    }

    /**
     * Routes a null field to bindNull so it is stored as SQL NULL rather than passed to
     * bindString.
     */
    private static void bindString(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insert(PurchaseInfo purchaseInfo) {
        // Room's check that no suspending coroutine transaction is active on this thread; every
        // method here starts with it.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        // setTransactionSuccessful is reached only if the insert did not throw, so endTransaction
        // in finally commits or rolls back accordingly.
        try {
            insertOrReplaceAdapter.insert(purchaseInfo);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void setAcknowledged(String purchaseToken, boolean acknowledged) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = setAcknowledgedStatement.acquire();
        // Binding follows the order in the SQL: the acknowledged flag first, the token second.
        statement.bindLong(1, acknowledged ? 1 : 0);
        bindString(statement, 2, purchaseToken);
        db.beginTransaction();
        try {
            // A token that matches no row updates nothing and raises no error.
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setAcknowledgedStatement.release(statement);
        }
    }

    @Override
    public void deletePurchase(String skuType) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = deletePurchaseStatement.acquire();
        bindString(statement, 1, skuType);
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deletePurchaseStatement.release(statement);
        }
    }

    @Override
    public void deleteNotIn(String[] skus, String skuType) {
        db.assertNotSuspendingTransaction();
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // With skus {"a","b"} this builds "DELETE FROM Purchase WHERE sku NOT IN (?,?) AND skuType
        // = (?)".
        stringBuilder.append("DELETE FROM Purchase WHERE sku NOT IN (");
        final int inputSize = skus.length;
        StringUtil.appendPlaceholders(stringBuilder, inputSize);
        stringBuilder.append(") AND skuType = (?)");
        // Compiled fresh on each call, because the placeholder count depends on skus.length.
        final SupportSQLiteStatement statement = db.compileStatement(stringBuilder.toString());
        int argIndex = 1;
        for (String item : skus) {
            bindString(statement, argIndex, item);
            argIndex++;
        }
        // The skus take positions 1 to n, so skuType binds at n + 1; with two skus it binds at 3.
        bindString(statement, 1 + inputSize, skuType);
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<PurchaseInfo> getAll() {
        // The second argument is the number of placeholders, here none.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Purchase", 0);
        return query(acquire);
    }

    @Override
    public PurchaseInfo getPurchase(String purchaseToken) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Purchase WHERE purchaseToken = (?)", 1);
        if (purchaseToken == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, purchaseToken);
        }
        List<PurchaseInfo> result = query(acquire);
        // Only the first matching row is returned, and no match gives null.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public PurchaseInfo findPurchase(String sku) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Purchase WHERE sku = (?)", 1);
        if (sku == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, sku);
        }
        List<PurchaseInfo> result = query(acquire);
        return result.isEmpty() ? null : result.get(0);
    }

    private List<PurchaseInfo> query(RoomSQLiteQuery acquire) {
        db.assertNotSuspendingTransaction();
        // The false flag asks DBUtil not to copy the cursor, and no cancellation signal is passed.
        Cursor cursor = DBUtil.query(db, acquire, false, null);
        try {
            // Column indexes are looked up by name once per query, so the mapping does not depend
            // on the column order of SELECT *. A missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "orderId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "skuType");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseToken");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "purchaseState");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "developerPayload");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "acknowledged");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "autoRenewing");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "signature");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "obfuscatedAccountId");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "obfuscatedProfileId");
            // Presized from the row count so the list does not grow while rows are added.
            List<PurchaseInfo> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                PurchaseInfo purchaseInfo = new PurchaseInfo();
                purchaseInfo.setOrderId(cursor.getString(columnIndexOrThrow));
                purchaseInfo.setPackageName(cursor.getString(columnIndexOrThrow2));
                purchaseInfo.setSku(cursor.getString(columnIndexOrThrow3));
                purchaseInfo.setUserId(cursor.getString(columnIndexOrThrow4));
                purchaseInfo.setPurchaseTime(cursor.getLong(columnIndexOrThrow5));
                purchaseInfo.setToken(cursor.getString(columnIndexOrThrow6));
                purchaseInfo.setQuantity(cursor.getInt(columnIndexOrThrow7));
                purchaseInfo.setDeveloperPayload(cursor.getString(columnIndexOrThrow8));
                purchaseInfo.setAcknowledged(cursor.getInt(columnIndexOrThrow9) != 0);
                purchaseInfo.setAutoRenewing(cursor.getInt(columnIndexOrThrow10) != 0);
                purchaseInfo.setProductType(cursor.getString(columnIndexOrThrow11));
                purchaseInfo.setSignature(cursor.getString(columnIndexOrThrow12));
                purchaseInfo.setObfuscatedAccountId(cursor.getString(columnIndexOrThrow13));
                purchaseInfo.setObfuscatedProfileId(cursor.getString(columnIndexOrThrow14));
                result.add(purchaseInfo);
            }
            return result;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when mapping throws.
            cursor.close();
            acquire.release();
        }
    }
}
