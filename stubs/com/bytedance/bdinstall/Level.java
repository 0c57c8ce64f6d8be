// Stand-in for the maker's install SDK: how much device detail goes into common parameters.
package com.bytedance.bdinstall;

public enum Level {
    L0(0), L1(1);

    private final int value;

    Level(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
