/*
 * Binds the Lynx element tag "x-picker-view" to LynxPickView; createUI builds a new picker for
 * each element from the given context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.pickview.LynxPickView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class PickerViewBehavior extends Behavior {
    public PickerViewBehavior() {
        super("x-picker-view");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxPickView(context);
    }
}
