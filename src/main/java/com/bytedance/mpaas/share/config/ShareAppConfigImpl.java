/*
 * Supplies the share SDK with app-level settings. The app id and device id are looked up from
 * services registered in ServiceManager on every call. getExtraConfig builds a fresh JSON object
 * of fixed feature switches and limits each time it is called.
 */
package com.bytedance.mpaas.share.config;

import android.content.Context;

import com.bytedance.mpaas.app.AppInfoProvider;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ug.sdk.share.api.depend.IShareAppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareAppConfigImpl implements IShareAppConfig {
    @Override
    public String getAppId() {
        return ServiceManager.getService(AppInfoProvider.class).getAid();

    }

    @Override
    public String getDeviceId() {
        return ServiceManager.getService(IBdtrackerService.class).getDeviceId();
    }

    @Override
    public JSONObject getExtraConfig() {
        // A new object is built per call, so changing a returned object does not affect later
        // calls.
        JSONObject extraJson = new JSONObject(); //通用分享SDK额外的定制参数
        try {
            extraJson.put("enable_token", false); //是否开启token分享
            extraJson.put("enable_get_share_info", false); //是否启动ShareInfo请求功能
            extraJson.put("enable_download_dialog_cancel", true); //在下载弹窗是否可以[取消]
            extraJson.put("enable_download_dialog_cancel_touch_outside", false); //在下载弹窗时touch弹窗外面是否关闭弹窗
            extraJson.put("enable_hidden_watermark", false); //是否开启token隐藏水印功能
            extraJson.put("check_album_image_num", 5); //分享时最多加载多少张图片
            extraJson.put("opt_image_token_share", false);  //通过分享口令分享图片时，是否不再下载图片，而是直接使用分享口令分享
            extraJson.put("save_video_share_dialog_times", 3);  //配置保存视频后立刻弹出分享弹窗的次数
            extraJson.put("save_video_continue_share_dialog_times", -1);   //配置连续保存视频后立刻弹出分享弹窗的次数
        } catch (JSONException e) {
            // A failed put is only printed, and the object is still returned with whatever keys
            // were added before the failure.
            e.printStackTrace();
        }
        return extraJson;
    }

    /**
     * Page navigation requests are ignored because the method has no body.
     */
    @Override
    public void openPage(Context context, String pageAddress) {

    }
}
