package app.assistant.feature.rn.host;

import com.bytedance.android.standard.tools.logging.Logger;

/**
 * Writes React Native's log lines to the app log.
 */
public final class ReactLogHandler implements com.facebook.react.util.Logger.LogHandler {
    @Override
    public void log(int level, String tag, String message) {
        Logger.i(tag, message);
    }
}
