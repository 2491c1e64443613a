/*
 * Re-exports one generated string id under this package's name.
 */
package app.common;

import com.ZALVATO.VideoWatermark.R;

public abstract class CommonStrings {
    public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
}
