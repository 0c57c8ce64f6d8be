/*
 * Exposes app.removeStorageItem with PROTECT access by delegating to an XRemoveStorageItemMethod
 * held in a field.
 */
package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.storage.base.AbsXRemoveStorageItemMethod;
import com.bytedance.ies.xbridge.storage.bridge.XRemoveStorageItemMethod;
import com.bytedance.ies.xbridge.storage.model.XRemoveStorageItemMethodParamModel;

public final class RemoveStorageItemMethod extends AbsXRemoveStorageItemMethod {
    public final String methodName = "app.removeStorageItem";
    public final DalneLioMethod.Access access = DalneLioMethod.Access.PROTECT;
    public final XRemoveStorageItemMethod removeItemMethod = new XRemoveStorageItemMethod();

    @Override
    public DalneLioMethod.Access getAccess() {
        return access;
    }

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public void handle(XRemoveStorageItemMethodParamModel params, XRemoveStorageItemCallback callback, DalneLioPlatformType type) {
        // The delegate gets this method's context provider factory on every call, before handle
        // runs, so it resolves contexts from the same source as the bridge call; params, callback
        // and type then pass through unchanged.
        removeItemMethod.setProviderFactory(getContextProviderFactory());

        removeItemMethod.handle(params, callback, type);
    }
}
