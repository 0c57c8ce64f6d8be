/*
 * Supplies a constrain block that pins an element's top and end to the same edges of the given
 * reference, placing it in that reference's top-end corner.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

internal class AlignToReferenceTopEnd(private val reference: ConstrainedLayoutReference): (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            top.linkTo(reference.top)
            end.linkTo(reference.end)
        }
    }
}
