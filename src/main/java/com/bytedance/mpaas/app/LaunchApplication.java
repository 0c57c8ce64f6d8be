package com.bytedance.mpaas.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.lego.init.InitScheduler;
import com.bytedance.lego.init.TaskCollectorManager;
import com.bytedance.lego.init.model.InitPeriod;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Base application of the app: keeps the application and the name of the process it runs in for
 * the code that has no context at hand, runs the start-up tasks of TaskCollectorManager's task
 * graph in their periods, and starts the image pipeline.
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
        sApplication = this;
        sProcessName = Application.getProcessName();
        sIsMainProcess = TextUtils.isEmpty(sProcessName) || sProcessName.equals(base.getPackageName());
        InitScheduler.init(TaskCollectorManager.getInitTaskIndexs(), sIsMainProcess);
        InitScheduler.onPeriod(InitPeriod.APP_ATTACHBASE2SUPER);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        InitScheduler.onPeriod(InitPeriod.APP_ONCREATE2SUPER);
        super.onCreate();
        // The image pipeline that every SimpleDraweeView of the app loads through.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }
        InitScheduler.onPeriod(InitPeriod.APP_SUPER2ONCREATEEND);
    }
}
