// Stand-in for the Lynx renderer: a Lynx element backed by an Android view.
package com.lynx.tasm.behavior.ui;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;

public class LynxUI<T extends View> {
    protected final LynxContext mContext;

    public LynxUI(LynxContext context) {
        mContext = context;
    }

    public LynxContext getLynxContext() {
        return mContext;
    }
}
