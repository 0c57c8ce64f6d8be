// Stand-in for the push SDK: the device id push uses, AppLog's.
package sdk.push.core.network.device;

import com.bytedance.applog.AppLog;

public class DidProvider {
    private static final DidProvider INSTANCE = new DidProvider();

    public static DidProvider getInstance() {
        return INSTANCE;
    }

    public String getDid() {
        return AppLog.getDid();
    }
}
