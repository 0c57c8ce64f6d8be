/*
 * Singleton crash callback that logs at error level, under the mPaaSInit tag, the result of
 * AppUtils2.concatTwo with "crash :" and the message; type and thread are ignored.
 */
package app.init.hooks;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.mpaas.log.ByteLog;

import app.util.AppUtils2;

public final class CrashLogger implements ICrashCallback {
    public static final CrashLogger INSTANCE = new CrashLogger();

    @Override // com.bytedance.crash.ICrashCallback
    public final void onCrash(CrashType type, String message, Thread thread) {
        ByteLog.e("mPaaSInit", AppUtils2.concatTwo("crash :", message));
    }
}
