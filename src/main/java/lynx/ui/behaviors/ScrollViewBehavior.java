/*
 * Binds the Lynx element tag "x-scroll-view" to LynxScrollView; createUI builds a new scroll view
 * for each element from the given context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.LynxScrollView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class ScrollViewBehavior extends Behavior {
    public ScrollViewBehavior() {
        super("x-scroll-view");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxScrollView(context);
    }
}
