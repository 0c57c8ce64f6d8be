/*
 * Wraps IStargateApi with static helpers that turn plain arguments into JSON request bodies and
 * return the unexecuted Call. Each helper builds a fresh service through createStargateApiService,
 * which reads the base URL from IAppConfigProvider on every call. The body comes from
 * createJsonBody, or from Gson for event reports, and callers run or enqueue the Call themselves.
 */
package com.bytedance.picovr.stargate.api;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.config.IAppConfigProvider;
import com.bytedance.picovr.stargate.bean.StargateCallBackBean;
import com.bytedance.picovr.stargate.bean.StargateHaveReadBean;
import com.bytedance.picovr.stargate.bean.StargateQueryBean;
import com.bytedance.picovr.stargate.bean.StargateReportBean;
import com.bytedance.picovr.stargate.bean.StargateRequestBean;
import com.bytedance.retrofit2.Call;
import com.google.gson.Gson;

import app.network.api.ApiDefine;
import app.network.api.ApiServiceFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class StargateApi {
    private static final String TAG = "StargateApi";

    /**
     * Copies each top-level key of params into map as a String; a key whose read throws
     * JSONException is logged and skipped, and the loop goes on with the remaining keys.
     */
    private static void jsonToMap(JSONObject params, Map<String, String> map) {
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String paramName = keys.next();
            try {
                map.put(paramName, params.getString(paramName));
            } catch (JSONException ex) {
                Logger.e(TAG, "stargateRequest json parse error");
            }
        }
    }

    /**
     * Creates a new service object on every call instead of caching one; synchronized serialises
     * these creations across threads.
     */
    public static synchronized IStargateApi createStargateApiService() {
        return ApiServiceFactory.createService(new ApiDefine(IStargateApi.class, ServiceManager.getService(IAppConfigProvider.class).getBaseUrlOfUserApi()));
    }

    /**
     * Serialises a flat string map with org.json, so every value in the body is a JSON string,
     * e.g. {"type":"1","uuid":"abc"}.
     */
    private static RequestBody createJsonBody(Map<String, String> params) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(params).toString());
    }

    public static Call<StargateHaveReadBean> stargateHaveRead(String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        return createStargateApiService().markCommandHasRead(createJsonBody(params));
    }

    /**
     * Hits the same endpoint as queryRequest; only the type field differs, "1" here and "0" there.
     */
    public static Call<StargateQueryBean> queryResponse(String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("uuid", uuid);
        return createStargateApiService().queryRequest(createJsonBody(params));
    }

    public static Call<StargateQueryBean> queryRequest(String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        params.put("uuid", uuid);
        return createStargateApiService().queryRequest(createJsonBody(params));
    }

    /**
     * The incoming JSONObject is flattened through jsonToMap, so every value, numbers and nested
     * objects included, reaches the server as a string.
     */
    public static Call<StargateRequestBean> sendRequest(JSONObject jsonObject) {
        Map<String, String> params = new HashMap<>();
        jsonToMap(jsonObject, params);
        return createStargateApiService().sendRequest(createJsonBody(params));
    }

    public static Call<StargateCallBackBean> sendResponse(JSONObject jsonObject) {
        Map<String, String> params = new HashMap<>();
        jsonToMap(jsonObject, params);
        return createStargateApiService().sendResponse(createJsonBody(params));
    }

    /**
     * Unlike the other helpers this uses Gson over an Object map, so stargateParams is sent as a
     * nested JSON object under "params" rather than being turned into a string.
     */
    public static Call<StargateReportBean> stargateReport(String uuid, String event, Map<String, Object> stargateParams) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("event", event);
        params.put("params", stargateParams);
        return createStargateApiService().reportEvent(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params)));
    }
}
