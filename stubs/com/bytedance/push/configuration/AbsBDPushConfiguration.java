// Stand-in for the maker's push SDK: what the host app supplies to set up push.
package com.bytedance.push.configuration;

import android.app.Application;

import com.bytedance.push.frontier.FrontierStrategy;
import com.bytedance.push.frontier.interfaze.IFrontierService;
import com.bytedance.push.interfaze.IEventSender;
import com.bytedance.push.interfaze.IPushMsgShowInterceptor;
import com.bytedance.push.interfaze.OnPushClickListener;

public abstract class AbsBDPushConfiguration {
    private final Application application;

    public AbsBDPushConfiguration(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public abstract FrontierStrategy getFrontierMode();

    public abstract IFrontierService getFrontierService();

    public abstract BDPushBaseConfiguration getBDPushBaseConfiguration();

    public abstract IPushMsgShowInterceptor getPushMsgShowInterceptor();

    public abstract boolean autoRequestNotificationPermission();

    public abstract boolean isDebug();

    public abstract IEventSender getEventSender();

    public abstract OnPushClickListener getOnPushClickListener();
}
