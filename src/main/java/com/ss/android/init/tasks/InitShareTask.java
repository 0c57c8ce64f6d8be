package com.ss.android.init.tasks;

import com.bytedance.lego.init.annotation.InitTask;
import com.bytedance.lego.init.model.IInitTask;
import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.mpaas.log.ByteLog;

/**
 * The share module's start-up task. The share SDK reads its configs
 * (com.bytedance.mpaas.share.config) when a share starts, so nothing is loaded here.
 */
@InitTask(id = "InitShareTask", desc = "分享初始化", moduleName = "init_share_i18n", dependon = "BdtrackerInitTask",
        mustRunInMainThread = false, earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
        latestPeriod = InitPeriod.APP_ONCREATE2SUPER)
public final class InitShareTask extends IInitTask {

    @Override
    public void run() {
        ByteLog.d("mPaaSInit", "InitShareTask");
    }
}
