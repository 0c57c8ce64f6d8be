/*
 * Gives the SDK monitor a session id by looking up the tracker service on each call; one shared
 * INSTANCE is used.
 */
package com.bytedance.mpaas.commonmonitor;

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

public final class SessionIdCommonParams implements SDKMonitor.IGetCommonParams {



    @Override
    public  final  String getSessionId(){
        IBdtrackerService bdtrackerService =
                ServiceManager.getService(IBdtrackerService.class);
        // Yields null when the lookup finds no service; BdtrackerService.getSessionId also returns
        // null.
        return bdtrackerService != null ? bdtrackerService.getSessionId() : null;
    }

    public final static  SessionIdCommonParams INSTANCE = new SessionIdCommonParams();
}
