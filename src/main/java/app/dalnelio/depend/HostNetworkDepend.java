/*
 * Supplies the bridge's network layer. Every base URL gets its own RetrofitCreator, and API
 * parameters come from the tracker's common parameters.
 */
package app.dalnelio.depend;

import com.bytedance.bdinstall.Level;
import com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend;
import com.bytedance.ies.xbridge.base.runtime.depend.XIRetrofit;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class HostNetworkDepend implements IHostNetworkDepend {
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend
    public XIRetrofit createRetrofit(String baseUrl, boolean isStringBody) {
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        // isStringBody does not influence the result; only the base URL reaches RetrofitCreator.
        return new RetrofitCreator(baseUrl);
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostNetworkDepend
    public Map<String, Object> getAPIParams() {
        // A fresh insertion-ordered map on each call, filled by the tracker at level L0 and
        // returned to the caller.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ((IBdtrackerService) ServiceManager.getService(IBdtrackerService.class)).putCommonParamsWithLevel(linkedHashMap, true, Level.L0.value());
        return linkedHashMap;
    }
}
