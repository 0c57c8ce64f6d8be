/*
 * Handles the "share" scene by opening a share dialog fragment for each incoming request whose
 * payload is not blank. handleRequest needs a FragmentActivity from the context and derives
 * tracking parameters (uuid, env and enter_type) from the command and its channel. It then
 * dismisses any earlier share dialog, shows a new one and consumes the command id. The last dialog
 * is held through a static weak reference, which interruptByOtherCommand also uses to dismiss it,
 * while responses are only logged and results go to the interface's default handling.
 */
package com.bytedance.picovr.stargate.handlers;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bytedance.android.standard.tools.json.JSONUtils;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.apilayer.stargate.IStargateCommandContext;
import com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler;
import com.bytedance.picovr.apilayer.stargate.StargateCallbackType;
import com.bytedance.picovr.apilayer.stargate.StargateChannel;
import com.bytedance.picovr.apilayer.stargate.bean.StargateCommandData;
import com.bytedance.picovr.share.OmniShareDialogFragment;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.StringsKt;

public final class VRShareCommand implements IStargateCommandHandler {
    /**
     * Weak, so the dialog fragment can be collected once it is gone; a null field and a cleared
     * reference both mean there is nothing to dismiss.
     */
    private static WeakReference<DialogFragment> refs;
    private static final String scene;
    public static final VRShareCommand INSTANCE = new VRShareCommand();
    private static final String TAG = "VRShareCommand";

    private VRShareCommand() {
    }

    static {
        scene = "share";
    }

    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public String getScene() {
        return scene;
    }

    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public void handleRequest(IStargateCommandContext stargateContext, StargateCommandData commandData, StargateChannel fromChannel) throws JSONException {
        Logger.d(TAG, "handleRequest() called with: stargateContext = " + stargateContext + ", commandData = " + commandData);
        Activity activity = stargateContext.getActivity();
        if (activity == null) {
            Logger.i(TAG, "handleRequest failed cause activity is null");
            return;
        }
        // Only a FragmentActivity offers the support FragmentManager needed to show a
        // DialogFragment, so any other activity ends the request here.
        FragmentActivity fragmentActivity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
        FragmentManager fragmentManager = fragmentActivity == null ? null : fragmentActivity.getSupportFragmentManager();
        if (fragmentManager == null) {
            Logger.i(TAG, "handleRequest failed cause fragmentManager is null");
            return;
        }
        String commandId = commandData.getId();
        // A null id is replaced by an empty string for consume, while the dialog tag below still
        // uses the raw getId value.
        if (commandId == null) {
            commandId = "";
        }
        final String payloadString = commandData.getPayload();
        String extraString = commandData.getExtra();
        // A null payload, or a blank one, ends the request without consuming the command.
        boolean hasPayload = payloadString != null && !StringsKt.isBlank(payloadString);
        if (!hasPayload) {
            Logger.i(TAG, "handleRequest failed cause payloadString is null or blank");
            return;
        }
        // The business package name is read from the extra JSON and falls back to
        // "unknown_package" when the key is missing.
        final String bizPackageName = JSONUtils.parseJsonObject(extraString).optString("bizPackageName", "unknown_package");
        JSONObject eventParamsJSON = new JSONObject();
        String uuid = commandData.getId();
        eventParamsJSON.put("uuid", uuid != null ? uuid : "");
        // env joins the package and the command code with an underscore; for example, package
        // "a.b" with code 7 gives "a.b_7".
        eventParamsJSON.put("env", bizPackageName + '_' + commandData.getCode());
        String enterType = null;
        // Maps the channel's ordinal to a label; an ordinal outside 0 to 3 leaves enterType null.
        switch (fromChannel.ordinal()) {
            case 0:
                enterType = "pull";
                break;
            case 1:
                enterType = "frontier";
                break;
            case 2:
                enterType = "push";
                break;
            case 3:
                enterType = "message";
                break;
        }
        eventParamsJSON.put("enter_type", enterType);
        try {
            WeakReference<DialogFragment> weakReference = refs;
            // Dismisses the previous share dialog, if it still exists, so only the newest one
            // stays on screen; dismissAllowingStateLoss does not fail after the activity state has
            // been saved.
            if (weakReference != null) {
                DialogFragment previousFragment = weakReference.get();
                if (previousFragment != null) {
                    previousFragment.dismissAllowingStateLoss();
                }
            }
            OmniShareDialogFragment.Companion companion = OmniShareDialogFragment.Companion;
            final DialogFragment dialog = companion.newInstance(payloadString, eventParamsJSON.toString());
            // The tag uses the raw command id, so a null id gives the tag "VRShareCommand_null".
            dialog.show(fragmentManager, "VRShareCommand_" + commandData.getId());
            // The reference is replaced only after show returns, so a failed show keeps the old
            // reference.
            refs = new WeakReference<>(dialog);
            // The command is consumed only once the dialog has been shown; any throwable above
            // skips this step and is only logged.
            stargateContext.consume(commandId);
        } catch (Throwable t) {
            Logger.e(TAG, "handleRequest failed cause " + t.getMessage());
        }
    }

    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public void handleResponse(IStargateCommandContext stargateContext, StargateCommandData commandData, StargateChannel fromChannel) {
        Logger.d(TAG, "handleResponse() called with: stargateContext = " + stargateContext + ", commandData = " + commandData);
    }

    /**
     * Nothing happens on background, so an open share dialog stays until it is dismissed or
     * interrupted.
     */
    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public void onAppBackground() {
    }

    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public void interruptByOtherCommand() {
        DialogFragment shareFragment;
        WeakReference<DialogFragment> weakReference = refs;
        // Returns when no dialog was ever shown or the fragment has already been collected.
        if (weakReference == null || (shareFragment = weakReference.get()) == null) {
            return;
        }
        shareFragment.dismissAllowingStateLoss();
    }

    @Override // com.bytedance.picovr.apilayer.stargate.IStargateCommandHandler
    public void onResult(IStargateCommandContext stargateContext, StargateCommandData commandData, StargateCallbackType type, JSONObject payloadJson, JSONObject extrasJson, String uuid, String ver) throws JSONException {
        // Delegates to the interface's DefaultImpls, so no share-specific result handling happens
        // here.
        IStargateCommandHandler.DefaultImpls.onResult(this, stargateContext, commandData, type, payloadJson, extrasJson, uuid, ver);
    }
}
