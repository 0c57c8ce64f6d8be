/*
 * Supplies a constrain block that sets an element 18 dp in from the parent's start, with its top
 * on the given horizontal guideline.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope

internal class GuidelineTopConstraints(private val guideline: ConstraintLayoutBaseScope.HorizontalAnchor): (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.apply {
            start.linkTo(parent.start, margin = 18.dp)
            top.linkTo(guideline)
            // Because the element is linked to both the guideline and the parent bottom, it is
            // centered in the span between them.
            bottom.linkTo(parent.bottom)
        }
    }
}
