package com.ss.android.init.tasks;

import android.content.Context;
import android.content.Intent;

import com.appsflyer.AppsFlyerLib;
import com.bytedance.lego.init.annotation.InitTask;
import com.bytedance.lego.init.model.IInitTask;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.router.SmartRouter;

import app.attribution.DeepLinkHandler;

/**
 * Subscribes to AppsFlyer's deferred deep links: a link found for this install opens through the
 * router, as a tapped link would.
 */
@InitTask(id = "deeplink_init", desc = "deeplink初始化", moduleName = "appsflyer_i18n", mustRunInMainThread = false,
        earliestPeriod = InitPeriod.APP_SUPER2ONCREATEEND, latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND)
public final class InitDeepLinkTask extends IInitTask {

    @Override
    public void run() {
        final Context context = LaunchApplication.getContext();
        AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkHandler(link ->
                SmartRouter.buildRoute(context, link).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).open()));
    }
}
