package com.briraro.apexgpstracker;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code that has no activity at hand, such as RetrofitService.
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; getAppContext returns null if called before the application object is
     * created.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getAppContext() {
        return context;
    }
}
