package com.ss.android.init.tasks;

import com.bytedance.applog.InitConfig;

/** Lets the app change the tracker's config before AppLog starts, and act once it has. */
public interface BdtrackerInitTaskHook {
    void before(InitConfig config);

    void after();
}
