/*
 * Binds the Lynx element tag "x-refresh-header" to LynxRefreshHeader; createUI builds a new header
 * for each element from the given Lynx context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.LynxRefreshHeader;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class RefreshHeaderBehavior extends Behavior {
    public RefreshHeaderBehavior() {
        super("x-refresh-header");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxRefreshHeader(context);
    }
}
