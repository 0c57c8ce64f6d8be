package app.bridge;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.sdk.bridge.js.auth.JSBridgePrivilegeService;

@StabilityInferred(parameters = 0)
public final class SafeListPrivilegeService extends JSBridgePrivilegeService<String> {
    @Override
    public boolean checkSafeList(String url) {

        return true;
    }
}
