package com.ss.android.init.tasks;

import com.bytedance.apm.config.ApmInitConfig;
import com.bytedance.apm.config.ApmStartConfig;

/** Lets the app change the APM configs before APM is initialised and started. */
public interface CommonMonitorInitTaskHook {
    void beforeInit(ApmInitConfig.Builder builder);

    void afterInit();

    void beforeStart(ApmStartConfig.Builder builder);

    void afterStart();
}
