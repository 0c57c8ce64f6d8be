/*
 * Binds the Lynx element tag "x-foldview-header-pro" to LynxFoldHeader; createUI builds a new
 * header for each element from the given Lynx context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.viewpager.childitem.LynxFoldHeader;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class FoldHeaderBehavior extends Behavior {
    public FoldHeaderBehavior() {
        super("x-foldview-header-pro");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxFoldHeader(context);
    }
}
