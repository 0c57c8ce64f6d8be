/*
 * Constraint block that places a composable 11 dp after the avatar's end, with its bottom 26 dp
 * above the parent's bottom.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AvatarStartParentBottomConstraints(
    private val avatar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(avatar.end, margin = 11.dp)
            // No top link is set, so the vertical position comes only from this bottom anchor.
            bottom.linkTo(parent.bottom, margin = 26.dp)
        }
    }

}
