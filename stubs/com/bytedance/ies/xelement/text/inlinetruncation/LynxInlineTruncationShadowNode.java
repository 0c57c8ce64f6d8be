// Stand-in for the Lynx x-element library: the inline truncation layout node.
package com.bytedance.ies.xelement.text.inlinetruncation;

import com.lynx.tasm.behavior.shadow.ShadowNode;

public class LynxInlineTruncationShadowNode extends ShadowNode {
}
