/*
 * Shows a command's dialog on the phone when a request callback arrives, and keeps at most one
 * such dialog in a static field. onResult builds the dialog from the extras (title, content and
 * button labels) and from the payload's url. Either button dismisses it and consumes the command
 * by uuid, and only the confirm button opens the url. When another command interrupts or the app
 * goes to the background, the dialog is dismissed but the command is not consumed.
 */
package com.bytedance.picovr.stargate.handlers;

import android.app.Activity;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.picovr.apilayer.stargate.IStargateCommandContext;
import com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler;
import com.bytedance.picovr.apilayer.stargate.StargateCallbackType;
import com.bytedance.picovr.apilayer.stargate.StargateChannel;
import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData;
import com.bytedance.picovr.stargate.ui.StargateDialog;

import org.json.JSONObject;

/**
 * Handler for the "dialog" scene: shows the headset's message on the phone; confirming opens the
 * payload's url, and either button consumes the command.
 */
public final class DialogCommand implements IStargateCommandHandler {
    public static final DialogCommand INSTANCE = new DialogCommand();
    private static final String TAG = "StargateHandlerImpl.Dialog";
    private static StargateDialog dialog;

    private DialogCommand() {
    }

    @Override
    public String getScene() {
        return "dialog";
    }

    @Override
    public void handleRequest(IStargateCommandContext stargateContext, StargateCommandData commandData, StargateChannel fromChannel) {
    }

    @Override
    public void handleResponse(IStargateCommandContext stargateContext, StargateCommandData commandData, StargateChannel fromChannel) {
    }

    @Override
    public void interruptByOtherCommand() {
        cancelDialog();
    }

    @Override
    public void onAppBackground() {
        cancelDialog();
    }

    @Override
    public void onResult(IStargateCommandContext stargateContext, StargateCommandData commandData, StargateCallbackType type, JSONObject payloadJson, JSONObject extrasJson, String uuid, String ver) {
        // Only request callbacks that carry extras show anything; a missing payload is allowed and
        // just leaves the url empty.
        if (type != StargateCallbackType.REQUEST || extrasJson == null) {
            return;
        }
        Activity activity = stargateContext.getActivity();
        if (activity == null) {
            Logger.i(TAG, "no activity to show the dialog");
            return;
        }
        // Dismisses any dialog still up from an earlier command before the static reference is
        // pointed at the new one.
        cancelDialog();
        // optString gives an empty string for a missing key, so the confirm button then only
        // consumes the command.
        String url = payloadJson == null ? "" : payloadJson.optString("url");
        StargateDialog shown = new StargateDialog(activity);
        shown.setTitle(extrasJson.optString("title"));
        shown.setMessage(extrasJson.optString("content"));
        shown.setNegativeButton(extrasJson.optString("cancel_desc"), v -> {
            cancelDialog();
            stargateContext.consume(uuid);
        });
        shown.setPositiveButton(extrasJson.optString("confirm_desc"), v -> {
            cancelDialog();
            if (url.length() > 0) {
                ServiceManager.getService(IUriService.class).handleSchema(activity.getApplicationContext(), url);
            }
            stargateContext.consume(uuid);
        });
        dialog = shown;
        shown.show();
    }

    /**
     * Dismisses the dialog only while it is showing, but always clears the reference, so a second
     * call does nothing.
     */
    public void cancelDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
