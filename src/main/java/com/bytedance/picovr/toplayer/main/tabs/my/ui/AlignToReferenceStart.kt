/*
 * Supplies a constrain block that centers an element vertically in its parent and sets its end
 * against the start of the given reference.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class AlignToReferenceStart(private val reference: ConstrainedLayoutReference): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            bottom.linkTo(parent.bottom)
            // The element's end is pinned, so it sits just before the reference.
            end.linkTo(reference.start)
            top.linkTo(parent.top)
        }
    }
}
