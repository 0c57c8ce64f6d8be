/*
 * Bridge method registered as app.checkUpdate. It resolves a context and, when the Activity found
 * for that context implements ServiceLocator, a JsbHost service from it. Both go to
 * JsbBridge.openStore, and the returned result is passed to handleJsbResult, which answers the
 * callback.
 */
package app.bridge.webview;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper;

import app.bridge.api.JsbHost;
import app.bridge.api.ServiceLocator;
import app.bridge.callback.JsbBridge;
import app.bridge.method.AbstractJsbMethod;

public final class CheckUpdateMethod extends AbstractJsbMethod {
    public final String methodName = "app.checkUpdate";

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public void handle(XReadableMap params, DalneLioMethod.Callback callback, DalneLioPlatformType type) {
        Context context = provideContext(Context.class);

        Context hostContext = provideContext(Context.class);
        // host stays null if no context is provided or the resolved Activity is not a
        // ServiceLocator, and openStore is still called with it.
        JsbHost host = null;
        if (hostContext != null) {
            Activity activity = DalneLioMethodHelper.INSTANCE.getActivity(hostContext);
            ServiceLocator serviceLocator = activity instanceof ServiceLocator ? (ServiceLocator) activity : null;
            host = serviceLocator != null ? serviceLocator.getService(JsbHost.class) : null;
        }

        handleJsbResult(callback, JsbBridge.INSTANCE.openStore(context, host));
    }
}
