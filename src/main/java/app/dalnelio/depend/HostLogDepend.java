package app.dalnelio.depend;

import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend;
import com.bytedance.ies.xbridge.base.runtime.depend.IReportADLogResultCallback;
import com.bytedance.ies.xbridge.base.runtime.model.XReportADLogParams;
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.news.common.service.manager.ServiceManager;

import java.util.Map;

import org.json.JSONObject;

import u.r_2;
import u.x.c.n_2;

/**
 * Sends DalneLio logging to the tracker service.
 */
public final class HostLogDepend implements IHostLogDepend {
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
    public void handleReportADLog(XContextProviderFactory contextProviderFactory, String name, XReportADLogParams params, IReportADLogResultCallback callback, DalneLioPlatformType bridgeType) {
        n_2.e(name, "name");
        n_2.e(params, "params");
        n_2.e(callback, "callback");
        n_2.e(bridgeType, "type");
    }

    /**
     * Params are wrapped as a JSONObject of string values and sent as a v3 event.
     */
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
    public void onEventV3Map(String eventName, Map<String, String> params) {
        n_2.e(eventName, "eventName");
        ((IBdtrackerService) ServiceManager.getService(IBdtrackerService.class)).onEventV3(eventName, new JSONObject(params));
    }

    /**
     * isAPILog is passed to the tracker's common params unchanged.
     */
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
    public void putCommonParams(Map<String, String> params, boolean isAPILog) {
        n_2.e(params, "params");
        ((IBdtrackerService) ServiceManager.getService(IBdtrackerService.class)).putCommonParams(params, isAPILog);
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
    public r_2 reportJSBError(XContextProviderFactory contextProviderFactory, Map<String, ? extends Object> jsonPayload) {
        return IHostLogDepend.DefaultImpls.reportJSBError(this, contextProviderFactory, jsonPayload);
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
    public r_2 reportJSBFetchError(XContextProviderFactory contextProviderFactory, Map<String, ? extends Object> jsonPayload) {
        return IHostLogDepend.DefaultImpls.reportJSBFetchError(this, contextProviderFactory, jsonPayload);
    }
}
