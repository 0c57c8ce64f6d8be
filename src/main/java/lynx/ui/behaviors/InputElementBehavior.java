/*
 * Binds the plain "input" element tag to LynxInputView, so that it behaves like "x-input"; each
 * element gets its own view instance.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.input.LynxInputView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class InputElementBehavior extends Behavior {
    public InputElementBehavior() {
        super("input");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxInputView(context);
    }
}
