package com.bytedance.quasavex.design

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation

/**
 * Plays anim on each child of a view group, or on the view itself when it has no children.
 */
internal fun View.startAnimForChild(anim: Animation) {
    if (this is ViewGroup && childCount > 0) {
        for (i in 0 until childCount) {
            getChildAt(i).startAnimation(anim)
        }
    } else {
        startAnimation(anim)
    }
}
