/*
 * Binds the Lynx element tag "x-input" to LynxInputView, the same view class that the plain
 * "input" tag also maps to.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.input.LynxInputView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class InputBehavior extends Behavior {
    public InputBehavior() {
        super("x-input");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxInputView(context);
    }
}
