/*
 * Contract for producing an OkHttp Response directly from a Request.
 */
package app.imagecache;

import okhttp3.Response;
import okhttp3.Request;

public interface RequestInterceptor {
    Response intercept(Request request);
}
