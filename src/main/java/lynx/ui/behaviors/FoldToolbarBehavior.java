/*
 * Binds the Lynx element tag "x-foldview-toolbar-pro" to LynxFoldToolbar; createUI builds a new
 * toolbar for each element from the given Lynx context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.viewpager.childitem.LynxFoldToolbar;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class FoldToolbarBehavior extends Behavior {
    public FoldToolbarBehavior() {
        super("x-foldview-toolbar-pro");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxFoldToolbar(context);
    }
}
