package com.bytedance.mpaas.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Base application of the app: keeps the application and the name of the process it runs in for
 * the code that has no context at hand, and starts the image pipeline.
 */
public class LaunchApplication extends Application {
    public static Application sApplication;
    public static String sProcessName;
    public static boolean sIsMainProcess;

    public static Context getContext() {
        return sApplication;
    }

    public static Application getInstance() {
        return sApplication;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        sApplication = this;
        sProcessName = Application.getProcessName();
        sIsMainProcess = TextUtils.isEmpty(sProcessName) || sProcessName.equals(base.getPackageName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The image pipeline that every SimpleDraweeView of the app loads through.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }
    }
}
