/* The application; holds the stored local theme (1, 2 or 3). */
package com.tordaTra.portal;

import android.app.Application;

import unnamed.ToastUtils;

/**
 * Keeps the running instance in a static field so that code without a Context, such as
 * AppUtils.themeColor, can reach the preferences.
 */
public class ViVhApplication extends Application {
    private static ViVhApplication app;

    public static ViVhApplication getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        ToastUtils.init(this);
    }

    /**
     * Reads "local_theme" from the private "portal" preferences and returns 1 when it is unset;
     * AppUtils maps 2 and 3 to their own colours and every other value to theme 1.
     */
    public int getLocalTheme() {
        return getSharedPreferences("portal", MODE_PRIVATE).getInt("local_theme", 1);
    }
}
