/*
 * Stateless singleton constraint block that pins a composable 17 dp from the parent's end and 10
 * dp above its bottom.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object ParentEndBottomConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(parent.end, margin = 17.dp)
            bottom.linkTo(parent.bottom, margin = 10.dp)
        }
    }
}
