/*
 * Sends pull-related analytics events through the alliance service. sendEvent attaches two
 * experiment-version fields to the given parameters, logs the event and forwards it with the
 * caller's isV3 flag. sendPullResult packs one pull outcome into a new JSON object and sends it
 * through sendEvent as pull_request_result with isV3 false.
 */
package f.b0.b.r.service.impl;

import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.common.push.BaseJson;
import com.bytedance.common.push.interfaze.AbProvider;

import org.json.JSONObject;

import app.util.AppUtils2;
import app.push.sdk.pull.log.Logger2;
import f.b0.b.r.service.ServiceContainer;
import app.push.sdk.pull.service.api.PullEventService;

/**
 * 类表述：委托拉活事件发送类
 *
 */
public class PullEventServiceImpl extends BaseJson implements PullEventService {

    @Override
    public void sendEvent(boolean isV3, String name, JSONObject params) {
        // A null params gets a fresh object so the version fields can still be added.
        if (params == null) {
            params = new JSONObject();
        }
        AbProvider provider = AppUtils2.getPushConfiguration().mAbProvider;
        String publicV2 = provider == null ? "" : provider.getAbVersion();// 灵动实验版本号
        // ab_version comes from the locally stored settings, while ab_version_libra comes from the
        // configured AbProvider. The latter is an empty string when that provider is missing or
        // reports a null or empty version.
        add(params, "ab_version",
            ServiceContainer.getInstance().getPullSettings().localSettings.getAbVersion());
        add(params, "ab_version_libra", TextUtils.isEmpty(publicV2) ? "" : publicV2);
        Logger2.log("PullEventServiceImpl",
            "[on event] event name is " + name + " params is " + params.toString());
        PushServiceManager.get().getIAllianceService()
            .onEventV3WithHttp(isV3, name, params);
    }

    @Override
    public void sendPullResult(long pull_id, long request_id, String last_request_time,
                               int is_foreground, int is_active, int result, String reason,
                               int scene_id, int trigger_type, int api_strategy) {
        JSONObject jsonObject = new JSONObject();
        add(jsonObject, "pull_id", pull_id);
        add(jsonObject, "request_id", request_id);
        add(jsonObject, "last_request_time", last_request_time);
        add(jsonObject, "is_foreground", is_foreground);
        add(jsonObject, "is_active", is_active);
        add(jsonObject, "result", result);
        add(jsonObject, "reason", reason);
        add(jsonObject, "scene_id", scene_id);
        add(jsonObject, "trigger_type", trigger_type);
        add(jsonObject, "api_strategy", api_strategy);
        sendEvent(false, "pull_request_result", jsonObject);
    }
}
