/*
 * Implements the native side of the JS bridge calls. Each public method either returns a JsbResult
 * at once or hands one to an onResult callback later. Loading the class registers listeners on
 * IHmdManageService and IStargateService, once. These turn selected-device changes and stargate
 * commands into events queued on EventCenter, after copying their fields into a JSONObject and
 * dropping nulls. Dialog methods give their click and dismiss callbacks one shared flag, so a
 * dismiss that follows a click reports nothing more.
 */
package app.bridge.callback;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.ies.xbridge.event.Event;
import com.bytedance.ies.xbridge.event.EventCenter;
import com.bytedance.ies.xbridge.model.collections.defaultimpl.DefaultXReadableMapImpl;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.hmd.IHmdManageService;
import com.bytedance.picovr.apilayer.hmd.OnDeviceChangeListener;
import com.bytedance.picovr.apilayer.hmd.VRDevice;
import com.bytedance.picovr.apilayer.stargate.IStargateService;
import com.bytedance.picovr.apilayer.stargate.OnReceiveCommandListener;
import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData;
import com.bytedance.quasavex.design.view.dialogs.base.BaseDialog;
import com.bytedance.picovr.design.view.dialogs.data.DialogButtonData;
import com.quasavex.assistant.ui.widget.DialogAlertPopup;

import app.bootstrap.UserSession;
import app.bridge.api.JsbHost;
import app.media.helpers.OpaqueHandle;
import app.media.helpers.AlertFirstButtonListener;
import app.media.helpers.AlertSecondButtonListener;
import app.media.helpers.HandleHolder;
import app.media.helpers.PopupDismissListener;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Holds no instance state. Everything lives in the services and in the callback objects created
 * per call.
 */
public final class JsbBridge {
    public static final JsbBridge INSTANCE = new JsbBridge();

    static {
        // Runs once, when JsbBridge is first loaded, so touching INSTANCE is enough to install
        // both listeners. Both services must already be registered by then, because their results
        // are called without a null check.
        IHmdManageService hmdService = ServiceManager.getService(IHmdManageService.class);
        hmdService.addOnDeviceChangeListener(new OnDeviceChangeListener() {
            @Override
            public void onDeviceChange(VRDevice vrDevice) {
                try {
                    // The event carries did, sn, battery, isOnline (1 or 0) and productName. A
                    // null vrDevice would throw inside toParamMap and be rethrown below.
                    Map<String, Object> paramMap = INSTANCE.toParamMap(vrDevice);
                    JSONObject params = new JSONObject();
                    if (!paramMap.isEmpty()) {
                        for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                            Object value = entry.getValue();
                            // Nulls are skipped, so the JSONObject only holds fields the device
                            // actually reported.
                            if (value != null) {
                                params.put(entry.getKey(), value);
                            }
                        }
                    }
                    // The timestamp is taken when the event is enqueued, not from the device.
                    Event vrDeviceEvent = new Event("selected_vr_device_change", System.currentTimeMillis(),
                            new DefaultXReadableMapImpl(params));
                    EventCenter.enqueueEvent(vrDeviceEvent);
                } catch (Throwable thrown) {
                    // JSONException from put is a checked exception. sneakyThrow rethrows it, and
                    // anything else, unchecked, so the listener method needs no throws clause.
                    throw sneakyThrow(thrown);
                }
            }
        });

        IStargateService stargateService = ServiceManager.getService(IStargateService.class);
        stargateService.addOnReceiveCommandListener(new OnReceiveCommandListener() {
            @Override
            public void onReceiveRequest(StargateCommandData stargateCommandData) {
                // Requests and responses both become the same pico_stargate_event, so JS can tell
                // them apart only by the command fields.
                JsbBridge.INSTANCE.reportCommand(stargateCommandData);
            }

            @Override
            public void onReceiveResponse(StargateCommandData stargateCommandData) {
                JsbBridge.INSTANCE.reportCommand(stargateCommandData);
            }
        });
    }

    /**
     * Opens the store page for this app's own package, using the application rather than context
     * to start it. context only decides whether the attempt is made, and jsb is not used. The
     * result is always success, even when context is null or no activity handles the intent; in
     * that case the exception is only logged.
     */
    public final JsbResult openStore(Context context, JsbHost jsb) {
        if (context != null) {
            OpaqueHandle jsBridgeApi = HandleHolder.impl;
            OpaqueHandle defaultJsBridgeApi = jsBridgeApi;
            Application application  = LaunchApplication.sApplication;
            String packageName = application.getPackageName();
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(
                        (("https://play.google.com/store/apps/details?id=") + packageName)));
                // Restricting the intent to one package keeps other link handlers from receiving
                // it. If that app is absent, startActivity throws and the catch logs it.
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            } catch (Exception e) {
                Logger.w("CommonUtils", (("checkUpdate:") + e.getMessage() + ' '));
            }
        }
        return new JsbResult.JsbSuccess((Map) kotlin.collections.MapsKt.emptyMap());
    }

    /**
     * Serialises a stargate command into an event for JS, copying code, scene, payload, extra and
     * id and skipping null ones. A failure while building the JSON is rethrown through sneakyThrow
     * into whichever listener called this.
     */
    public final void reportCommand(StargateCommandData commandData) {
        try {
            Map<String, Object> paramMap = MapsKt.mutableMapOf(new Pair[]{new Pair("code", commandData.getCode()),
                    new Pair("scene", commandData.getScene()),
                    new Pair("payload", commandData.getPayload()),
                    new Pair("extra", commandData.getExtra()),
                    new Pair("id", commandData.getId())});
            JSONObject params = new JSONObject();
            if (!paramMap.isEmpty()) {
                for (Map.Entry<String, Object> entry : paramMap.entrySet()) {
                    Object value = entry.getValue();
                    if (value != null) {
                        params.put(entry.getKey(), value);
                    }
                }
            }
            EventCenter.enqueueEvent(new Event("pico_stargate_event", System.currentTimeMillis(),
                    new DefaultXReadableMapImpl(params)));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the session flag at call time. The result map has the single key isLogin.
     */
    public final JsbResult getLoginState() {
        Boolean isUserLogin = UserSession.isUserLogin();
        Map loginStateMap = kotlin.collections.MapsKt.mapOf(new Pair("isLogin", isUserLogin));
        return new JsbResult.JsbSuccess(loginStateMap);
    }

    /**
     * Every outcome reaches onResult through AlertResultCallback. The codes it receives come from
     * the button and dismiss listeners, except the -1 used below when there is no activity.
     */
    public final void showAlertDialog(Activity activity, String title, String message, String confirmText, String cancelText, Function1<? super JsbResult, Unit> onResult) {
        AlertResultCallback alertCallback = new AlertResultCallback(onResult);
        String format = String.format(Locale.getDefault(), (("showAlertDialog: title(%s), msg(%s), confirm(%s), cancel(%s)")), Arrays.copyOf(new Object[]{title, message, confirmText, cancelText}, 4));
        Logger.d("CommonUtil", format);
        // No dialog can be shown without an activity, so the caller is answered at once:
        // AlertResultCallback(TRUE, -1) yields JsbSuccess {code: -1}.
        if (activity == null) {
            alertCallback.invoke(Boolean.TRUE, Integer.valueOf(-1));
        } else {
            DialogAlertPopup dialogAlertPopup = new DialogAlertPopup(activity);
            // The title area is only made visible for a non-empty title. The message is set even
            // when empty.
            if (!TextUtils.isEmpty(title)) {
                dialogAlertPopup.titleContainer.setVisibility(View.VISIBLE);
                dialogAlertPopup.titleView.setText(title);
            }
            dialogAlertPopup.messageView.setText(message);
            // Each button appears only when its text is non-empty, so passing neither text shows
            // no dialog. Confirm maps to positiveButton, cancel to negativeButton.
            if (!TextUtils.isEmpty(confirmText)) {
                AlertSecondButtonListener btnListener = new AlertSecondButtonListener(dialogAlertPopup, alertCallback);
                dialogAlertPopup.positiveButton.setVisibility(View.VISIBLE);
                dialogAlertPopup.positiveButton.setText(confirmText);
                dialogAlertPopup.positiveButton.setOnClickListener(btnListener);
            }

            if (!TextUtils.isEmpty(cancelText)) {
                AlertFirstButtonListener btnListener = new AlertFirstButtonListener(dialogAlertPopup,
                        alertCallback);
                dialogAlertPopup.negativeButton.setVisibility(View.VISIBLE);
                dialogAlertPopup.negativeButton.setText(cancelText);
                dialogAlertPopup.negativeButton.setOnClickListener(btnListener);
            }

            // alertCallback also goes to the dismiss listener, so closing the popup is reported
            // through the same callback as the buttons.
            dialogAlertPopup.setOnDismissListener(new PopupDismissListener(alertCallback));
            // Called last, once all texts, visibilities and listeners are in place.
            dialogAlertPopup.dismissIfButtonsShown();
        }
    }

    /**
     * Looks up a cached stargate command by uuid and returns it synchronously. With no cache entry
     * the result is success with kotlin.collections.MapsKt.emptyMap(). Otherwise the fields are nested under one key, for example
     * {command: {code, scene, payload, extra, id}}.
     */
    public final JsbResult fetchCache(String uuid) {
        try {
            IStargateService stargateService = ServiceManager.getService(IStargateService.class);
            StargateCommandData cachedCommand = stargateService.fetchCache(uuid);
            Logger.d(("JSB"), (("stargateFetchCache() called with: uuid = ") + uuid + " got " + cachedCommand));
            Map it;
            if (cachedCommand == null) {
                it = kotlin.collections.MapsKt.emptyMap();
            } else {
                JSONObject command = new JSONObject();
                // JSONObject.put with a null value removes the key, so fields the command lacks
                // simply do not appear.
                command.put("code", cachedCommand.getCode());
                command.put("scene", cachedCommand.getScene());
                command.put("payload", cachedCommand.getPayload());
                command.put("extra", cachedCommand.getExtra());
                command.put("id", cachedCommand.getId());
                it = kotlin.collections.MapsKt.mapOf(new Pair("command", command));
            }
            return new JsbResult.JsbSuccess(it);
        } catch (Throwable thrown) {
            // Failures here are rethrown, not returned as JsbFailure as sendAction does.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Flattens a non-null device into five keys, with isOnline encoded as 1 or 0. Values may be
     * null: the device-change listener filters them out, while getSelectedDeviceParams passes them
     * through.
     */
    public final Map<String, Object> toParamMap(VRDevice device) {
       return  MapsKt.mapOf(new Pair[]{new Pair("did", device.getDid()),
               new Pair("sn", device.getSn()),
               new Pair("battery", device.getBattery()),
               new Pair("isOnline", Integer.valueOf(device.isOnline() ? 1 : 0)),
               new Pair("productName", device.getProductName())});
    }

    /**
     * Synchronous form of the DeviceListCallback reply: the selected device's fields, or kotlin.collections.MapsKt.emptyMap()
     * when none is selected, always as success.
     */
    public final JsbResult getSelectedDeviceParams() {
        IHmdManageService hmdService = ServiceManager.getService(IHmdManageService.class);
        VRDevice selectedDevice = hmdService.getSelectedDevice();
        Map it = selectedDevice == null ? null : toParamMap(selectedDevice);
        if (it == null) {
            it = kotlin.collections.MapsKt.emptyMap();
        }
        return new JsbResult.JsbSuccess(it);
    }

    /**
     * Sends jsonObject as a stargate request, and the reply arrives later through
     * SendActionCallback. Any failure before sending, including a null jsonObject, is reported at
     * once as JsbFailure with the throwable's text.
     */
    public final void sendAction(JSONObject jsonObject, Function1<? super JsbResult, Unit> onResult) {
        Logger.d(("JSB"), (("stargateSendAction() called with :") + jsonObject));
        try {
            // Adds ver only when it is absent, so a version supplied by the caller is kept; {a:1}
            // is sent as {a:1, ver:1.2}. This changes the caller's own object.
            if (!jsonObject.has("ver")) {
                jsonObject.put("ver", "1.2");
            }
            IStargateService stargateService = ServiceManager.getService(IStargateService.class);
            stargateService.sendRequest(jsonObject.toString(), new SendActionCallback(onResult));
        } catch (Throwable throwable) {
            onResult.invoke(new JsbResult.JsbFailure(throwable.toString()));
        }
    }

    /**
     * A FragmentActivity is needed for its fragment manager, so a null or any other activity fails
     * immediately.
     */
    public final void showBottomSheet(Activity activity, String title, String message, List<DialogButtonData> buttonDataList, Function1<? super JsbResult, Unit> onResult) {
        if (activity == null || !(activity instanceof FragmentActivity)) {
            onResult.invoke(new JsbResult.JsbFailure(("activity isn't a FragmentActivity")));
            return;
        }
        try {
            // isClick is shared by both callbacks. Tapping button 2 reports {index: 2} and sets
            // the flag, so the dismiss that follows reports nothing. Dismissing without a tap
            // reports {index: -1}.
            Ref.BooleanRef isClick = new Ref.BooleanRef();
            // A null title or message is replaced, so neither is passed on as null.
            BaseDialog.Companion.showBottomSheet(((FragmentActivity) activity).getSupportFragmentManager(), title == null ? ("") : title, message == null ? ("") : message, buttonDataList,  new BottomSheetClickCallback(isClick, onResult), new BottomSheetDismissCallback(isClick, onResult));
        } catch (Throwable throwable) {
            // An exception while showing the sheet is reported as JsbFailure instead of
            // propagating.
            onResult.invoke(new JsbResult.JsbFailure(("Unhandled exception ") + throwable));
        }
    }


    /**
     * Same flow as showBottomSheet, plus a dialog type; a null dialogType is passed as 0.
     */
    public final void showDialog(Activity activity, String title, String message, Integer dialogType, List<DialogButtonData> buttons, Function1<? super JsbResult, Unit> onResult) {
        if (activity == null || !(activity instanceof FragmentActivity)) {
            onResult.invoke(new JsbResult.JsbFailure(("activity isn't a FragmentActivity")));
            return;
        }
        try {
            // Shared flag as in showBottomSheet: a click suppresses the -1 the dismiss callback
            // would otherwise send.
            Ref.BooleanRef isClick = new Ref.BooleanRef();
            BaseDialog.Companion.showDialog(((FragmentActivity) activity).getSupportFragmentManager(), title == null ? ("") : title, message == null ? ("") : message, buttons, dialogType == null ? 0 : dialogType.intValue(),  new DialogClickCallback(isClick, onResult),  new DialogDismissCallback(isClick, onResult));
        } catch (Throwable throwable) {
            onResult.invoke(new JsbResult.JsbFailure(("Unhandled exception ") + throwable));
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape undeclared. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...), since this line always
        // throws.
        throw (T) thrown;
    }

}
