/*
 * Exposes the pull service through the external service interface by forwarding initialisation and
 * start calls to the pull service held by the shared container. It also answers which request APIs
 * to use, reading a bit-flag strategy integer from the container's pull settings. Each flag check
 * masks one bit (1, 16, 256 or 4096) of that integer or of a caller-supplied value.
 */
package com.ss.android.pull;

import com.bytedance.android.push.service.manager.annotation.ServiceProvider;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.android.service.manager.pull.PullExternalService;

import app.push.sdk.pull.log.Logger2;
import f.b0.b.r.service.ServiceContainer;
import f.b0.b.r.service.impl.PullServiceImpl;

import java.util.Objects;

@ServiceProvider
public class PullServiceProvider implements PullExternalService {
    /**
     * The cast requires the container's pull service to be a PullServiceImpl, otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public void initOnApplication() {
        ((PullServiceImpl) ServiceContainer.getInstance().getPullService()).initOnApplication();
    }

    @Override
    public void start(PullConfiguration configuration) {
        ((PullServiceImpl) ServiceContainer.getInstance().getPullService()).start(configuration);
    }

    @Override
    public boolean isUseNewApi() {
        int pullApiStrategy = ServiceContainer.getInstance().getPullSettings().getPullApiStrategy();
        Logger2.debug("PullSettingsService", "pullApiStrategy is for " + pullApiStrategy);
        // Any nonzero strategy counts as the new API, so a strategy of 16 alone returns true.
        if (pullApiStrategy != 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isUseNewApi(int i) {
        // The settings are only checked for null; the result depends solely on the argument.
        Objects.requireNonNull(ServiceContainer.getInstance().getPullSettings());
        return i != 0;
    }

    @Override
    public boolean isNeedRequestOldComposeApi(int i) {
        Objects.requireNonNull(ServiceContainer.getInstance().getPullSettings());
        // True unless both the 4096 and 256 bits are set: 4352 gives false, 4096 alone gives true.
        return (i & 4096) != 4096 || (i & 256) != 256;
    }

    @Override
    public boolean isUseNewOnlineLocalPushApi() {
        // A strategy of 17 has bit 16 set, so this returns true.
        return (ServiceContainer.getInstance().getPullSettings().getPullApiStrategy() & 16) == 16;
    }

    @Override
    public boolean isUseNewOnlineRedBadgeApi() {
        return (ServiceContainer.getInstance().getPullSettings().getPullApiStrategy() & 1) == 1;
    }

    @Override
    public boolean isUseNewAllianceLocalPushApi() {
        return (ServiceContainer.getInstance().getPullSettings().getPullApiStrategy() & 4096) == 4096;
    }

    @Override
    public boolean isUseNewAllianceRedBadgeApi() {
        return (ServiceContainer.getInstance().getPullSettings().getPullApiStrategy() & 256) == 256;
    }
}
