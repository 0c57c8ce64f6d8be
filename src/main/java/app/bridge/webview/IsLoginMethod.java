/*
 * Exposes user.isLogin. Each call reads the login state from JsbBridge.getLoginState and passes
 * that result to handleJsbResult, which answers the callback; the params and platform type are not
 * read.
 */
package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XReadableMap;

import app.bridge.callback.JsbBridge;
import app.bridge.method.AbstractJsbMethod;

public final class IsLoginMethod extends AbstractJsbMethod {
    public final String methodName = "user.isLogin";

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public void handle(XReadableMap params, DalneLioMethod.Callback callback, DalneLioPlatformType type) {
        handleJsbResult(callback, JsbBridge.INSTANCE.getLoginState());
    }
}
