// Stand-in for the Lynx x-element library: the inline text layout node.
package com.bytedance.ies.xelement.text.inlinetext;

import com.lynx.tasm.behavior.shadow.ShadowNode;

public class LynxInlineTextShadowNode extends ShadowNode {
}
