/*
 * Loads three localized strings for each of three groups, plus matching icon and box drawable IDs,
 * once when the class is initialized, and hands them out through the singleton's accessors. The
 * strings come from the context supplied by DorraTraApplication.Companion, so that provider must
 * already hold a context the first time HelpMenuData is touched, and a later language change is
 * not picked up. Each accessor returns the shared array itself, so a caller that writes into it
 * alters what every other caller sees.
 */
package app.dorratra;

import android.content.Context;

import com.ZALVATO.VideoWatermark.DorraTraApplication;
import com.ZALVATO.VideoWatermark.R;

public final class HelpMenuData {
    public static final HelpMenuData instance;
    private static String[] helpLabels;

    private static String[] feedbackLabels;

    private static String[] contactLabels;

    private static int[] iconResIds;

    private static int[] boxResIds;

    static {
        HelpMenuData helpMenuData = new HelpMenuData();
        instance = helpMenuData;

        // All five arrays are parallel, so index 0, 1 and 2 each describe one entry: need_help,
        // feedback, ask_for_help, the info icon and box1 all sit at index 0.
        String[] strArr = new String[3];
        DorraTraApplication.ContextProvider contextProvider = DorraTraApplication.Companion;
        Context context = contextProvider.getContext();
        strArr[0] = context.getResources().getString(R.string.need_help);
        Context context2 = contextProvider.getContext();
        strArr[1] = context2.getResources().getString(R.string.give_suggestions);
        Context context3 = contextProvider.getContext();
        strArr[2] = context3.getResources().getString(R.string.thank_you);
        helpLabels = strArr;

        String[] strArr2 = new String[3];
        Context context4 = contextProvider.getContext();
        strArr2[0] = context4.getResources().getString(R.string.feedback);
        Context context5 = contextProvider.getContext();
        strArr2[1] = context5.getResources().getString(R.string.feature);
        Context context6 = contextProvider.getContext();
        strArr2[2] = context6.getResources().getString(R.string.fivestars);
        feedbackLabels = strArr2;

        String[] strArr3 = new String[3];
        Context context7 = contextProvider.getContext();
        strArr3[0] = context7.getResources().getString(R.string.ask_for_help);
        Context context8 = contextProvider.getContext();
        strArr3[1] = context8.getResources().getString(R.string.send);
        Context context9 = contextProvider.getContext();
        strArr3[2] = context9.getResources().getString(R.string.give_five_stars);
        contactLabels = strArr3;

        iconResIds = new int[]{R.mipmap.info, R.mipmap.send, R.mipmap.star};
        boxResIds = new int[]{R.drawable.box1, R.drawable.box2, R.drawable.box3};
    }

    private HelpMenuData() {
    }

    /**
     * Returns boxResIds, the box drawable resource IDs.
     */
    public final int[] colors() {
        return boxResIds;
    }

    public final String[] labels() {
        return contactLabels;
    }

    public final String[] descriptions() {
        return feedbackLabels;
    }

    public final String[] titles() {
        return helpLabels;
    }

    public final int[] icons() {
        return iconResIds;
    }
}
