/*
 * Stores the Application object in a static as soon as the process creates it, before any activity
 * starts.
 */
package demo;

import android.app.Application;

/**
 * The application named by the manifest. The ad classes in demo.util read it through mApp.
 */
public class MyApplication extends Application {
    public static MyApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
    }
}
