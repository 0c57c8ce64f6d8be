/*
 * Keeps the process Application in a static field and registers the shared Activity lifecycle
 * observer on it once. initApp logs an error and returns on null, and the AtomicBoolean lets only
 * the first non-null call take effect, even when calls race across threads.
 */
package app.push;

import android.app.Application;

import com.bytedance.common.push.ActivityLifecycleObserver;
import com.bytedance.push.utils.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 保存 Application，并注册 Activity 生命周期回调
 */
public class AppProvider {

    public static final AtomicBoolean initialized = new AtomicBoolean(false);


    public static volatile Application application;

    /**
     * 初始化
     *
     * @param application Application
     */
    public static void initApp(Application application) {
        if (application == null) {
            Logger.e("AppProvider", "AppProvider.initApp: application is null！！", new Throwable());
            return;
        }

        // getAndSet returns the old flag, so every later call returns here and a different
        // Application passed later does not replace the stored one.
        if (initialized.getAndSet(true)) {
            return;
        }

        AppProvider.application = application;

        application.registerActivityLifecycleCallbacks(ActivityLifecycleObserver.getIns());

    }
}
