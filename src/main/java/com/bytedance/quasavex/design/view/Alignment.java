/*
 * Maps the TOP, CENTER and BOTTOM constants to Android gravity flags.
 */
package com.bytedance.quasavex.design.view;

import android.view.Gravity;

public final class Alignment {
    public static final int BOTTOM = 2;
    public static final int CENTER = 1;
    public static final Alignment INSTANCE = new Alignment();
    public static final int TOP = 0;

    private Alignment() {
    }

    /**
     * TOP and BOTTOM keep horizontal centering; any other value, CENTER or something like 7, falls
     * back to Gravity.CENTER.
     */
    public final int toGravity(int alignment) {
        if (alignment == TOP) {
            return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
        return alignment != BOTTOM ? Gravity.CENTER : Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }
}
