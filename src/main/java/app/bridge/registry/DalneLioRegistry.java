/*
 * For each registering view, builds one context factory and registers Lynx and web bridges against
 * it. The factory holds the view's Context, a fixed namespace, a JS event sender and the session's
 * container id. Because one factory instance serves both platforms, methods on either side resolve
 * the same providers.
 */
package app.bridge.registry;

import android.content.Context;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.api.IContainerIDProvider;
import com.bytedance.ies.xbridge.api.INameSpaceProvider;
import com.bytedance.ies.xbridge.model.context.XContextProviderFactory;
import com.bytedance.lynx.hybrid.base.IKitView;
import com.bytedance.lynx.hybrid.base.SessionInfo;
import com.bytedance.lynx.hybrid.bridge.HybridBridge;
import com.bytedance.lynx.hybrid.service.IBridgeRegistry;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wires DalneLio methods into each hybrid view as it registers; unregistering falls back to the
 * interface default.
 */
public final class DalneLioRegistry implements IBridgeRegistry {
    /**
     * One registrar belongs to this registry instance and is reused for every view registered
     * through it.
     */
    public final BridgeRegistrar bridge = new BridgeRegistrar();

    @Override // com.bytedance.lynx.hybrid.service.IBridgeRegistry
    public void onRegisterBridge(IKitView iKitView, Context context, SessionInfo sessionInfo) {
        Intrinsics.checkNotNullParameter(iKitView, "kitView");
        Intrinsics.checkNotNullParameter(context, "context");
        HybridBridge hybridBridge = (HybridBridge) iKitView.getHybridContext().getDependency(HybridBridge.class);
        // A null session leaves the id null. ContainerIdProvider then returns null, and
        // HostFrameworkDepend passes that null through rather than using its default.
        String containerId = sessionInfo == null ? null : sessionInfo.getId();
        // Runs on every registration, before the context factory is built and before any bridge is
        // registered.
        BridgeInitializer.INSTANCE.initialize();
        // Shared context handed to every bridge method of this view
        XContextProviderFactory factory = new XContextProviderFactory();
        // Only the Context goes through the weak holder; the three providers below are registered
        // as ordinary holders.
        factory.registerWeakHolder(Context.class, context);
        factory.registerHolder(INameSpaceProvider.class, new DefaultNameSpaceProvider());
        factory.registerHolder(DalneLioMethod.JsEventDelegate.class, new JsEventSender(iKitView));
        factory.registerHolder(IContainerIDProvider.class, new ContainerIdProvider(containerId));
        bridge.registerBridges(DalneLioPlatformType.LYNX, hybridBridge, factory);
        bridge.registerBridges(DalneLioPlatformType.WEB, hybridBridge, factory);
    }

    @Override // com.bytedance.lynx.hybrid.service.IBridgeRegistry
    public void onUnRegisterBridge(IKitView iKitView) {
        IBridgeRegistry.DefaultImpls.onUnRegisterBridge(this, iKitView);
    }
}
