/*
 * Handles a single message code: it checks the service status for the application context and
 * posts an error notification when that status is resolvable.
 */
package app.availability;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import handler.BaseHandler;

final class AvailabilityHandler extends BaseHandler {
    final ApiAvailability owner;
    private final Context appContext;

    public AvailabilityHandler(ApiAvailability availability, Context context) {
        // Uses the calling thread's looper, or the main looper when the thread has none.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.owner = availability;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int what = message.what;
        // Any code other than 1 is only logged.
        if (what != 1) {
            Log.w("GoogleApiAvailability", new StringBuilder(50).append("Don't know how to handle this message: ").append(what).toString());
            return;
        }
        int statusCode = this.owner.getStatusCode(this.appContext);
        if (this.owner.isResolvable(statusCode)) {
            this.owner.showErrorNotification(this.appContext, statusCode);
        }
    }
}
