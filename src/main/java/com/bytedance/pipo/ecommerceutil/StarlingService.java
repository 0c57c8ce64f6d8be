/*
 * Keeps a key-to-text table for one active language and answers lookups from it. A load stacks
 * three sources in one map, each later source overwriting earlier keys: the bundled asset
 * pipo_starling.json, then the JSON cached for that language in shared preferences, then the
 * server reply. For example, asset {a:1, b:2}, cache {b:3} and server {c:4} give {a:1, b:3, c:4}.
 * initStarlingKey switches the language, clears the map and starts the load, moving it off the
 * main thread when called there.
 */
package com.bytedance.pipo.ecommerceutil;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.NetworkClient;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.pipo.ecommerceutil.util.AssetsUtil;
import com.bytedance.pipo.ecommerceutil.util.Constants;
import com.bytedance.pipo.ecommerceutil.util.JsonUtil;
import com.bytedance.pipo.ecommerceutil.util.LogUtil;

import app.util.AppUtils2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StarlingService implements IStarlingService {

    private final String TAG = "StarlingService";

    /**
     * Set before loading starts, so a repeat request for the same language counts as loaded even
     * while the first load is still running.
     */
    private String mLanguage;
    /**
     * Concurrent because loads write it on a background thread while callers read it. It stays
     * empty from a language switch until that load ends.
     */
    private Map<String, String> mStarlingMap = new ConcurrentHashMap<>();

    /**
     * Posts the cached version and the language. On a usable reply it merges the server texts over
     * originMap, copies them into mStarlingMap, and saves the version and texts. Every path ends
     * in onSuccess and never onFailed: on an error reply, empty texts or an exception, it logs why
     * and delivers only the asset and cache layers.
     */
    private void fetchStarlingDataInternal(long version, String language,
                                           Map<String, String> originMap, IStarlingCallback staringCallback, String serverUrlBase) {

        String url = Constants.getStarlingUrl(serverUrlBase);
        JSONObject jsonBody = new JSONObject();
        // A failure here is only printed, so the request may go out without these fields.
        try {
            jsonBody.put("version", version);
            jsonBody.put("language", language);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String fetchResult;
        String errorMsg;
        NetworkClient.ReqContext reqContext = new NetworkClient.ReqContext();
        try {
            Map<String, String> header = new HashMap<>();
            header.put("Content-Type", "application/json");
            // The post returns the response body directly, so this call blocks the thread. It also
            // needs init to have stored a configuration.
            fetchResult = ECommerceUtilSupport.get().getConfiguration().mNetworkClient.post(url,
                    jsonBody.toString().getBytes(), header, reqContext);

            JSONObject jsonObject = new JSONObject(fetchResult);

            String resultCode = jsonObject.optString("result_code");
            if (TextUtils.equals(resultCode, "success")) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("text_package");
                if (jsonObject1 != null) {
                    Map<String, String> map = JsonUtil.readMapFromJsonObject(jsonObject1);
                    // An empty text package counts as failure, which leaves the stored version and
                    // data unchanged.
                    if (map.size() > 0) {
                        originMap.putAll(map);
                        mStarlingMap.putAll(originMap);
                        ISharedPreferencesService dataService = ECommerceUtilSupport.get().getSharedPreferencesService();
                        // Stores the top-level version, or 0 if it is absent; the next request for
                        // this language sends it.
                        dataService.updateStarlingVersion(language, jsonObject.optLong("version"));
                        // Only the text package is saved, and initStarlingMapInternal reads it
                        // back as the cache layer.
                        dataService.updateStarlingData(language, jsonObject1.toString());
                        if (staringCallback != null) {
                            staringCallback.onSuccess(mStarlingMap);
                        }

                        LogUtil.d(TAG, "request starling data success");
                        return;
                    } else {
                        errorMsg = "request starling data success but data is null";
                    }
                } else {
                    errorMsg = "request starling data success but data is null";
                }
            } else {
                errorMsg = "request starling data error:" + fetchResult;
            }
        } catch (Throwable e) {
            errorMsg = AppUtils2.newBuilderWith("request starling data exception:")
                    .append(e.getLocalizedMessage())
                    .toString();
        }

        mStarlingMap.putAll(originMap);
        LogUtil.e(TAG, errorMsg);
        if (staringCallback != null) {
            staringCallback.onSuccess(mStarlingMap);
        }
    }

    /**
     * Reads and parses the asset on every call. Any failure, such as a missing file or invalid
     * JSON, gives null.
     */
    @Nullable
    private Map<String, String> getDefaultStarlingData() {
        try {
            String jsonString = AssetsUtil.readAssetsContent(ECommerceUtilSupport.get().getConfiguration().mApplication, "pipo_starling.json");

            JSONObject jsonObject = new JSONObject(jsonString);
            return JsonUtil.readMapFromJsonObject(jsonObject);
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public void getStarlingData(String serverUrlBase, IStarlingCallback starlingCallback, String languager) {
        initStarlingKey(languager, starlingCallback, serverUrlBase);
    }

    /**
     * Builds originMap from the asset, then from the cached JSON, then fetches from the server. A
     * failing layer is printed and skipped, so the other layers still load.
     */
    private void initStarlingMapInternal(String language, IStarlingCallback staringCallback, String serverUrlBase) {
        Map<String, String> originMap = new HashMap<>();

        LogUtil.d(TAG, "get starling data from apk");
        try {
            Map<String, String> map = getDefaultStarlingData();
            if (map != null) {
                originMap.putAll(map);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        ISharedPreferencesService dataService = ECommerceUtilSupport.get().getSharedPreferencesService();
        String cache = dataService.getStarlingData(language);
        LogUtil.d(TAG, "get starling data from sp");
        if (!TextUtils.isEmpty(cache)) {
            try {
                JSONObject jsonObject = new JSONObject(cache);
                originMap.putAll(JsonUtil.readMapFromJsonObject(jsonObject));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        LogUtil.d(TAG, "get starling data from server");
        fetchStarlingDataInternal(dataService.getStarlingVersion(language), language, originMap, staringCallback, serverUrlBase);
    }

    @Override
    public String getStarlingValue(String key) {
        Map<String, String> map;
        // Until a load fills the map, the asset is read instead, and an unreadable asset gives an
        // empty string. A key missing from mStarlingMap gives null.
        if (mStarlingMap.isEmpty()) {
            LogUtil.e(TAG, "mStarlingMap is empty.");
            map = getDefaultStarlingData();
            if (map == null) {
                return "";
            }
        } else {
            map = mStarlingMap;
        }
        return map.get(key);
    }

    @Override
    public String getStarlingValue(String languager, String key) {
        try {
            // The active language is served from the live map alone, so it gives null while a load
            // is still filling that map.
            if (TextUtils.equals(languager, mLanguage)) {
                return mStarlingMap.get(key);
            } else {
                Map<String, String> map = getDefaultStarlingData();
                // Another language gets the asset value at once and starts loading with no
                // callback and no server base. This makes it the active language and clears the
                // current map.
                initStarlingKey(languager, null,null);
                return map != null ? map.get(key) : "";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

    @Override
    public void initStarlingKey(String languager, IStarlingCallback staringCallback, String serverUrlBase) {
        if (!TextUtils.equals(mLanguage, languager)) {
            mLanguage = languager;
            mStarlingMap.clear();
            // The wrapper stores the delivered map in mStarlingMap before it tells the caller.
            IStarlingCallback starlingCallback = new IStarlingCallback() {
                @Override
                public void onSuccess(Map<String, String> starlingMap) {
                    mStarlingMap = starlingMap;
                    if (staringCallback != null) {
                        staringCallback.onSuccess(starlingMap);
                    }
                }

                @Override
                public void onFailed(String msg) {
                    if (staringCallback != null) {
                        staringCallback.onFailed(msg);
                    }
                }
            };

            // 主线程调用时放到后台线程执行
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ThreadPlus.submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // Reads mLanguage when the task runs, so a language switch made before
                        // then loads the newer language.
                        initStarlingMapInternal(mLanguage, starlingCallback, serverUrlBase);
                    }
                });
            } else {
                initStarlingMapInternal(mLanguage, starlingCallback, serverUrlBase);
            }
        } else if (staringCallback != null) {
            // Same language: the current map is reported at once, even if a load is still filling
            // it.
            staringCallback.onSuccess(mStarlingMap);
        }
    }

    @Override
    public void initStarlingKey(String languager, IStarlingCallback staringCallback) {
        // Unlike the three-argument form, an empty language is ignored. The map is cleared
        // first. The callback is passed straight through, and nothing is reported when the
        // language is unchanged.
        if (!TextUtils.equals(mLanguage, languager) && !TextUtils.isEmpty(languager)) {
            mLanguage = languager;
            mStarlingMap.clear();

            // 主线程调用时放到后台线程执行
            if (Looper.getMainLooper() == Looper.myLooper()) {
                ThreadPlus.submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        initStarlingMapInternal(mLanguage, staringCallback, null);
                    }
                });
            } else {
                initStarlingMapInternal(mLanguage, staringCallback, null);
            }
        }
    }
}
