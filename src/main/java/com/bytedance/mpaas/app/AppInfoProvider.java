package com.bytedance.mpaas.app;

import com.bytedance.news.common.service.manager.IService;

/**
 * The app's identity as the SDKs ask for it: ids, names, channel and versions.
 */
public interface AppInfoProvider extends IService {
    String getAid();

    String getAppName();

    String getBuildBranchName();

    String getBuildVersion();

    String getChannel();

    String getUpdateVersionCode();

    boolean isApkDebuggable();

    String getVersionCode();

    String getVersionName();
}
