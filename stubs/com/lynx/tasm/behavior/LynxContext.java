// Stand-in for the Lynx renderer: the context a Lynx page's UI elements are created in.
package com.lynx.tasm.behavior;

import android.content.Context;
import android.content.ContextWrapper;

public class LynxContext extends ContextWrapper {
    public LynxContext(Context base) {
        super(base);
    }
}
