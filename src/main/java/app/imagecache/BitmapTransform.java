/*
 * Contract for turning one bitmap into another, identified by a key string.
 */
package app.imagecache;

import android.graphics.Bitmap;

public interface BitmapTransform {

    Bitmap transform(Bitmap source);

    String getKey();
}
