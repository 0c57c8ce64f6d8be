/*
 * Registers the shared BaseMediaMethod behaviour under the name app.chooseMedia with PROTECT
 * access; only the name and the access level are set here.
 */
package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;

public final class ChooseMediaMethod extends BaseMediaMethod {
    public final String methodName = "app.chooseMedia";
    public final DalneLioMethod.Access access = DalneLioMethod.Access.PROTECT;

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public DalneLioMethod.Access getAccess() {
        return access;
    }
}
