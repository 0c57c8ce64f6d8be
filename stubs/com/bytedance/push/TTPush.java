// Stand-in for the maker's push SDK: no push channel; init keeps the application for push, watches its activities,
// lets the pull module init and tells whether this is the app's main process; the item-click listener is kept, and
// the app's push configuration (BDPushConfiguration, beside this class) is made on first use.
package com.bytedance.push;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullExternalService;
import com.bytedance.common.support.PushCommonSupport;

import com.bytedance.push.configuration.AbsBDPushConfiguration;

import app.push.AppProvider;

public class TTPush {
    public static final TTPush INSTANCE = new TTPush();

    private OnPushItemClickListener pushItemClickListener;
    private Application application;
    private AbsBDPushConfiguration configuration;

    /** True in the app's main process, where the app goes on with its start. */
    public static boolean init(Application application) {
        String processName = Application.getProcessName();
        INSTANCE.application = application;
        BDPush.getPushService().initialized = true;
        PushCommonSupport.getInstance().getPushConfigurationService().getPushCommonConfiguration().mApplication = application;
        AppProvider.initApp(application);
        PullExternalService pull = PushServiceManager.get().getPullExternalService();
        if (pull != null) {
            pull.initOnApplication();
        }
        return TextUtils.isEmpty(processName) || processName.equals(application.getPackageName());
    }

    public static void setPushItemClickListener(OnPushItemClickListener listener) {
        INSTANCE.pushItemClickListener = listener;
    }

    public OnPushItemClickListener getPushItemClickListener() {
        return pushItemClickListener;
    }

    /** The app's push configuration, made once its services are up (on the first push it handles). */
    public synchronized AbsBDPushConfiguration getConfiguration() {
        if (configuration == null) {
            configuration = new BDPushConfiguration(application);
        }
        return configuration;
    }
}
