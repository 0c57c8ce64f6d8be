/*
 * Binds the Lynx element tag "x-tabbar-pro" to LynxTabBarView; createUI builds a new tab bar for
 * each element from the given context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.viewpager.LynxTabBarView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class TabbarProBehavior extends Behavior {
    public TabbarProBehavior() {
        super("x-tabbar-pro");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxTabBarView(context);
    }
}
