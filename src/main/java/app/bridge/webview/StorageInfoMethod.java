/*
 * Exposes app.getStorageInfo with PROTECT access by delegating to an XGetStorageInfoMethod held in
 * a field.
 */
package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.model.params.XDefaultParamModel;
import com.bytedance.ies.xbridge.storage.base.AbsXGetStorageInfoMethod;
import com.bytedance.ies.xbridge.storage.bridge.XGetStorageInfoMethod;

public final class StorageInfoMethod extends AbsXGetStorageInfoMethod {
    public final String methodName = "app.getStorageInfo";
    public final DalneLioMethod.Access access = DalneLioMethod.Access.PROTECT;
    public final XGetStorageInfoMethod storageInfoMethod = new XGetStorageInfoMethod();

    @Override
    public DalneLioMethod.Access getAccess() {
        return access;
    }

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public void handle(XDefaultParamModel params, XGetStorageInfoCallback callback, DalneLioPlatformType type) {
        // The delegate gets this method's context provider factory on every call, before handle
        // runs, so it resolves contexts from the same source as the bridge call; params, callback
        // and type then pass through unchanged.
        storageInfoMethod.setProviderFactory(getContextProviderFactory());

        storageInfoMethod.handle(params, callback, type);
    }
}
