/*
 * Binds the Lynx element tag "x-bounce-view" to LynxBounceView; createUI builds a new view for
 * each element from the given Lynx context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.LynxBounceView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class BounceViewBehavior extends Behavior {
    public BounceViewBehavior() {
        super("x-bounce-view");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxBounceView(context);
    }
}
