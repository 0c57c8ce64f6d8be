package app.network.callback3;

import org.json.JSONObject;

/**
 * 网络请求结果回调接口
 * 定义了请求成功和失败的回调方法
 */
public interface JsonCallback {
    
    /**
     * 请求成功回调
     * @param json 服务器返回的JSON数据
     */
    void onResponse(JSONObject json);
    
    /**
     * 请求失败回调
     * @param error 错误信息的JSON对象
     */
    void onError(JSONObject error);
}
