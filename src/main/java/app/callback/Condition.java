/*
 * Declares a single yes-or-no test that callers evaluate on demand.
 */
package app.callback;

public interface Condition {
    boolean check();
}
