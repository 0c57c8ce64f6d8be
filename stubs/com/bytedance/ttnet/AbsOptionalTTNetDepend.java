// Stand-in for the maker's network library: an app dependency with optional switches, each at its default.
package com.bytedance.ttnet;

public abstract class AbsOptionalTTNetDepend implements ITTNetDepend {
    /** The refined request delay by app start state; on unless the app turns it off. */
    public boolean getRefineAppDelayEnable() {
        return true;
    }
}
