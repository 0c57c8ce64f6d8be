/*
 * Registers "x-inline-text" with only a shadow node, LynxInlineTextShadowNode, created fresh each
 * time; this behavior builds no UI of its own.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.text.inlinetext.LynxInlineTextShadowNode;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.shadow.ShadowNode;

public final class InlineTextBehavior extends Behavior {
    public InlineTextBehavior() {
        super("x-inline-text");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public ShadowNode createShadowNode() {
        return new LynxInlineTextShadowNode();
    }
}
