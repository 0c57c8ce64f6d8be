/*
 * Exposes app.getStorageItem with PROTECT access by delegating to an XGetStorageItemMethod held in
 * a field.
 */
package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.storage.base.AbsXGetStorageItemMethod;
import com.bytedance.ies.xbridge.storage.bridge.XGetStorageItemMethod;
import com.bytedance.ies.xbridge.storage.model.XGetStorageItemMethodParamModel;

public final class GetStorageItemMethod extends AbsXGetStorageItemMethod {
    public final String methodName = "app.getStorageItem";
    public final DalneLioMethod.Access access = DalneLioMethod.Access.PROTECT;
    public final XGetStorageItemMethod getItemMethod = new XGetStorageItemMethod();

    @Override
    public DalneLioMethod.Access getAccess() {
        return access;
    }

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public void handle(XGetStorageItemMethodParamModel params, XGetStorageItemCallback callback, DalneLioPlatformType type) {
        // The delegate gets this method's context provider factory on every call, before handle
        // runs, so it resolves contexts from the same source as the bridge call; params, callback
        // and type then pass through unchanged.
        getItemMethod.setProviderFactory(getContextProviderFactory());

        getItemMethod.handle(params, callback, type);
    }
}
