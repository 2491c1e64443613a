/*
 * Single-method callback handed a result object, which may be null.
 */
package app.dorratra;

public interface ResultCallback {
    void onResult(Object result);
}
