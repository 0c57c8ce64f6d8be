/*
 * Binds the Lynx element tag "x-foldview-pro" to LynxFoldView; createUI builds a new fold view for
 * each element from the given context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.viewpager.LynxFoldView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class FoldViewBehavior extends Behavior {
    public FoldViewBehavior() {
        super("x-foldview-pro");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxFoldView(context);
    }
}
