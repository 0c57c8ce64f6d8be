/*
 * Binds the Lynx element tag "x-viewpager-pro" to LynxViewPager; createUI builds a new view pager
 * for each element from the given context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.viewpager.LynxViewPager;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class ViewpagerBehavior extends Behavior {
    public ViewpagerBehavior() {
        super("x-viewpager-pro");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxViewPager(context);
    }
}
