/*
 * Turns a clicked push message's JSON into a local link string that routes to the app's main
 * screen, with the push details carried as query parameters. There is one shared instance, and it
 * holds no state, so calls need no particular order.
 */
package com.bytedance.picovr.stargate.push;

import android.net.Uri;

import com.bytedance.android.standard.tools.json.JSONUtils;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.IService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;

import org.json.JSONObject;

public final class StargatePushHandler {

    private static final String TAG = "StargatePushHandler";

    public static final StargatePushHandler INSTANCE = new StargatePushHandler();

    private StargatePushHandler() {
    }

    /**
     * 根据推送数据中的 jumpUrl 或 PushPayUrl 以及 pushOpenUrl，生成本地 just_main 跳转链接
     */
    public String onGetStargatePushClickUrl(JSONObject jsonObject,
            String pushOpenUrl) {
        Logger.i(TAG, jsonObject.toString());
        // Uses jumpUrl first, then PushPayUrl, then an empty string, so the jump parameter is
        // present even when both keys are missing.
        String jumpUrl = jsonObject.optString("jumpUrl", jsonObject.optString("PushPayUrl", ""));
        JSONObject payload = JSONUtils.parseJsonObject(jsonObject.optString("payload", ""));
        // A missing or unparsable payload becomes an empty object, so the status below defaults to
        // 1. A payload of {"status":0} gives "0".
        if (payload == null) {
            payload = new JSONObject();
        }
        Object service = ServiceManager.getService(IUriService.class);
        IUriService iUriService = (IUriService) (IService) service;
        String schema = iUriService.getHostSchema();
        // The scheme comes from the router service, while the authority and path are fixed.
        // Uri.Builder percent-encodes each query value, and a missing id gives an empty
        // stargate_uuid.
        String url = new Uri.Builder()
                .scheme(schema).authority("assistant_local").path("just_main")
                .appendQueryParameter("from_stargate_push", "1")
                .appendQueryParameter("stargate_jump_url", jumpUrl)
                .appendQueryParameter("stargate_push_open_url", pushOpenUrl)
                .appendQueryParameter("stargate_uuid", jsonObject.optString("id"))
                .appendQueryParameter("stargate_status", String.valueOf(payload.optInt("status", 1)))
                .toString();
        return url;

    }

}
