/*
 * Binds the Lynx element tag "x-viewpager-item-pro" to LynxViewpagerItem; createUI builds a new
 * pager item for each element from the given Lynx context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.viewpager.childitem.LynxViewpagerItem;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class ViewpagerItemBehavior extends Behavior {
    public ViewpagerItemBehavior() {
        super("x-viewpager-item-pro");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxViewpagerItem(context);
    }
}
