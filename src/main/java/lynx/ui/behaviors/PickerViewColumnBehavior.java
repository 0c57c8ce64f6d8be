/*
 * Binds "x-picker-view-column" to LynxPickerViewColumn. Each column gets a new
 * PickerLocalizeAdapter, so its confirm, cancel and wheel-bound texts come from that adapter's
 * fixed map.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.pickview.LynxPickerViewColumn;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class PickerViewColumnBehavior extends Behavior {
    public PickerViewColumnBehavior() {
        super("x-picker-view-column");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxPickerViewColumn(context, new PickerLocalizeAdapter());
    }
}
