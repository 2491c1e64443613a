/*
 * Callback pair that reports whether a load succeeded or failed with an exception.
 */
package app.imagecache;

public interface LoadCallback {

    void onSuccess();

    void onFailure(Exception ex);
}
