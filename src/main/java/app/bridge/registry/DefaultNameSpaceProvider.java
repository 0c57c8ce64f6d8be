/*
 * Supplies the constant namespace "DEFAULT", which DalneLioRegistry registers into every view's
 * bridge context.
 */
package app.bridge.registry;

import com.bytedance.ies.xbridge.api.INameSpaceProvider;

public final class DefaultNameSpaceProvider implements INameSpaceProvider {
    @Override // com.bytedance.ies.xbridge.api.INameSpaceProvider
    public String getNameSpace() {
        return "DEFAULT";
    }
}
