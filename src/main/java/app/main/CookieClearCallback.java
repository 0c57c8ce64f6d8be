/*
 * Shared callback for cookie removal. It casts the reported value to Boolean and logs it, and
 * takes no other action.
 */
package app.main;

import android.webkit.ValueCallback;

import com.bytedance.android.standard.tools.logging.Logger;

public final class CookieClearCallback implements ValueCallback {
    public static final CookieClearCallback instance = new CookieClearCallback();

    @Override
    public final void onReceiveValue(Object value) {
        Boolean removed = (Boolean) value;
        Logger.d("MainActivity", "cookie清除" + removed);
    }
}
