// Stand-in for ConstraintLayout-compose: children are placed by their links to the parent, to
// guidelines and to children placed before them, in a plain view group.
package androidx.constraintlayout.compose

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeParent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.addElement
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

abstract class ConstraintLayoutBaseScope {
    /** A horizontal line: an edge of a reference (0 top, 1 bottom) or a guideline at a fraction of the height. */
    class HorizontalAnchor internal constructor(internal val ref: ConstrainedLayoutReference?, internal val edge: Int, internal val fraction: Float = 0f)

    class VerticalAnchor internal constructor(internal val ref: ConstrainedLayoutReference, internal val edge: Int)
}

class ConstrainedLayoutReference internal constructor() {
    val top = ConstraintLayoutBaseScope.HorizontalAnchor(this, 0)
    val bottom = ConstraintLayoutBaseScope.HorizontalAnchor(this, 1)
    val start = ConstraintLayoutBaseScope.VerticalAnchor(this, 0)
    val end = ConstraintLayoutBaseScope.VerticalAnchor(this, 1)
}

class HorizontalAnchorable internal constructor() {
    internal var anchor: ConstraintLayoutBaseScope.HorizontalAnchor? = null
    internal var margin = 0f

    /**
     * goneMargin is ignored here, while ConstraintLayout uses it when the linked widget is gone.
     */
    fun linkTo(anchor: ConstraintLayoutBaseScope.HorizontalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
        this.anchor = anchor
        this.margin = margin.value
    }
}

class VerticalAnchorable internal constructor() {
    internal var anchor: ConstraintLayoutBaseScope.VerticalAnchor? = null
    internal var margin = 0f

    fun linkTo(anchor: ConstraintLayoutBaseScope.VerticalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
        this.anchor = anchor
        this.margin = margin.value
    }
}

class ConstrainScope internal constructor(internal val ref: ConstrainedLayoutReference, val parent: ConstrainedLayoutReference) {
    val top = HorizontalAnchorable()
    val bottom = HorizontalAnchorable()
    val start = VerticalAnchorable()
    val end = VerticalAnchorable()
}

class ConstrainedLayoutReferences internal constructor() {
    /**
     * Only the first eight references can be destructured here, though Compose's createRefs offers
     * sixteen.
     */
    private val refs = List(16) { ConstrainedLayoutReference() }
    operator fun component1() = refs[0]
    operator fun component2() = refs[1]
    operator fun component3() = refs[2]
    operator fun component4() = refs[3]
    operator fun component5() = refs[4]
    operator fun component6() = refs[5]
    operator fun component7() = refs[6]
    operator fun component8() = refs[7]
}

class ConstraintLayoutScope internal constructor() : ConstraintLayoutBaseScope() {
    internal val parent = ConstrainedLayoutReference()

    fun createRef() = ConstrainedLayoutReference()

    fun createRefs() = ConstrainedLayoutReferences()

    fun createGuidelineFromTop(fraction: Float) = HorizontalAnchor(null, 0, fraction)

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier =
        addElement { spec -> spec.layoutData.add(ConstrainScope(ref, parent).apply(constrainBlock)) }
}

@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = ConstraintLayoutScope()
    val layout = ConstraintViewGroup(currentComposer.context, scope.parent)
    currentComposer.emit(layout, modifier) { scope.content() }
}

private class ConstraintViewGroup(context: Context, private val parentRef: ConstrainedLayoutReference) :
    ViewGroup(context), ComposeParent {

    class LayoutParams(width: Int, height: Int, val scope: ConstrainScope?) : MarginLayoutParams(width, height)

    private val density = context.resources.displayMetrics.density
    private val rects = HashMap<ConstrainedLayoutReference, IntArray>()

    override fun composeLayoutParams(width: Int, height: Int, layoutData: List<Any>): ViewGroup.LayoutParams =
        LayoutParams(width, height, layoutData.filterIsInstance<ConstrainScope>().lastOrNull())

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxW = 0
        var maxH = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            maxW += child.measuredWidth + lp.marginStart + lp.marginEnd
            maxH = maxOf(maxH, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        val w = resolveSize(maxW, widthMeasureSpec)
        // A wrapping height is the tallest child with its margins, not the lowest placed edge that
        // ConstraintLayout's solver would give.
        val h = resolveSize(maxH, heightMeasureSpec)
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // A wrapping width is the right-most edge the children reach when placed.
            solve(w, h)
            val right = rects.filterKeys { it !== parentRef }.values.maxOfOrNull { it[2] } ?: 0
            setMeasuredDimension(resolveSize(right, widthMeasureSpec), h)
        } else {
            setMeasuredDimension(w, h)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        solve(r - l, b - t)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val rect = (child.layoutParams as LayoutParams).scope?.let { rects[it.ref] } ?: continue
            child.layout(rect[0], rect[1], rect[2], rect[3])
        }
    }

    /** Places the children in order; each link names the parent, a guideline or a child placed before. */
    private fun solve(width: Int, height: Int) {
        rects.clear()
        rects[parentRef] = intArrayOf(0, 0, width, height)
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val lp = child.layoutParams as LayoutParams
            val scope = lp.scope
            val w = child.measuredWidth
            val h = child.measuredHeight
            if (scope == null) {
                child.layout(0, 0, w, h)
                continue
            }
            // Start and end are always left and right here, unlike ConstraintLayout, which mirrors
            // them in right-to-left layouts.
            val startX = x(scope.start.anchor)?.plus(px(scope.start.margin) + lp.marginStart)
            val endX = x(scope.end.anchor)?.minus(px(scope.end.margin) + lp.marginEnd)
            val left = when {
                startX != null && endX != null -> (startX + endX - w) / 2
                startX != null -> startX
                endX != null -> endX - w
                else -> lp.marginStart
            }
            val topY = y(scope.top.anchor, height)?.plus(px(scope.top.margin) + lp.topMargin)
            val bottomY = y(scope.bottom.anchor, height)?.minus(px(scope.bottom.margin) + lp.bottomMargin)
            val top = when {
                topY != null && bottomY != null -> (topY + bottomY - h) / 2
                topY != null -> topY
                bottomY != null -> bottomY - h
                else -> lp.topMargin
            }
            rects[scope.ref] = intArrayOf(left, top, left + w, top + h)
        }
    }

    private fun px(dp: Float) = (dp * density + 0.5f).toInt()

    private fun x(anchor: ConstraintLayoutBaseScope.VerticalAnchor?): Int? {
        // A link to a reference not yet placed in child order gives null here and is ignored,
        // while ConstraintLayout resolves links in any order.
        val rect = anchor?.let { rects[it.ref] } ?: return null
        return if (anchor.edge == 0) rect[0] else rect[2]
    }

    private fun y(anchor: ConstraintLayoutBaseScope.HorizontalAnchor?, height: Int): Int? {
        if (anchor == null) return null
        val ref = anchor.ref ?: return (height * anchor.fraction).toInt()
        val rect = rects[ref] ?: return null
        return if (anchor.edge == 0) rect[1] else rect[3]
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?) = p is LayoutParams

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams =
        LayoutParams(p?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT, p?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT, null)

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, null)
}
