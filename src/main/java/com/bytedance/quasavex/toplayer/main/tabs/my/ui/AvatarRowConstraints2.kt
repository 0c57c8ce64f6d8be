/*
 * Applies the same constraints as AvatarRowConstraints: start 11 dp past the avatar's end, centred
 * vertically on the avatar.
 */
package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class AvatarRowConstraints2(
    private val avatar: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(avatar.end, margin = 11.dp)
            // With top and bottom both bound to the avatar, any height difference is split evenly
            // above and below.
            bottom.linkTo(avatar.bottom)
            top.linkTo(avatar.top)
        }
    }

}
