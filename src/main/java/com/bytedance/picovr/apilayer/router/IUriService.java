package com.bytedance.picovr.apilayer.router;

import android.content.Context;

import com.bytedance.news.common.service.manager.IService;

/**
 * Opens the app's deep links and web urls.
 */
public interface IUriService extends IService {
    String getHostSchema();

    boolean handlerHttp(Context context, String url);

    boolean handleSchema(Context context, String url);
}
