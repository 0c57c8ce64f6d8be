package com.ss.android.init.tasks;

import com.bytedance.mobsec.metasec.ov.MSConfig;

/** Gives the security SDK its config and the user's token. */
public interface MssdkInitTaskHook {
    MSConfig.Builder before();

    void after(MSConfig.Builder builder);

    String xtttoken();
}
