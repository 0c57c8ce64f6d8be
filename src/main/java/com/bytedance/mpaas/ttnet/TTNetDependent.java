/*
 * Supplies TTNet with the app's context, host names, app id and a small key-value store, and
 * performs plain HTTP GETs for it. Values handed to saveMapToProvider land in a Keva-backed
 * SharedPreferences created in the constructor, and getProviderInt and getProviderString read them
 * back from that same store. Analytics events raised by TTNet are re-wrapped and sent through
 * AppLog once it has started. Most other hooks return fixed values or null, or do nothing.
 */
package com.bytedance.mpaas.ttnet;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.URLUtil;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.applog.AppLog;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.keva.KevaSharedPreferences;
import com.bytedance.mpaas.log.ByteLog;
import com.bytedance.ttnet.ITTNetDepend;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.io.ActivityUtils;

public class TTNetDependent implements ITTNetDepend {
    public static final String TAG = "TTNetDependService";
    private final SharedPreferences mKevaSharedPreferences;

    private static final String TTNET_SP_NAME = "tt_net_sp";

    /**
     * getContext is called here, so LaunchApplication.sApplication must already be set when this
     * object is created; the store is opened once and shared by every read and write below.
     */
    public TTNetDependent() {
        // 保存配置接口返回的SP
        mKevaSharedPreferences = new KevaSharedPreferences(getContext(), TTNET_SP_NAME, 1);
    }

    @Override
    public Context getContext() {
        return LaunchApplication.sApplication;
    }

    @Override
    public int checkHttpRequestException(Throwable e, String[] strings) {
        // Every request exception is reported as 0, regardless of its type or of the supplied
        // strings.
        return 0;
    }

    @Override
    public String executeGet(int maxLength, String url) throws Exception {
        // Anything that is not an http or https URL yields null without opening a connection.
        if (!URLUtil.isNetworkUrl(url)) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        InputStream input = null;
        try {
            connection.connect();
            // Any status other than 200 returns null, and the finally block still releases the
            // connection.
            if (connection.getResponseCode() != 200) {
                return null;
            }
            input = new BufferedInputStream(connection.getInputStream());
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, which ends the loop; each chunk is appended until
            // then, or until a positive maxLength is reached.
            while ((length = input.read(buffer)) >= 0) {
                // For maxLength 10000 and full 8192-byte reads, the first chunk is kept whole. The
                // second would reach 16384, so only 10000 - 8192 = 1808 bytes of it are written
                // and reading stops.
                if (maxLength > 0 && output.size() + length > maxLength) {
                    output.write(buffer, 0, maxLength - output.size());
                    break;
                }
                output.write(buffer, 0, length);
            }
            // The bytes are decoded with the platform default charset.
            String result = output.toString();
            output.close();
            return result;
        } finally {
            ActivityUtils.closeQuietly(input);
            connection.disconnect();
        }
    }

    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
        // Any failure while writing is swallowed by the catch below, so the caller never learns
        // whether the values were saved.
        try {
            SharedPreferences.Editor editor = mKevaSharedPreferences.edit();

            // A null map returns before apply, so the editor opened above is discarded with no
            // writes.
            if (map == null) {
                return;
            }

            Object item;
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                item = entry.getValue();
                // Only Integer, Long, Float, Boolean and String values are stored; any other type,
                // such as Double or a Set, is skipped without notice.
                if (item instanceof Integer) {
                    editor.putInt(entry.getKey(), (Integer) item);
                } else if (item instanceof Long) {
                    editor.putLong(entry.getKey(), (Long) item);
                } else if (item instanceof Float) {
                    editor.putFloat(entry.getKey(), (Float) item);
                } else if (item instanceof Boolean) {
                    editor.putBoolean(entry.getKey(), (Boolean) item);
                } else if (item instanceof String) {
                    editor.putString(entry.getKey(), (String) item);
                }
            }
            // 提交数据
            editor.apply();
        } catch (Throwable e) {
        }
    }

    @Override
    public Map<String, String> getTTNetServiceDomainMap() {
        // A new map is built on each call, keyed by service name.
        Map<String, String> map = new HashMap<>();
        map.put("httpdns", "203.0.113.10");
        map.put("netlog", "netlog.overseahost.example");
        map.put("boe", ".test-gateway.example");
        return map;
    }

    @Override
    public String getHostSuffix() {
        return ".apihost.example";
    }

    @Override
    public String[] getConfigServers() {
        return new String[]{"config1.apihost.example", "config1.overseahost.example",
                "config2.apihost.example", "config2.overseahost.example"};
    }

    @Override
    public int getAppId() {
        // The aid must be a decimal integer within int range, otherwise parseInt throws
        // NumberFormatException.
        return Integer.parseInt(AppInfo.getInstatnce().getAid());
    }

    @Deprecated
    @Override
    public String getCdnHostSuffix() {
        return ".cdnhost.example";
    }

    @Override
    @Deprecated
    public String getApiIHostPrefix() {
        return "ib";
    }


    @Override
    public boolean isCronetPluginInstalled() {
        return true;
    }

    @Override
    public boolean isPrivateApiAccessEnabled() {
        return false;
    }

    /**
     * 配置更新
     * @param config
     * @param isForaced
     */

    @Override
    public void onNetConfigUpdate(JSONObject config, boolean isForaced) {

    }

    @Override
    public void onColdStartFinish() {

    }

    @Deprecated
    @Override
    public Map<String, String> getHostReverseMap() {
        return null;
    }

    @Override
    public void monitorLogSend(String logType, JSONObject jsonObject) {
    }

    /**
     * 配置更新
     * @param config
     */

    @Override
    public void onShareCookieConfigUpdated(String config) {
        Logger.d(TAG, "onShareCookieConfigUpdated: "+ config);
    }

    /**
     * 获取Share主域名
     * @return
     */

    @Override
    public String getShareCookieMainDomain() {
        return "";
    }

    @Override
    public int getProviderInt(Context context, String key, int defaultValue) {
        // Reads what saveMapToProvider stored; the context argument is ignored, and defaultValue
        // comes back when the key is absent.
        return mKevaSharedPreferences.getInt(key, defaultValue);
    }

    @Override
    public String getProviderString(Context context, String key, String defaultValue) {
        return mKevaSharedPreferences.getString(key, defaultValue);
    }

    /**
     * 全局app config更新
     * @param context
     * @param appConfig
     */

    @Override
    public void onAppConfigUpdated(Context context, JSONObject appConfig) {

    }


    @Override
    public void mobOnEvent(Context context, String tag, String label, JSONObject extra) {
        String log = "mobOnEvent():" + tag + "," + label + "," + extra;
        Logger.d(TAG, log);
        // Events raised before AppLog has started are dropped after a warning, not queued.
        if (AppLog.hasStarted()) {
            JSONObject extraJson = new JSONObject();
            try {
                // For tag "net", label "fail" and extra {"code":1}, AppLog receives event "net"
                // with {"labelName":"fail","extraJson":{"code":1}}. A null extra leaves the
                // extraJson key out, since org.json's put removes the key for a null value.
                extraJson.put("labelName", label);
                extraJson.put("extraJson", extra);
                AppLog.onEventV3(tag, extraJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            ByteLog.w(TAG, "AppLog not started");
        }
    }

    @Override
    public ArrayList<String> getCookieFlushPathList() {
        return null;

    }

}
