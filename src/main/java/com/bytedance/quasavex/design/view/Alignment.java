package com.bytedance.quasavex.design.view;

public final class Alignment {
    public static final int BOTTOM = 2;
    public static final int CENTER = 1;
    public static final Alignment INSTANCE = new Alignment();
    public static final int TOP = 0;

    private Alignment() {
    }

    // 49 = TOP | CENTER_HORIZONTAL, 81 = BOTTOM | CENTER_HORIZONTAL, 17 = CENTER
    public final int toGravity(int i) {
        if (i == TOP) {
            return 49;
        }
        // Any value other than TOP or BOTTOM, including out-of-range ones, falls back to centered
        // gravity.
        return i != BOTTOM ? 17 : 81;
    }
}
