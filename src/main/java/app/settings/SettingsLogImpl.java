/*
 * Adapts the settings library's logging interface onto the standard Logger, passing each tag,
 * message and throwable straight through. debug mode comes from ApkUtilsKt.isDebug on the launch
 * Application.
 */
package app.settings;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.mpaas.utils.ApkUtilsKt;
import com.bytedance.news.common.settings.api.SettingsLogService;

public final class SettingsLogImpl implements SettingsLogService {

    @Override
    public boolean debug() {
        // LaunchApplication.sApplication is read on every call, so the result follows whatever
        // Application is stored there at that moment.
        return ApkUtilsKt.isDebug(LaunchApplication.sApplication);
    }

    @Override
    public void d(String tag, String message) {
        Logger.d(tag, message);
    }

    @Override
    public void e(String tag, Throwable throwable) {
        // The overloads that take only a throwable pass an empty message, so the throwable is
        // still logged.
        Logger.e(tag, "", throwable);
    }

    @Override
    public void w(String tag, Throwable throwable) {
        Logger.w(tag, "", throwable);
    }

    @Override
    public void e(String tag, String message) {
        Logger.e(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        Logger.w(tag, message);
    }

    @Override
    public void e(String tag, String message, Throwable throwable) {
        Logger.e(tag,message,throwable);
    }

    @Override
    public void w(String tag, String message, Throwable throwable) {
        Logger.w(tag,message,throwable);
    }
}
