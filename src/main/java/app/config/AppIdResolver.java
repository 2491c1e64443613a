/*
 * Looks up the "google_app_id" string resource in the given package or, when that is null or
 * empty, in the package that ResourceUtils derives from the context.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import internal.Checks;

public abstract class AppIdResolver {
    public static String readGoogleAppId(Context context, String str, String packageName) {
        Checks.checkNotNull(context);
        return ResourceUtils.getStringResource("google_app_id", context.getResources(), TextUtils.isEmpty(packageName) ? ResourceUtils.getResourcePackageName2(context) : packageName);
    }
}
