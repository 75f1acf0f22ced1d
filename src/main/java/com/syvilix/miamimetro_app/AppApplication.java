/*
 * Application subclass whose startup only runs the platform's default onCreate.
 */
package com.syvilix.miamimetro_app;

import android.app.Application;

public class AppApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
