/*
 * Exposes navi.close with PROTECT access by delegating to an XCloseMethod held in a field. The
 * params, callback and platform type are forwarded to it unchanged.
 */
package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.route.base.AbsXCloseMethod;
import com.bytedance.ies.xbridge.route.bridge.XCloseMethod;
import com.bytedance.ies.xbridge.route.model.XCloseMethodParamModel;

public final class CloseNaviMethod extends AbsXCloseMethod {
    public final String methodName = "navi.close";
    public final DalneLioMethod.Access access = DalneLioMethod.Access.PROTECT;
    public final XCloseMethod closeMethod = new XCloseMethod();

    @Override
    public DalneLioMethod.Access getAccess() {
        return access;
    }

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public void handle(XCloseMethodParamModel params, XCloseCallback callback, DalneLioPlatformType type) {
        // Set on every call before handle, so the delegate resolves contexts from this method's
        // current provider factory rather than its own.
        closeMethod.setProviderFactory(getContextProviderFactory());

        closeMethod.handle(params, callback, type);
    }
}
