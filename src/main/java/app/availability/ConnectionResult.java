/*
 * Immutable holder of a version code, a status code, a resolution PendingIntent and a message. Its
 * package-private constructor lets only app.availability code create one.
 */
package app.availability;

import android.app.PendingIntent;

public final class ConnectionResult {
    private final int versionCode;
    private final int statusCode;
    private final PendingIntent resolution;
    private final String message;

    ConnectionResult(int versionCode, int statusCode, PendingIntent resolution, String message) {
        this.versionCode = versionCode;
        this.statusCode = statusCode;
        this.resolution = resolution;
        this.message = message;
    }
}
