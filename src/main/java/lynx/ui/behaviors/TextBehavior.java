/*
 * Registers "x-text" with both a shadow node and a UI. Each element gets a fresh
 * LynxTextShadowNode, and createUI builds a LynxTextUI from the given context to display it.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.text.text.LynxTextShadowNode;
import com.bytedance.ies.xelement.text.text.LynxTextUI;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.shadow.ShadowNode;
import com.lynx.tasm.behavior.ui.LynxUI;

public final class TextBehavior extends Behavior {
    public TextBehavior() {
        super("x-text");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public ShadowNode createShadowNode() {
        return new LynxTextShadowNode();
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public LynxUI<?> createUI(LynxContext context) {
        return new LynxTextUI(context);
    }
}
