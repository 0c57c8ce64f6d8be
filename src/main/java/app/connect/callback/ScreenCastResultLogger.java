/*
 * Stateless BooleanResultCallback that only writes the result to the debug log under the
 * screen-cast tag; because it keeps no state, the single INSTANCE can be shared by every caller.
 */
package app.connect.callback;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import java.util.Locale;

import app.connect.device.BooleanResultCallback;

public final class ScreenCastResultLogger implements BooleanResultCallback {
    public static final ScreenCastResultLogger INSTANCE = new ScreenCastResultLogger();

    @Override
    public final void onResult(boolean result) {
        Logger.d(ScreenCastActivity.TAG4, String.format(Locale.getDefault(), "initContentView(): mRequestCallback.onResult(%b)", Boolean.valueOf(result)));
    }
}
