// Stand-in for the push SDK: the pull module's entry that push calls at init and start.
package com.bytedance.android.service.manager.pull;

public interface PullExternalService {
    void initOnApplication();

    void start(PullConfiguration configuration);

    boolean isUseNewApi();

    boolean isUseNewApi(int strategy);

    boolean isNeedRequestOldComposeApi(int strategy);

    boolean isUseNewOnlineLocalPushApi();

    boolean isUseNewOnlineRedBadgeApi();

    boolean isUseNewAllianceLocalPushApi();

    boolean isUseNewAllianceRedBadgeApi();
}
