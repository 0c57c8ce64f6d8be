// Stand-in for the Lynx renderer: a layout node of a Lynx element.
package com.lynx.tasm.behavior.shadow;

public class ShadowNode {
}
