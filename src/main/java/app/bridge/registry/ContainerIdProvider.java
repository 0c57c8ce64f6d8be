/*
 * Holds one container id, fixed at construction, and returns it unchanged on each request. The id
 * may be null when the registering session had none.
 */
package app.bridge.registry;

import com.bytedance.ies.xbridge.api.IContainerIDProvider;

public final class ContainerIdProvider implements IContainerIDProvider {
    public final String containerId;

    public ContainerIdProvider(String containerId) {
        this.containerId = containerId;
    }

    @Override // com.bytedance.ies.xbridge.api.IContainerIDProvider
    public String provideContainerID() {
        return this.containerId;
    }
}
