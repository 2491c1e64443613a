/*
 * Pairs SQL text with a step binding its arguments to an SqlBinder.
 */
package database;

public interface SqlQuery {
    void bind(SqlBinder sqlBinder);

    String getSql();
}
