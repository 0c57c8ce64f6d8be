package app.dalnelio.depend;

import com.bytedance.ies.xbridge.api.IContainerIDProvider;
import com.bytedance.ies.xbridge.base.runtime.depend.IHostFrameworkDepend;
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory;

import java.util.List;

import org.json.JSONObject;

public final class HostFrameworkDepend implements IHostFrameworkDepend {
    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostFrameworkDepend
    public void addObserverEvent(XContextProviderFactory xContextProviderFactory, String type, List<String> events, List<? extends JSONObject> datas) {
        IHostFrameworkDepend.DefaultImpls.addObserverEvent(this, xContextProviderFactory, type, events, datas);
    }

    @Override // com.bytedance.ies.xbridge.base.runtime.depend.IHostFrameworkDepend
    public String getContainerID(XContextProviderFactory contextProviderFactory) {
        IContainerIDProvider iContainerIDProvider;
        // Prefers the id registered in the factory by DalneLioRegistry. With no factory or no
        // provider it falls back to the interface default, but a registered provider that returns
        // null still wins.
        return (contextProviderFactory == null || (iContainerIDProvider = (IContainerIDProvider) contextProviderFactory.provideInstance(IContainerIDProvider.class)) == null) ? IHostFrameworkDepend.DefaultImpls.getContainerID(this, contextProviderFactory) : iContainerIDProvider.provideContainerID();
    }
}
