/*
 * Binds the Lynx element tag "x-overlay" to LynxOverlayViewProxy; createUI builds a new proxy for
 * each element from the given context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.overlay.LynxOverlayViewProxy;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class OverlayBehavior extends Behavior {
    public OverlayBehavior() {
        super("x-overlay");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxOverlayViewProxy(context);
    }
}
