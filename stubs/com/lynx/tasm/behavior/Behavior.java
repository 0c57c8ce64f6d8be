// Stand-in for the Lynx renderer: a custom element tag and the UI or layout node it creates.
package com.lynx.tasm.behavior;

import com.lynx.tasm.behavior.shadow.ShadowNode;
import com.lynx.tasm.behavior.ui.LynxUI;

public class Behavior {
    private final String name;

    public Behavior(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public LynxUI<?> createUI(LynxContext context) {
        return null;
    }

    public ShadowNode createShadowNode() {
        return null;
    }
}
