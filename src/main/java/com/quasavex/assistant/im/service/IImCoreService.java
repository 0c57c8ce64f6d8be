package com.quasavex.assistant.im.service;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

/**
 * Starts the IM SDK and logs it in and out.
 */
public interface IImCoreService extends IService {
    void initIM(Context context);

    void imLogin();

    void imLogout();
}
