/*
 * Resolves the URL to open when a push notification is clicked: the body's open_url is the
 * default, and the JSON extra can hand the choice to a friend handler or to the stargate service.
 * Any failure is logged and turned into an empty string.
 */
package com.bytedance.push;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stargate.IStargateService;
import com.bytedance.push.handler.FriendPushOnClickHandler;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class PushUtils {
    public static final PushUtils INSTANCE = new PushUtils();

    private PushUtils() {
    }

    /**
     * Returns "" for a null body or on any thrown error. With an empty extra or an unmatched
     * service_type, open_url comes back unchanged, or "" if it is null.
     */
    public final String getPushOpenUrlForClick(PushBody pushBody) {
        String emptyUrl = "";
        if (pushBody == null) {
            return emptyUrl;
        }
        String extra = pushBody.getExtra();
        String url = pushBody.open_url;
        try {
            // A null extra throws here and lands in the catch, so the result is "".
            Intrinsics.checkNotNullExpressionValue(extra, "extra");
            if (extra.length() != 0) {
                JSONObject extraJson = new JSONObject(extra);
                // The "service_type" entry of the extra selects which handler builds the click URL
                String serviceType = extraJson.optString("service_type");
                if (Intrinsics.areEqual(serviceType, "friend")) {
                    url = FriendPushOnClickHandler.INSTANCE.onGetFriendPushClickUrl(extraJson);
                } else if (Intrinsics.areEqual(serviceType, "stargate")) {
                    Object service = ServiceManager.getService(IStargateService.class);
                    Intrinsics.checkNotNullExpressionValue(service, "getService(T::class.java)");
                    IStargateService iStargateService = (IStargateService) service;
                    // The stargate service is passed "" rather than null when the body has no
                    // open_url.
                    String openUrl = pushBody.open_url;
                    if (openUrl == null) {
                        openUrl = "";
                    }
                    url = iStargateService.onGetStargatePushClickUrl(extraJson, openUrl);
                }
            }
        } catch (Throwable th) {
            Logger.e("TTPush", Intrinsics.stringPlus("got error during get open url ", th), th);
            url = "";
        }
        return url == null ? emptyUrl : url;
    }
}
