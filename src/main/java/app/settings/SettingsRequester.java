/*
 * Fetches remote settings for the settings library. With no network it returns a fresh Response
 * untouched. Otherwise it picks a host from the settings.host system property or the network
 * environment, adds the cached ctx_infos only in production, sends a POST with an empty body, and
 * copies data.settings, data.vid_info and data.ctx_infos into the Response. success becomes true
 * only after the body parses. Any exception is logged and the Response comes back with success
 * never set here.
 */
package app.settings;

import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.api.RequestService;
import com.bytedance.news.common.settings.api.Response;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.cache.CtxInfoManager;
import com.bytedance.news.common.settings.internal.SettingsNetworkUtils;
import com.bytedance.picovr.apilayer.config.IAppConfigProvider;
import com.bytedance.picovr.apilayer.config.TTNetworkENV;

import org.json.JSONObject;


public final class SettingsRequester implements RequestService {
    @Override
    public Response request() {
        Response response = new Response();
        if (!SettingsNetworkUtils.isNetworkAvailable(LaunchApplication.sApplication)) {
            return response;
        } else {
            String ctxInfo = CtxInfoManager.getInstance(LaunchApplication.sApplication).getCtxInfo();
            IAppConfigProvider iAppConfigProvider = (IAppConfigProvider) ServiceManager.getService(IAppConfigProvider.class);
            TTNetworkENV networkEnv = iAppConfigProvider.getNetworkEnv();
            // The setting settings.host, else BOE environments use the staging host and every other
            // environment uses the production host.
            String baseUrl = System.getProperty("settings.host",
                    networkEnv.isBOE() ? "https://config-staging.example" : "https://config.example");
            // The URL ends in "?", so with no ctx_infos it goes out with an empty query string.
            String path = baseUrl + "/service/settings/v3/?";
            // Only production requests carry ctx_infos; other environments, or an empty cache,
            // send the bare URL.
            if (networkEnv.isProd() && !TextUtils.isEmpty(ctxInfo)) {
                path += "ctx_infos=" + ctxInfo;
            }

            try {
                byte[] dataBytes = new byte[0];
                // All request data travels in the URL; the body is a zero-length array sent with
                // GZIP compression and a text/json content type.
                String body = NetworkUtils.executePost(
                        -1, path, dataBytes, NetworkUtils.CompressType.GZIP, "text/json"
                );
                // optJSONObject gives null for a missing or non-object "data", and every later
                // field then falls back to null, so a body of {} still counts as success with null
                // settings.
                JSONObject dataJson = new JSONObject(body).optJSONObject("data");
                JSONObject settingsJson = dataJson == null ? null : dataJson.optJSONObject("settings");

                response.settingsData = new SettingsData(settingsJson, null);
                response.vidInfo = dataJson == null ? null : dataJson.optJSONObject("vid_info");
                response.ctxInfos = dataJson == null ? null : dataJson.optString("ctx_infos");
                response.success = true;
            } catch (Exception e) {
                ByteLog.e("settings", "request:", e);
            }

            return response;
        }
    }
}
