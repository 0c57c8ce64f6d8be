// Stand-in for the Lynx x-element library: the text layout node.
package com.bytedance.ies.xelement.text.text;

import com.lynx.tasm.behavior.shadow.ShadowNode;

public class LynxTextShadowNode extends ShadowNode {
}
