/*
 * A single shared constrain block that pins an element to the parent's top, with its end held 10
 * dp inside the parent's end.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

internal object EndTopWithInset: (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            end.linkTo(parent.end, margin = 10.dp)
            top.linkTo(parent.top)
        }
    }
}
