/*
 * Contract for a string-keyed bitmap store that reports its current and maximum size.
 */
package app.imagecache;

import android.graphics.Bitmap;

public interface ImageCache {

    void put(String key, Bitmap bitmap);

    Bitmap get(String key);

    int size();

    int getMaxSize();
}
