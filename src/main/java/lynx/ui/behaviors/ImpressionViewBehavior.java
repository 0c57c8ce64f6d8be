/*
 * Binds the Lynx element tag "x-impression-view" to LynxImpressionView; createUI builds a new view
 * for each element from the given Lynx context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.LynxImpressionView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class ImpressionViewBehavior extends Behavior {
    public ImpressionViewBehavior() {
        super("x-impression-view");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxImpressionView(context);
    }
}
