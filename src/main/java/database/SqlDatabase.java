/*
 * Database abstraction returning Android Cursors. It covers statement compilation, transactions,
 * and raw SQL execution with or without bind arguments. Queries can be made by string or by
 * SqlQuery, optionally cancellable through a CancellationSignal.
 */
package database;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.io.Closeable;
import java.util.List;

public interface SqlDatabase extends Closeable {
    List getAttachedDbs();

    String getPath();

    boolean isOpen();

    SqlStatement compileStatement(String sql);

    void beginTransaction();
    void endTransaction();
    void setTransactionSuccessful();

    boolean inTransaction();
    void execSqlNoArgs(String sql);
    void executeSqlWithArgs(String sql, Object[] bindArgs);

    Cursor query(String query);

    Cursor query(SqlQuery query);

    Cursor queryWithSignal(SqlQuery query, CancellationSignal cancellationSignal);
}
