package com.bytedance.mpaas.feelgood;

import android.app.Activity;
import android.webkit.WebView;

import com.bytedance.feelgood.ADFeelGoodManager;
import com.bytedance.feelgood.ADWebViewCallBack;

/**
 * Opens the survey that an event triggers, if the server names one, over the given activity.
 */
public final class FeelgoodDialog {

    private FeelgoodDialog() {
    }

    public static void show(String eventId, final Activity activity) {
        final ADFeelGoodManager manager = ADFeelGoodManager.getInstance();
        manager.triggerEvent(eventId, task -> {
            if (task == null || activity.isFinishing()) {
                return;
            }
            manager.openTask(activity, task, new ADWebViewCallBack() {
                @Override
                public void finish(WebView webView, String taskID) {
                }

                @Override
                public void failed(WebView webView, int errorCode, String description, String taskID) {
                    // A page that fails to load is not left on screen.
                    manager.closeTask();
                }

                @Override
                public void heightCallback(WebView webView, String height) {
                }

                @Override
                public boolean onMessage(WebView webView, String msg) {
                    // The page asks to be closed once the survey is submitted or dismissed.
                    if (msg != null && msg.contains("\"close\"")) {
                        manager.closeTask();
                        return true;
                    }
                    return false;
                }
            });
        });
    }
}
