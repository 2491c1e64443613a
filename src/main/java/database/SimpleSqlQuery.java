/*
 * An SqlQuery holding SQL text and an optional array of positional arguments; bind passes them to
 * an SqlBinder one by one, choosing the bind call from each argument's runtime type.
 */
package database;

public final class SimpleSqlQuery implements SqlQuery {
    private final Object[] bindArgs;
    private final String sql;

    public SimpleSqlQuery(String sql, Object[] bindArgs) {
        this.sql = sql;
        this.bindArgs = bindArgs;
    }

    /**
     * Same as passing a null argument array, which binds nothing.
     */
    public SimpleSqlQuery(String sql) {
        this(sql, null);
    }

    /**
     * Floats widen to double; Long, Integer, Short and Byte go through bindLong; Booleans become 1
     * or 0; any other type, such as a Character, throws IllegalArgumentException.
     */
    private static void bindArgument(SqlBinder binder, int index, Object argument) {
        if (argument == null) {
            binder.bindNull(index);
            return;
        }
        if (argument instanceof byte[]) {
            binder.bindBlob(index, (byte[]) argument);
            return;
        }
        if (argument instanceof Float) {
            binder.bindDouble(index, ((Number) argument).floatValue());
            return;
        }
        if (argument instanceof Double) {
            binder.bindDouble(index, ((Number) argument).doubleValue());
            return;
        }
        if (argument instanceof Long) {
            binder.bindLong(index, ((Number) argument).longValue());
            return;
        }
        if (argument instanceof Integer) {
            binder.bindLong(index, ((Number) argument).intValue());
            return;
        }
        if (argument instanceof Short) {
            binder.bindLong(index, ((Number) argument).shortValue());
            return;
        }
        if (argument instanceof Byte) {
            binder.bindLong(index, ((Number) argument).byteValue());
            return;
        }
        if (argument instanceof String) {
            binder.bindString(index, (String) argument);
            return;
        }
        if (argument instanceof Boolean) {
            binder.bindLong(index, ((Boolean) argument).booleanValue() ? 1L : 0L);
            return;
        }
        throw new IllegalArgumentException("Cannot bind " + argument + " at index " + index
                + " Supported types: null, byte[], float, double, long, int, short, byte, string");
    }

    // Bind positions are 1-based.
    public static void bindAll(SqlBinder binder, Object[] arguments) {
        // A null array binds nothing and is not an error.
        if (arguments == null) {
            return;
        }
        // Example: {"a", 5, true} becomes bindString(1, "a"), bindLong(2, 5), bindLong(3, 1); a
        // null element binds NULL at its position.
        int i = 0;
        for (Object obj : arguments) {
            i++;
            bindArgument(binder, i, obj);
        }
    }

    @Override // database.SqlQuery
    public void bind(SqlBinder statement) {
        // Binds the arguments given at construction, in array order.
        bindAll(statement, this.bindArgs);
    }

    @Override // database.SqlQuery
    public String getSql() {
        return this.sql;
    }
}
