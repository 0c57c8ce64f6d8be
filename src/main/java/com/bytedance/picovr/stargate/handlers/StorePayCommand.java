/*
 * Handles the "pay" scene by showing a confirm-or-cancel dialog when onResult receives a callback
 * of ordinal 0 while the app is in the foreground. The dialog texts come from extrasJson and the
 * order fields from payloadJson, and showing it is reported both to StargateManager and to the
 * event reporter. Continue opens the payload's pay URL, while Cancel sends a result JSON back
 * through StargateManager.sendResponse; both dismiss the dialog, track the action and consume the
 * command uuid. The single dialog lives in a static field of the singleton, and cancelDialog
 * dismisses it when the app goes to background or another command interrupts.
 */
package com.bytedance.picovr.stargate.handlers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.picovr.apilayer.stargate.AppStatus;
import com.bytedance.picovr.apilayer.stargate.IStargateCommandContext;
import com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler;
import com.bytedance.picovr.apilayer.stargate.StargateCallbackType;
import com.bytedance.picovr.apilayer.stargate.StargateChannel;
import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData;
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter;
import com.bytedance.picovr.stargate.StargateManager;
import com.bytedance.picovr.stargate.ui.StargateDialog;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class StorePayCommand implements IStargateCommandHandler {
    public static final StorePayCommand INSTANCE = new StorePayCommand();
    /**
     * At most one dialog is referenced at a time: onResult dismisses the previous one before
     * replacing it, and every other path reaches it through cancelDialog.
     */
    private static StargateDialog dialog;
    private static final String scene;
    private static final String TAG = "StargateHandlerImpl.StorePay";

    private StorePayCommand() {
    }

    static {
        scene = "pay";
    }

    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public String getScene() {
        return scene;
    }

    /**
     * Pay requests and responses that arrive directly are ignored; this scene acts only through
     * onResult.
     */
    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public void handleRequest(IStargateCommandContext stargateContext, StargateCommandData commandData, StargateChannel fromChannel) {
    }

    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public void handleResponse(IStargateCommandContext stargateContext, StargateCommandData commandData, StargateChannel fromChannel) {
    }

    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public void onAppBackground() {
        cancelDialog();
    }

    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public void interruptByOtherCommand() {
        cancelDialog();
    }

    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public void onResult(final IStargateCommandContext stargateContext, StargateCommandData commandData, StargateCallbackType type, final JSONObject payloadJson, final JSONObject extrasJson, final String uuid, final String ver) throws JSONException {
        Logger.i(TAG, "onResult,type:" + type + '\n');
        // Any callback type other than the one at ordinal 0 is ignored without logging.
        if (type.ordinal() == 0) {
            final Activity topActivity = stargateContext.getActivity();
            Logger.d(TAG, "onResult.topActivity: " + topActivity);
            if (topActivity == null) {
                return;
            }
            StargateManager stargateManager = StargateManager.INSTANCE;
            // Outside the foreground nothing is dismissed or shown.
            if (stargateManager.getAppStatus() == AppStatus.AppForeground) {
                // Dismisses the earlier dialog, if still showing, before the field is overwritten,
                // so no older window is left open without a reference.
                cancelDialog();
                dialog = new StargateDialog(topActivity);
                // The new dialog is already assigned at this point, so a null JSON leaves it
                // created but never shown, and a later cancelDialog finds it not showing and does
                // nothing.
                if (extrasJson == null || payloadJson == null) {
                    Logger.e(TAG, "extrasJson or payloadJson is null");
                    return;
                }
                // optString returns an empty string for a missing key, so absent order fields are
                // tracked as empty values rather than null.
                final String paymentMethod = payloadJson.optString("PaymentMethod");
                final String orderId = payloadJson.optString("OrderId");
                final String itemId = payloadJson.optString("ItemId");
                StargateDialog stargateDialog = dialog;
                if (stargateDialog != null) {
                    stargateDialog.setTitle(extrasJson.optString("title"));
                    stargateDialog.setMessage(extrasJson.optString("content") + "  ");
                    // The lambdas capture the final locals of this call, so each click acts on the
                    // uuid, payload and order fields of the command that opened this dialog.
                    stargateDialog.setNegativeButton(extrasJson.optString("cancel_desc"),
                            view -> handleCancelClick(uuid, payloadJson, ver, paymentMethod, orderId, itemId, stargateContext, view));
                    stargateDialog.setPositiveButton(extrasJson.optString("confirm_desc"),
                            view -> handleConfirmClick(payloadJson, topActivity, paymentMethod, orderId, itemId, stargateContext, uuid, view));
                    try {
                        Logger.d(TAG, "onResult: show dialog");
                        stargateDialog.show();
                        // The server report needs an id, so an empty uuid skips it, while the
                        // local trackDialogShow event below is still sent.
                        if (uuid.length() > 0) {
                            stargateManager.stargateReport(uuid, "app_show_dialog");
                        }
                        StorePayCommand storePayCommand = INSTANCE;
                        storePayCommand.trackDialogShow(paymentMethod, orderId, itemId);
                    } catch (IllegalArgumentException e) {
                        Logger.w(TAG, "onResult: " + e.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Builds the cancel result as a map holding code 1001, the payload as a JSON string, ver and
     * id, in that insertion order. It writes PaymentResultCode 180017 into the caller's
     * payloadJson itself, so the same object still carries that key afterwards.
     */
    private final String getPayJsonString(JSONObject payloadJson, String uuid, String ver) {
        try {
            Map<String, Object> params = new LinkedHashMap<>();
            params.put("code", 1001);
            payloadJson.put("PaymentResultCode", 180017);
            Logger.i(TAG, "payloadJson: " + payloadJson);
            params.put("payload", payloadJson.toString());
            params.put("ver", ver);
            params.put("id", uuid);
            return getJsonString(params);
        } catch (Throwable t) {
            // Any failure, including a checked JSONException from put, is rethrown unchanged
            // through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /**
     * Copies each map entry into a JSONObject; a JSONException stops the copy, and the object
     * built up to that point is still returned.
     */
    private final String getJsonString(Map<String, ? extends Object> params) {
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : params.keySet()) {
                jsonObject.put(key, params.get(key));
            }
        } catch (JSONException e) {
            Logger.w(TAG, "getJsonString Exception:" + e + ".message");
        }
        String json = jsonObject.toString();
        return json;
    }

    // Continue: opens the pay url from the payload and reports the action.
    private static final void handleConfirmClick(final JSONObject payloadJson, final Activity topActivity, final String paymentMethod, final String orderId, final String itemId, final IStargateCommandContext stargateContext, final String uuid, View v) {
        StorePayCommand storePayCommand = INSTANCE;
        storePayCommand.cancelDialog();
        // optString yields an empty string when PopPayUrl is absent, which the length check below
        // treats as missing.
        String popPayUrl = payloadJson.optString("PopPayUrl");
        IUriService uriService = ServiceManager.getService(IUriService.class);
        // Without a URL only a warning is logged, yet the action is still tracked and the uuid
        // consumed; no result is sent back on this path, unlike on cancel.
        if (popPayUrl.length() > 0) {
            // The schema handler gets the application context, not the activity.
            uriService.handleSchema(topActivity.getApplicationContext(), popPayUrl);
        } else {
            Logger.w(TAG, "payload PopPayUrl is null");
        }
        storePayCommand.trackDialogAction(paymentMethod, orderId, itemId, "continue");
        stargateContext.consume(uuid);
    }

    /**
     * Sends vr_payment_popup_show with the order id, the item id as group_id and the payment
     * method.
     */
    private final void trackDialogShow(String paymentMethod, String orderId, String itemId) {
        IPicoEventReporter iPicoEventReporter = ServiceManager.getService(IPicoEventReporter.class);
        Bundle params = new Bundle();
        params.putString("order_id", orderId);
        params.putString("group_id", itemId);
        params.putString("payment_method", paymentMethod);
        iPicoEventReporter.send("vr_payment_popup_show", params);
    }

    private final void trackDialogAction(String paymentMethod, String orderId, String itemId, String action) {
        try {
            IPicoEventReporter iPicoEventReporter = ServiceManager.getService(IPicoEventReporter.class);
            Bundle params = new Bundle();
            params.putString("order_id", orderId);
            params.putString("group_id", itemId);
            params.putString("payment_method", paymentMethod);
            params.putString("action", action);
            iPicoEventReporter.send("vr_payment_popup_action", params);
        } catch (Throwable t) {
            // Failures are rethrown unchanged, so a reporter error reaches the click handler that
            // called this.
            throw sneakyThrow(t);
        }
    }

    /**
     * Dismisses only a dialog that is still showing, and the field keeps its reference afterwards.
     * An IllegalArgumentException from dismiss is logged instead of thrown, so the background and
     * interrupt callbacks do not fail.
     */
    public final void cancelDialog() {
        try {
            StargateDialog stargateDialog = dialog;
            if (stargateDialog != null && stargateDialog.isShowing()) {
                stargateDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            Logger.d(TAG, "onResult: " + e.getMessage());
        }
    }

    // Cancel: sends the cancelled pay result back and reports the action.
    private static final void handleCancelClick(final String uuid, final JSONObject payloadJson, final String ver, final String paymentMethod, final String orderId, final String itemId, final IStargateCommandContext stargateContext, View v) {
        StorePayCommand storePayCommand = INSTANCE;
        storePayCommand.cancelDialog();
        // With an empty uuid nothing is sent, tracked or consumed; only a log line is written.
        if (uuid.length() > 0) {
            // The body comes from getPayJsonString; for example, uuid "u1" and ver "2" give code
            // 1001, the payload string now holding PaymentResultCode 180017, ver "2" and id "u1".
            StargateManager.INSTANCE.sendResponse(storePayCommand.getPayJsonString(payloadJson, uuid, ver));
            StargateManager.INSTANCE.stargateReport(uuid, "app_send_callback");
            storePayCommand.trackDialogAction(paymentMethod, orderId, itemId, "cancel");
            // The uuid is consumed last, after the response and both reports have been issued.
            stargateContext.consume(uuid);
            return;
        }
        Logger.i(TAG, "onResult: id is null");
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased at run time, so the original throwable is thrown as it is;
        // the RuntimeException return type lets callers write throw sneakyThrow(t), so the
        // compiler sees that branch end.
        throw (T) thrown;
    }
}
