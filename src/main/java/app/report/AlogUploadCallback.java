/*
 * Receives the result of a log upload and records it. On success it stores the current epoch
 * second as the last report time and clears the should-upload flag. Both go through AlogReporter's
 * shared editor and are the values AlogReporter.uploadAlog checks next time. On failure it only
 * logs the error code, up to 200 characters of the exception text, and the extra info from the
 * result JSON. It attaches the reported exception when the result holds one. Any exception thrown
 * while handling the result is caught and logged, so it does not leave this method.
 */
package app.report;

import android.content.SharedPreferences;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.alog.IALogActiveUploadCallback;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AlogUploadCallback implements IALogActiveUploadCallback {
    public static final AlogUploadCallback INSTANCE = new AlogUploadCallback();

    @Override
    public final void onCallback(boolean success, JSONObject result) {
        // Touching the reporter makes sure its preferences are initialized
        AlogReporter alogReporter = AlogReporter.INSTANCE;
        try {
            if (success) {
                Logger.i("ALogReporter", "日志上报成功");

                // Seconds are cut to int to match the getInt read in AlogReporter. A value above
                // Integer.MAX_VALUE would wrap.
                int currentTime = (int) (System.currentTimeMillis() / 1000);
                SharedPreferences.Editor editor = AlogReporter.editor;
                if (editor != null) {
                    editor.putInt("alog_last_report_time", currentTime);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("editor");
                    throw null;
                }

                SharedPreferences.Editor editor2 = AlogReporter.editor;
                if (editor2 != null) {
                    // This apply saves the timestamp on its own. The flag is cleared and applied
                    // separately below, so the two writes reach the preferences in that order.
                    editor2.apply();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("editor");
                    throw null;
                }

                SharedPreferences.Editor editor3 = AlogReporter.editor;
                if (editor3 != null) {
                    // Clearing the flag means the next uploadAlog call returns "should not upload"
                    // until something sets it again.
                    editor3.putBoolean("alog_should_upload", false);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("editor");
                    throw null;
                }

                SharedPreferences.Editor editor4 = AlogReporter.editor;
                if (editor4 != null) {
                    editor4.apply();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("editor");
                    throw null;
                }
            } else {
                // Left null only when result is null; the check further down uses that to log an
                // empty-result message.
                Unit unitHolder = null;
                if (result != null) {
                    // -1 marks a result with no usable code field. optString and optInt never
                    // throw on missing keys.
                    int code = result.optInt("code", -1);

                    String exceptionMsg = result.optString("exception", "");
                    Object exceptionObj = result.opt("exception_object");
                    String info = result.optString("info", "");

                    Throwable throwable = null;
                    // Only an Exception instance is attached to the log entry. Any other value
                    // under that key is ignored.
                    if (exceptionObj instanceof Exception) {
                        throwable = (Exception) exceptionObj;
                    }

                    if (throwable != null) {
                        Intrinsics.checkNotNullExpressionValue(exceptionMsg, "exceptionMsg");
                        // take keeps at most the first 200 characters, and "..." is always added,
                        // even to shorter text. trimIndent strips the shared leading spaces and
                        // the blank first and last lines.
                        Logger.e("ALogUpload", kotlin.text.StringsKt.trimIndent("\n                            日志上报失败（错误码：" + code + "）\n                            异常信息：" + kotlin.text.StringsKt.take(exceptionMsg, 200) + "...\n                            辅助信息：" + info + "\n                            "), throwable);
                    } else {
                        Intrinsics.checkNotNullExpressionValue(exceptionMsg, "exceptionMsg");
                        Logger.e("ALogUpload", kotlin.text.StringsKt.trimIndent("\n                            日志上报失败（错误码：" + code + "）\n                            异常信息：" + kotlin.text.StringsKt.take(exceptionMsg, 200) + "...\n                            辅助信息：" + info + "\n                            "));
                    }
                    unitHolder = Unit.INSTANCE;
                }

                if (unitHolder == null) {
                    Logger.e("ALogUpload", "返回结果为空");
                }
            }
        } catch (Exception e) {
            // getMessage can be null. The StringBuilder then appends the text "null" in the log.
            String exceptionMsg = e.getMessage();
            if (exceptionMsg != null) {
                exceptionMsg = kotlin.text.StringsKt.take(exceptionMsg, 200);
            }
            Logger.e(
                    "ALogUpload",
                    kotlin.text.StringsKt.trimIndent(
                            new StringBuilder(
                                    "\n                "
                                            + "回调处理发生未捕获异常！\n                "
                                            + "异常类型："
                            ).append((Object) e.getClass().getSimpleName()).append(
                                    "\n                "
                                            + "异常信息："
                            ).append(
                                    (Object) exceptionMsg
                            ).append(
                                    "\n                "
                            ).toString()
                    ),
                    e
            );
        }
    }
}
