/*
 * Registers "x-inline-truncation" with only a shadow node, LynxInlineTruncationShadowNode, created
 * fresh each time; this behavior builds no UI of its own.
 */
package lynx.ui.behaviors;

import com.bytedance.ies.xelement.text.inlinetruncation.LynxInlineTruncationShadowNode;
import com.lynx.tasm.behavior.Behavior;
import com.lynx.tasm.behavior.shadow.ShadowNode;

public final class InlineTruncationBehavior extends Behavior {
    public InlineTruncationBehavior() {
        super("x-inline-truncation");
    }

    @Override // com.lynx.tasm.behavior.Behavior
    public ShadowNode createShadowNode() {
        return new LynxInlineTruncationShadowNode();
    }
}
