/*
 * Resolves string resources by name: one helper picks the package that owns a known resource and
 * falls back to the context's own package, and the other turns a name into that package's string.
 */
package app.config;

import android.content.Context;
import android.content.res.Resources;

import app.common.CommonStrings;

public abstract class ResourceUtils {
    public static String getResourcePackageName2(Context context) {
        String str;
        try {
            str = context.getResources().getResourcePackageName(CommonStrings.common_google_play_services_unknown_issue);
        } catch (Resources.NotFoundException unused) {
            str = context.getPackageName();
        }
        return str;
    }

    public static final String getStringResource(String name, Resources resources, String packageName) {
        int identifier = resources.getIdentifier(name, "string", packageName);
        // getIdentifier returns 0 when no string with that name exists, so a missing resource
        // yields null instead of an exception.
        if (identifier == 0) {
            return null;
        }
        try {
            return resources.getString(identifier);
        } catch (Resources.NotFoundException unused) {
            return null;
        }
    }
}
