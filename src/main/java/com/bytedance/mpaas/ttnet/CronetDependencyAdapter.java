/*
 * Adapts app identity, tracking ids, settings and environment flags into the callbacks the Cronet
 * network layer asks for. inject() installs the adapter as the shared dependency object, and as
 * the app provider too when its interfaces include the provider interface. The constructor fixes
 * the bypass configuration text once; getBypassBOEJSON() later parses that text and can add
 * entries to it. Most identity getters forward to the AppInfo singleton. User and device ids come
 * from the tracker service, when that service is present.
 */
package com.bytedance.mpaas.ttnet;

import androidx.compose.runtime.internal.StabilityInferred;
import com.bytedance.apm.ApmAgent;
import com.bytedance.frameworks.baselib.network.http.cronet.ICronetDepend;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.picovr.apilayer.config.IAppConfigProvider;
import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;
import com.google.gson.Gson;
import com.quasavex.assistant.settings.CommonSettings;

import app.config.bundled.BypassConfig;
import app.bootstrap.TestModeManager;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bytedance.frameworks.baselib.network.http.cronet.CronetAppProviderManager;
import com.bytedance.frameworks.baselib.network.http.cronet.CronetDependManager;

import org.apache.commons.lang3.ClassUtils;

@StabilityInferred(parameters = 0)
public final class CronetDependencyAdapter extends AbsCronetDependAdapter {
    public static final Companion Companion = new Companion();

    /**
     * Sets this as the shared dependency first, so the debug check below can already log through
     * it. It then searches every interface the class implements, including inherited ones, for the
     * provider interface by its fully qualified name. On the first match it registers as app
     * provider and returns; with no match, only the dependency slot changes. Any Throwable is
     * printed and swallowed, so a failed lookup never stops startup.
     */
    public final void inject() {
        CronetDependManager.getInstance().cronetDepend = this;
        CronetAppProviderManager providerManager = CronetAppProviderManager.getInstance();
        try {
            Class adapterClass = getClass();
            if (adapterClass != null) {
                List interfaces = ClassUtils.getAllInterfaces(adapterClass);
                if (interfaces != null && !interfaces.isEmpty()) {
                    // Register as app provider only when this class implements ICronetAppProvider
                    for (Object item : interfaces) {
                        if ("com.bytedance.frameworks.baselib.network.http.cronet.ICronetAppProvider"
                                .equals(((Class) item).getName())) {
                            if (CronetDependManager.getInstance().loggerDebug()) {
                                ICronetDepend depend = CronetDependManager.getInstance().cronetDepend;
                                if (depend != null) {
                                    depend.loggerD("CronetAppProviderManager", "inject CronetAppProviderManager success");
                                }
                            }
                            providerManager.appProvider = this;
                            return;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors a static test-mode flag, read on each call, so changing the flag takes effect
     * without reinjecting.
     */
    @Override
    public boolean loggerDebug() {
        return TestModeManager.verboseLogging;
    }

    /**
     * Assigned once by the constructor and only read afterwards; every call to getBypassBOEJSON()
     * parses it again.
     */
    private String bypassJSON;

    /**
     * Uses the configured bypass lists only when the config exists and both its host list and its
     * path list are non-empty. For example, a config with two hosts and an empty path list still
     * falls back to the bundled default text.
     */
    public CronetDependencyAdapter() {
        String result;
        CommonSettings settings = SettingsManager.obtain(CommonSettings.class);
        BypassConfig boe = settings.networkBypassBoe();
        if (boe != null) {
            Collection<?> hostList = boe.getHostList();
            Collection<?> pathList;
            if (hostList == null || hostList.isEmpty()
                    || (pathList = boe.getPathList()) == null || pathList.isEmpty()) {
                result = "\n        {\n            \"bypass_boe_host_list\":[\n                # Android Default\n                \"boe.i.corp-a.example\",\n                \"frontier.corp-a.example\",\n                \"frontier-boe.corp-b.example\",\n                \"i-boe.corp-a.example\",\n                \"imc.corp-a.example\",\n                \"imc-boe.corp-b.example\",\n                \"fit-boe.corp-b.example\",\n                #i18n\n                \"us-api.passport.corp-c.example\",\n                \"user-openapi-boei18n.corp-b.example\",\n                \"user-boei18n.corp-b.example\",\n                \"user-us.corp-c.example\",\n                \"client-us-boe.corp-b.example\",\n                \"dev-api-boei18n.corp-b.example\",\n                \"bapi-mock.corp-d.example\",\n                \"appstore-boei18n.corp-b.example\",\n                \"p16-va.corp-e.example\",\n                \"fit-boei18n.corp-b.example\",\n                # --------------------------------------------------\n                #i18n\n                \"tus-api.passport.corp-c.example\",\n                \"tus-oauth.corp-c.example\",\n                \"tus-passport.corp-c.example\",\n                \"community-boe.corp-f.example\",\n                \"assistant-boei18n.corp-b.example\"\n            ],\n            \"bypass_boe_path_list\":[\n                # Android Default\n                \"/monitor/appmonitor/*/settings\",\n                \"/monitor/collect/*\",\n                # --------------------------------------------------\n                # iOS Default\n                \"/service/2/log/\",\n                \"/ws/v2/\"\n            ]\n        }\n    ";
            } else {
                // The field names in this output follow BypassConfig's own fields, so they must
                // match the keys that getBypassBOEJSON() looks up.
                result = new Gson().toJson(boe);
            }
        } else {
            result = "\n        {\n            \"bypass_boe_host_list\":[\n                # Android Default\n                \"boe.i.corp-a.example\",\n                \"frontier.corp-a.example\",\n                \"frontier-boe.corp-b.example\",\n                \"i-boe.corp-a.example\",\n                \"imc.corp-a.example\",\n                \"imc-boe.corp-b.example\",\n                \"fit-boe.corp-b.example\",\n                #i18n\n                \"us-api.passport.corp-c.example\",\n                \"user-openapi-boei18n.corp-b.example\",\n                \"user-boei18n.corp-b.example\",\n                \"user-us.corp-c.example\",\n                \"client-us-boe.corp-b.example\",\n                \"dev-api-boei18n.corp-b.example\",\n                \"bapi-mock.corp-d.example\",\n                \"appstore-boei18n.corp-b.example\",\n                \"p16-va.corp-e.example\",\n                \"fit-boei18n.corp-b.example\",\n                # --------------------------------------------------\n                #i18n\n                \"tus-api.passport.corp-c.example\",\n                \"tus-oauth.corp-c.example\",\n                \"tus-passport.corp-c.example\",\n                \"community-boe.corp-f.example\",\n                \"assistant-boei18n.corp-b.example\"\n            ],\n            \"bypass_boe_path_list\":[\n                # Android Default\n                \"/monitor/appmonitor/*/settings\",\n                \"/monitor/collect/*\",\n                # --------------------------------------------------\n                # iOS Default\n                \"/service/2/log/\",\n                \"/ws/v2/\"\n            ]\n        }\n    ";
        }
        this.bypassJSON = result;
    }

    @Override
    public String getChannel() {
        return AppInfo.getInstatnce().getChannel();
    }

    @Override
    public String getAppName() {
        return AppInfo.getInstatnce().getAppName();
    }

    @Override
    public String getVersionCode() {
        return AppInfo.getInstatnce().getVersionCode();
    }

    /**
     * Deliberately returns the same value as getVersionCode(), since AppInfo supplies no separate
     * manifest code here.
     */
    @Override
    public String getManifestVersionCode() {
        return AppInfo.getInstatnce().getVersionCode();
    }

    @Override
    public String getUpdateVersionCode() {
        return AppInfo.getInstatnce().getUpdateVersionCode();
    }

    @Override
    public String getVersionName() {
        return AppInfo.getInstatnce().getVersionName();
    }

    @Override
    public String getAppId() {
        return AppInfo.getInstatnce().getAid();
    }

    /**
     * Returns an empty string, never null, both when the tracker service is absent and when it has
     * no user id yet.
     */
    @Override
    public String getUserId() {
        String ret = "";
        IBdtrackerService track = ServiceManager.getService(IBdtrackerService.class);
        if (track != null) {
            ret = track.getUserId();
        }
        return ret == null ? "" : ret;
    }

    /**
     * A fixed response that sets both flags to 1 and reports success, used as the domain default.
     */
    @Override
    public String getGetDomainDefaultJSON() {
        return "{\"data\":{\"opaque_data_enabled\":1, \"verify_ssl_with_header_host\":1},\"message\":\"success\"}";
    }

    /**
     * Follows the same rule as getUserId(): an empty string replaces a missing service or a null
     * id.
     */
    @Override
    public String getDeviceId() {
        String ret = "";
        IBdtrackerService track = ServiceManager.getService(IBdtrackerService.class);
        if (track != null) {
            ret = track.getDeviceId();
        }
        return ret == null ? "" : ret;
    }

    /**
     * Parses the stored text fresh on each call, so the appended wildcards never build up in the
     * field across calls. It throws JSONException if the configured or default text fails to
     * parse.
     */
    @Override
    public String getBypassBOEJSON() throws JSONException {
        JSONObject obj = new JSONObject(bypassJSON);
        IAppConfigProvider appProvider = ServiceManager.getService(IAppConfigProvider.class);
        // The two wildcard host patterns are added only when the current network environment
        // reports BOE. The default list of 22 hosts then grows to 24.
        if (appProvider.getNetworkEnv().isBOE()) {
            JSONArray hosts = obj.optJSONArray("bypass_boe_host_list");
            if (hosts != null) {
                hosts.put("*-boe.corp-g.example");
            }
            if (hosts != null) {
                hosts.put("*-boe.corp-b.example");
            }
            // Writes the array back under the same key. The array was already changed in place, so
            // this keeps the key pointing at it.
            obj.put("bypass_boe_host_list", hosts);
        }
        return obj.toString();
    }

    /**
     * Parses the log content as a JSON object and hands it to the APM common log, keyed by its
     * type. Content that is not valid JSON is dropped silently, with no event sent.
     */
    @Override
    public void sendAppMonitorEvent(String logContent, String logType) {
        try {
            ApmAgent.monitorCommonLog(logType, new JSONObject(logContent));
        } catch (JSONException e) {
        }
    }

    /**
     * Holds no members and has a private constructor, so the static Companion field is its only
     * instance.
     */
    public static final class Companion {
        private Companion() {}
    }
}
