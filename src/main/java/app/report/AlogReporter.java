/*
 * Decides whether to upload the app's recent log files and starts the upload through the
 * monitoring agent. It keeps the preferences used for this in two static fields, which a static
 * initializer fills in once from the application context. uploadAlog passes three gates before
 * uploading: the remote config must be enabled, the persisted should-upload flag must be set, and
 * the minimum interval since the last report must have passed. enableUploadAlog or setShouldUpload
 * sets the flag. AlogUploadCallback writes the report time and clears the flag after a successful
 * upload, so a new upload needs the flag set again.
 */
package app.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.ApmAgent;
import com.bytedance.mediachooser.utils.CopyUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.quasavex.assistantphone.connect.ConnectSettings;
import com.quasavex.assistantphone.connect.bean.ALogReportConfigItem;
import com.ss.android.agilelogger.ALog;
import com.ss.android.agilelogger.ALogConfig;

import kotlin.jvm.internal.Intrinsics;

public final class AlogReporter {
    public static final AlogReporter INSTANCE = new AlogReporter();
    /**
     * Stays null if no application context existed when the class was loaded; every method here
     * then throws on first use.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    static {
        // The preferences are bound once, when the class loads, so the application context has to
        // be available before anything first touches INSTANCE.
        Context context = CopyUtils.INSTANCE.getApplicationContext();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("alog_report", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026ODE_PRIVATE\n            )");
            sharedPreferences = prefs;
            SharedPreferences.Editor ed = prefs.edit();
            Intrinsics.checkNotNullExpressionValue(ed, "sharedPreferences.edit()");
            editor = ed;
        } else {
            Logger.e("ALogReporter", "getApplicationContext is null!");
        }
    }

    // Uploads the ALog files only when enabled, requested and not too soon after the last report
    public final void uploadAlog() {
        Object obj = SettingsManager.obtain(com.quasavex.assistantphone.connect.ConnectSettings.class);
        Intrinsics.checkNotNullExpressionValue(obj, "obtain(ConnectSettings::class.java)");
        ALogReportConfigItem config = ((com.quasavex.assistantphone.connect.ConnectSettings) obj).alogReportConfigItem();
        SharedPreferences sp = sharedPreferences;
        if (sp != null) {
            // Stored in whole epoch seconds. The default 0 means "never reported" and skips the
            // interval check below.
            int lastReportTime = sp.getInt("alog_last_report_time", 0);
            // Only the exact value 1 enables uploading; any other value returns without touching
            // the flag.
            if (config.getEnabled() != 1) {
                Logger.d("ALogReporter", "uploadAlog: config not enabled");
                return;
            }
            SharedPreferences sp2 = sharedPreferences;
            if (sp2 != null) {
                if (!sp2.getBoolean("alog_should_upload", false)) {
                    Logger.d("ALogReporter", "uploadAlog: should not upload");
                    return;
                }
                long currentTime = System.currentTimeMillis() / 1000;
                // Example: last report 1000, now 2000, minimum interval 3600. The difference is
                // 1000, which is below 3600, so this logs "too frequent" and returns.
                if (lastReportTime <= 0 || currentTime - lastReportTime >= config.getLogReportMinInterval()) {
                    Logger.d("ALogReporter", "uploadAlog: start");
                    long end = currentTime;
                    // The window ends now and reaches back by the configured lookback in seconds.
                    // Example: end 10000 and lookback 600 give start 9400.
                    long start = end - config.getLogLookbackTime();
                    Logger.d("ALogReporter", "uploadAlogInternal.start: " + start + ",end:" + end);
                    ALogConfig aLogConfig = ALog.sConfig;
                    // ALog.sConfig's log directory is passed as the first upload argument, so a null config or
                    // an empty directory ends the attempt here.
                    if (aLogConfig == null || TextUtils.isEmpty(aLogConfig.getLogDirPath())) {
                        Logger.w("ALogReporter", "[uploadAlogInternal] Error : " + (ALog.sConfig == null ? "ALog.sConfig is null" : "Alog logDirPath is empty!"));
                        return;
                    }
                    // The observer flushes buffered logs to disk before files are collected. The
                    // callback records the outcome. Nothing here changes the flag or timestamp.
                    ApmAgent.activeUploadAlog(ALog.sConfig.getLogDirPath(), start, end, "debug_report_alog", AlogFlushObserver.INSTANCE, AlogUploadCallback.INSTANCE);
                    return;
                }
                Logger.d("ALogReporter", "uploadAlog: too frequent");
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /**
     * The scene is only logged; it does not affect what gets uploaded.
     */
    public final void enableUploadAlog(String scene) {
        Intrinsics.checkNotNullParameter(scene, "scene");
        Logger.i("ALogReporter", Intrinsics.stringPlus("enableUploadALog，scene: ", scene));
        setShouldUpload(true);
    }

    public final void setShouldUpload(boolean shouldUpload) {
        SharedPreferences.Editor ed = editor;
        if (ed != null) {
            ed.putBoolean("alog_should_upload", shouldUpload);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            throw null;
        }
        SharedPreferences.Editor editor2 = editor;
        if (editor2 != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so uploadAlog sees the new flag straight away.
            editor2.apply();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("editor");
            throw null;
        }
    }
}
