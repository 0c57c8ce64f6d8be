/*
 * Registers the shared BaseMediaMethod behaviour under x.chooseMedia with PROTECT access,
 * alongside the same behaviour registered as app.chooseMedia.
 */
package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;

public final class XChooseMediaMethod extends BaseMediaMethod {
    public final String methodName = "x.chooseMedia";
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
