/*
 * Exposes app.setStorageItem with PROTECT access by delegating to an XSetStorageItemMethod held in
 * a field.
 */
package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.storage.base.AbsXSetStorageItemMethod;
import com.bytedance.ies.xbridge.storage.bridge.XSetStorageItemMethod;
import com.bytedance.ies.xbridge.storage.model.XSetStorageItemMethodParamModel;

public final class SetStorageItemMethod extends AbsXSetStorageItemMethod {
    public final String methodName = "app.setStorageItem";
    public final DalneLioMethod.Access access = DalneLioMethod.Access.PROTECT;
    public final XSetStorageItemMethod setItemMethod = new XSetStorageItemMethod();

    @Override
    public DalneLioMethod.Access getAccess() {
        return access;
    }

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public void handle(XSetStorageItemMethodParamModel params, XSetStorageItemCallback callback, DalneLioPlatformType type) {
        // The delegate gets this method's context provider factory on every call, before handle
        // runs, so it resolves contexts from the same source as the bridge call; params, callback
        // and type then pass through unchanged.
        setItemMethod.setProviderFactory(getContextProviderFactory());

        setItemMethod.handle(params, callback, type);
    }
}
