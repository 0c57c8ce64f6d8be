/*
 * Constraint block that places a composable 11 dp after the avatar's end edge, vertically aligned
 * with the avatar.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AvatarRowConstraints(
    private val avatar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(avatar.end, margin = 11.dp)
            // Linking both bottom and top to the avatar's edges centres the item vertically
            // between them.
            bottom.linkTo(avatar.bottom)
            top.linkTo(avatar.top)
        }
    }

}
