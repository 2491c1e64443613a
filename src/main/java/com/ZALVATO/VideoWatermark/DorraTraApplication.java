package com.ZALVATO.VideoWatermark;

import android.app.Application;
import android.content.Context;

// The Application named in the manifest: it keeps the application context for classes that have none at hand
// (app.dorratra.HelpMenuData reads it through Companion.getContext()).
public final class DorraTraApplication extends Application {
    public static final ContextProvider Companion = new ContextProvider();
    private static Context appContext;

    public static final class ContextProvider {
        public Context getContext() {
            return appContext;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }
}
