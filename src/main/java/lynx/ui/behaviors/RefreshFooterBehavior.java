/*
 * Binds the Lynx element tag "x-refresh-footer" to LynxRefreshFooter; createUI builds a new footer
 * for each element from the given Lynx context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.LynxRefreshFooter;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class RefreshFooterBehavior extends Behavior {
    public RefreshFooterBehavior() {
        super("x-refresh-footer");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxRefreshFooter(context);
    }
}
