/*
 * Binds the Lynx element tag "x-refresh-view" to LynxPullRefreshView; createUI builds a new view
 * for each element from the given Lynx context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.LynxPullRefreshView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class RefreshViewBehavior extends Behavior {
    public RefreshViewBehavior() {
        super("x-refresh-view");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxPullRefreshView(context);
    }
}
