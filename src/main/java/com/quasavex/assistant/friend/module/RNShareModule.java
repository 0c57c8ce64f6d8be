/*
 * Lets JavaScript copy text to the clipboard and send the user to a messaging app named by a
 * target string. doShare checks that there is a current Activity, maps the target to a ShareTo
 * value, and requires content of type "PlainText". It then calls openApp, whose boolean result
 * resolves the promise. openApp picks a package from the ShareTo ordinal, checks that the package
 * is installed, and starts its launch intent. Each failure path resolves through AppUtilsKt with
 * code -1 or false.
 */
package com.quasavex.assistant.friend.module;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.sharebase.ShareBaseUtils;
import com.bytedance.picovr.sharebase.ShareContent;
import com.bytedance.picovr.sharebase.ShareTo;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import app.forum.style.AppUtilsKt;

public final class RNShareModule extends ReactContextBaseJavaModule implements LifecycleEventListener, TurboModule {

    private static final String TAG = "RNShareModule";
    public static final Companion Companion = new Companion();

    public RNShareModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        reactApplicationContext.addLifecycleEventListener(this);
    }

    private boolean openApp(Activity activity, ShareTo to) {
        boolean success = true;
        String packageName;
        // Package chosen by the ordinal of the share target
        switch (to.ordinal()){
            case 0:
                packageName = "com.tencent.mm";
                break;
            case 1:
                packageName = "com.tencent.mobileqq";
                break;
            case 5:
                packageName = "com.discord";
                break;
            case 6:
                packageName = "com.whatsapp";
                break;
            case 7:
                packageName = "com.facebook.orca";
                break;
            case 8:
                packageName = "jp.naver.line.android";
                break;
            // Any ordinal outside 0, 1, 5, 6, 7 and 8 falls through to this package.
            default:
                packageName = "com.sina.weibo";
        }
        // If the app is absent, this returns false without trying to launch anything.
        if (!ShareBaseUtils.INSTANCE.isInstalled(activity, packageName)) {
            return false;
        }

        try {
            if (!ShareBaseUtils.INSTANCE.isInstalled(activity, packageName)){
                throw new IllegalStateException("app not installed");
            }
            // getLaunchIntentForPackage returns null when the package has no launcher activity.
            // The next line then throws, and the catch turns that into false.
            Intent aIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            // NEW_TASK lets the other app start in its own task, separate from this activity's
            // task.
            aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            aIntent.setPackage(packageName);
            activity.startActivity(aIntent);
        }  catch (Exception e) {
            success = false;
        }
        return success;
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        Logger.i(TAG, "onHostDestroy");
        getReactApplicationContext().removeLifecycleEventListener(this);
    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void copyToPasteboard(String text, Promise promise) {
        Logger.d(TAG, "copyToPasteboard content = " + text + ", promise = " + promise);
        ClipboardManager clipboardManager;
        try {
            // "clipboard" is the value of Context.CLIPBOARD_SERVICE. The instanceof check turns
            // any other return into null.
            Object systemService = getReactApplicationContext().getSystemService("clipboard");
            clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
            if (clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText("share", text);
                clipboardManager.setPrimaryClip(clipData);
            }

            // Resolves true only when a clip was actually set. A null manager is reported with -1.
            if (clipboardManager != null) {
                AppUtilsKt.resolveSuccess(promise, true);
            } else {
                AppUtilsKt.resolveWithMessage(promise, -1, "get ClipboardManager failed.");
            }
        } catch (Throwable throwable) {
            // Catching Throwable means even errors from setPrimaryClip settle the promise instead
            // of leaving it pending.
            AppUtilsKt.resolveWithMessage(promise, -1, "get ClipboardManager failed:" + throwable);
        }

    }

    @ReactMethod(isBlockingSynchronousMethod = false)
    public final void doShare(String target, ReadableMap content, Promise promise) {
        Logger.d(TAG, "doShare() called with: target = " + target + ", content = " + content + ", promise = " + promise);
        // Starting another app's activity here needs the current Activity. Without one, the
        // promise gets -1 and nothing is launched.
        Activity activity = getReactApplicationContext().getCurrentActivity();
        if (null != activity) {
            ShareTo shareTo = null;
            // Target names must match exactly, including case. Any other string leaves shareTo
            // null and leads to the "Do not support" message.
            switch (target) {
                case "Wexin":
                    shareTo = ShareTo.Wexin;
                    break;
                case "QQ":
                    shareTo =  ShareTo.QQ;
                    break;
                case "Discord":
                    shareTo = ShareTo.Discord;
                    break;
                case "WhatsApp":
                    shareTo = ShareTo.WhatsApp;
                    break;
                case "Messenger":
                    shareTo = ShareTo.Messenger;
                    break;
                case "Line":
                    shareTo = ShareTo.Line;
                    break;
            }
            if (null != shareTo) {
                String type = content.getString("type");
                if (null == type) {
                    type = "";
                }
                ShareContent shareContent = null;
                // "PlainText" is the only content type accepted. Every other type leaves
                // shareContent null.
                if ("PlainText".equals(type)) {
                    shareContent = new ShareContent.PlainText(
                        content.getString("content")
                    );
                }
                if (null != shareContent) {
                    try {
                        // Any Throwable from openApp resolves false, the same as a plain failed
                        // launch.
                        boolean ret = openApp(activity, shareTo);
                        AppUtilsKt.resolveSuccess(promise, ret);
                    } catch (Throwable t) {
                        Logger.e(TAG, "openApp got error ", t);
                        AppUtilsKt.resolveSuccess(promise, false);
                    }
                } else {
                    AppUtilsKt.resolveWithMessage(promise, -1, "Cannot handle content type [ " + type + " ]");
                }
            } else {
                AppUtilsKt.resolveWithMessage(promise, -1, "Do not support " + target);
            }
        } else {
            AppUtilsKt.resolveWithMessage(promise, -1, "activity is null");
        }

    }

    @Override
    public String getName() {
        // JavaScript looks this module up under this name, not the class name.
        return "PicoShareModule";
    }

    public static final class Companion {
        private Companion() {
        }
    }

}
