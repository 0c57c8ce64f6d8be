/*
 * Binds the Lynx element tag "x-textarea" to LynxTextAreaView; createUI builds a new text area for
 * each element from the given context.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.input.LynxTextAreaView;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class TextAreaBehavior extends Behavior {
    public TextAreaBehavior() {
        super("x-textarea");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxTextAreaView(context);
    }
}
