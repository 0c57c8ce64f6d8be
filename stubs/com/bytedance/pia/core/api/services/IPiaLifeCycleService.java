// Stand-in for the PIA core: the service that tells PIA pages and warms them up; there is no PIA engine here, so none.
package com.bytedance.pia.core.api.services;

import com.bytedance.pia.core.api.utils.IReleasable;

public interface IPiaLifeCycleService {
    enum WarmupStage { Load }

    boolean support(String url);

    IReleasable warmup(String url, String nameSpace, Object context);

    IReleasable warmup(String url, String nameSpace, Object context, WarmupStage stage);

    static IPiaLifeCycleService inst() {
        return null;
    }
}
