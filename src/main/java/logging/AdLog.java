/*
 * Writes error messages to the Android log under the tag "Ads".
 */
package logging;

import android.util.Log;

public final class AdLog
{
    private static final String TAG = "Ads";
    
    private AdLog() {
    }
    
    public static void error(final String message) {
        Log.e(TAG, message);
    }
}
