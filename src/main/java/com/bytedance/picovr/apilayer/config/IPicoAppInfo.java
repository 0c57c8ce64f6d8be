package com.bytedance.picovr.apilayer.config;

import com.bytedance.news.common.service.manager.IService;

/**
 * The app's id, channel and build, as the host app reports them.
 */
public interface IPicoAppInfo extends IService {
    String getVersionName();

    String getAppId();

    String getBuildVersion();

    String getChannel();

    String getBuildBranchName();
}
