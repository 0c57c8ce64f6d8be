/*
 * A single shared constrain block that sets an element flush with the parent's end and centers it
 * vertically between top and bottom.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.constraintlayout.compose.ConstrainScope

internal object AppBarTrailingConstraints: (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
        }
    }
}
