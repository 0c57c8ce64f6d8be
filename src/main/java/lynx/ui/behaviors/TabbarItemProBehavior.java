/*
 * Binds the Lynx element tag "x-tabbar-item-pro" to LynxTabbarItem; createUI builds a new tab item
 * for each element from the given context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.viewpager.childitem.LynxTabbarItem;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class TabbarItemProBehavior extends Behavior {
    public TabbarItemProBehavior() {
        super("x-tabbar-item-pro");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxTabbarItem(context);
    }
}
