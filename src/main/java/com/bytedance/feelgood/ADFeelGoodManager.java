/*
 * Singleton that turns an event into a survey task and shows it. triggerEvent posts the app key,
 * event, language and user ids as JSON to the channel's trigger URL through the host-set network
 * service, then hands the parsed task, or null, to the callback on the main thread. openTask wraps
 * the task's web view in a dialog and shows it, and closeTask tears down the current dialog and
 * page. The config and network service must be set before triggerEvent.
 */
package com.bytedance.feelgood;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.feelgood.entity.ADFeelGoodConfig;
import com.bytedance.feelgood.entity.WebViewOpenMondel;
import com.bytedance.feelgood.net.FDResponse;
import com.bytedance.feelgood.net.INetWorkService;
import com.bytedance.feelgood.webview.WebHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Asks the survey server which task an event opens, and shows that task's page in a dialog.
 */
public final class ADFeelGoodManager {
    private static final ADFeelGoodManager INSTANCE = new ADFeelGoodManager();

    private ADFeelGoodConfig adFeelGoodConfig;
    private INetWorkService netWorkService;
    private Dialog taskDialog;
    private WebView taskWebView;

    public interface TaskCallback {
        /** Gets the task to open, or null when the event opens none. */
        void onTask(WebViewOpenMondel task);
    }

    private ADFeelGoodManager() {
    }

    public static ADFeelGoodManager getInstance() {
        return INSTANCE;
    }

    public void setAdFeelGoodConfig(ADFeelGoodConfig config) {
        this.adFeelGoodConfig = config;
    }

    public ADFeelGoodConfig getAdFeelGoodConfig() {
        return adFeelGoodConfig;
    }

    public void setNetWorkService(INetWorkService service) {
        this.netWorkService = service;
    }

    /**
     * Posts the event to the trigger API; the callback runs on the main thread.
     */
    public void triggerEvent(String eventID, final TaskCallback callback) {
        final ADFeelGoodConfig config = adFeelGoodConfig;
        // Without a config or a network service nothing is sent, and the callback gets null at
        // once on the calling thread rather than on the main thread.
        if (config == null || netWorkService == null) {
            callback.onTask(null);
            return;
        }
        JSONObject body = new JSONObject();
        // A put failure is swallowed, so the body that is sent holds whatever keys were added
        // before it.
        try {
            body.put("app_key", config.getAppKey());
            body.put("event_id", eventID);
            body.put("language", config.getLanguage());
            JSONObject user = new JSONObject();
            user.put("user_id", config.getUserID());
            user.put("web_id", config.getDeviceID());
            body.put("user", user);
        } catch (Exception ignored) {
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        // The host decides which thread the network service calls back on, so the result is posted
        // to the main looper before the callback sees it.
        final Handler main = new Handler(Looper.getMainLooper());
        netWorkService.executePost(Config.getTriggerUrlByChannel(config.getChannel()), headers, body.toString(),
                (FDResponse response) -> {
                    final WebViewOpenMondel task = parseTask(response);
                    main.post(() -> callback.onTask(task));
                });
    }

    private static WebViewOpenMondel parseTask(FDResponse response) {
        // A non-200 status, a missing body, a body that is not JSON, a missing data object or an
        // empty task_id each give null, meaning no task.
        if (response == null || response.code != 200 || response.body == null) {
            return null;
        }
        try {
            JSONObject data = new JSONObject(response.body).optJSONObject("data");
            if (data == null || data.optString("task_id").isEmpty()) {
                return null;
            }
            // Missing booleans default to false, and a missing task_setting becomes an empty
            // object in the constructor. The page background is transparent.
            return new WebViewOpenMondel(data.optString("task_id"), data.optJSONObject("task_setting"),
                    data.optBoolean("is_expired"), data.optBoolean("show_local_submit_record"), Color.TRANSPARENT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows the task's survey page in a dialog over the activity.
     */
    public void openTask(Activity activity, WebViewOpenMondel task, ADWebViewCallBack callBack) {
        closeTask();
        taskWebView = WebHelper.getInstance().createWebView(activity, adFeelGoodConfig, task, callBack);
        taskDialog = new Dialog(activity);
        taskDialog.setContentView(taskWebView);
        taskDialog.setOnDismissListener(dialog -> {
            // A dialog replaced by a later openTask no longer equals taskDialog, so its dismiss
            // does not close the newer task.
            if (dialog == taskDialog) {
                closeTask();
            }
        });
        taskDialog.show();
    }

    public boolean isTaskShowing() {
        return taskDialog != null && taskDialog.isShowing();
    }

    /**
     * Closes the survey dialog, if one is open, and destroys its page.
     */
    public void closeTask() {
        Dialog dialog = taskDialog;
        WebView webView = taskWebView;
        // The fields are cleared before dismiss, so the dismiss listener compares against a null
        // taskDialog and does not call closeTask again.
        taskDialog = null;
        taskWebView = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (webView != null) {
            WebHelper.getInstance().destroyWebView(webView);
        }
    }
}
