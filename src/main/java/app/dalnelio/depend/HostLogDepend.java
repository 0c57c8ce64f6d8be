/*
 * Forwards bridge analytics to the tracker service, which is looked up from ServiceManager on each
 * call. JS bridge error reports return whatever the interface defaults produce.
 */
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

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sends DalneLio logging to the tracker service.
 */
public final class HostLogDepend implements IHostLogDepend {
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
    public void handleReportADLog(XContextProviderFactory contextProviderFactory, String name, XReportADLogParams params, IReportADLogResultCallback callback, DalneLioPlatformType bridgeType) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The platform type is checked under the name "type", which is the name that appears in
        // the failure if it is null.
        Intrinsics.checkNotNullParameter(bridgeType, "type");
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
    public void onEventV3Map(String eventName, Map<String, String> params) {
        // The string map becomes a flat JSON object before reaching the tracker. For example, one
        // entry page=home becomes {"page":"home"}.
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        ((IBdtrackerService) ServiceManager.getService(IBdtrackerService.class)).onEventV3(eventName, new JSONObject(params));
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
    public void putCommonParams(Map<String, String> params, boolean isAPILog) {
        // The caller's map and API-log flag are handed straight to the tracker's putCommonParams.
        Intrinsics.checkNotNullParameter(params, "params");
        ((IBdtrackerService) ServiceManager.getService(IBdtrackerService.class)).putCommonParams(params, isAPILog);
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
    public Unit reportJSBError(XContextProviderFactory contextProviderFactory, Map<String, ? extends Object> jsonPayload) {
        // The Unit return mirrors the Kotlin interface signature; the default's result is returned
        // as is.
        return IHostLogDepend.DefaultImpls.reportJSBError(this, contextProviderFactory, jsonPayload);
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostLogDepend
    public Unit reportJSBFetchError(XContextProviderFactory contextProviderFactory, Map<String, ? extends Object> jsonPayload) {
        return IHostLogDepend.DefaultImpls.reportJSBFetchError(this, contextProviderFactory, jsonPayload);
    }
}
