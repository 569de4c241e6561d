/*
 * Application subclass that, at process start, keeps itself in a static context, configures the
 * Prefs library and installs a Timber debug logger.
 */
package com.app.EdugorillaTest1.Application;

import android.content.Context;

import com.pixplicity.easyprefs.library.Prefs;

import timber.log.Timber;

public class AppController extends android.app.Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Prefs reads and writes elsewhere in the app rely on this build having run first.
        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        Timber.plant(new Timber.DebugTree());
    }
}
