/*
 * Builds an AppLog config from the app info service, starts AppLog, and then registers a factory
 * so that IBdtrackerService lookups yield a BdtrackerService. The optional hook can edit the
 * config before AppLog.init reads it, and it is told once the service is registered.
 */
package com.bytedance.mpaas.bdtracker;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceCreator;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.init.tasks.BdtrackerInitTaskHook;

import org.jetbrains.annotations.Nullable;

public class BdTrackerLoader {

    public void init(final Context context, final @Nullable BdtrackerInitTaskHook taskHook) {

        final AppInfoProvider appInfoProvider = ServiceManager.getService(AppInfoProvider.class);

        final String aid = appInfoProvider.getAid();
        final String channel = appInfoProvider.getChannel();

        InitConfig config = new InitConfig(aid, channel);

        config.setAutoStart(true);
        config.setAppName(appInfoProvider.getAppName());

        // A null hook skips both hook calls; otherwise the hook may change aid-derived settings or
        // others on config before init.
        if (taskHook != null) {
            taskHook.before(config);
        }
        //init
        AppLog.init(context, config);
        //register
        ServiceManager.registerService(IBdtrackerService.class, new ServiceCreator<IBdtrackerService>() {
            @Override
            public BdtrackerService create() {
                return new BdtrackerService();
            }
        });

        if (taskHook != null) {
            taskHook.after();
        }
    }

}
