/*
 * Binds the "svg" element tag to UISvg; createUI builds a new SVG view for each element from the
 * given Lynx context.
 */
package lynx.ui.behaviors;

import com.lynx.component.svg.UISvg;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class SvgBehavior extends Behavior {
    public SvgBehavior() {
        super("svg");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new UISvg(context);
    }
}
