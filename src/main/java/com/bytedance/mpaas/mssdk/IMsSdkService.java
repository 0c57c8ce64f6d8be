/*
 * Declares a service that takes collection mode updates and reports named events, cold start, did
 * and iid updates, and login.
 */
package com.bytedance.mpaas.mssdk;

import com.bytedance.news.common.service.manager.IService;

public interface IMsSdkService extends IService {
    void collectModeUpdate(CollectMode mode);

    void report(String event);

    void reportColdStart();

    void reportDidIidUpdate(String did, String iid);

    void reportLogin();
}
