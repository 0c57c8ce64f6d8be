/*
 * A horizontal top bar that holds up to three children, each tagged by layout_topbar_component as
 * left, center or right, with at most one of each. onMeasure sorts the children by tag and
 * measures the two sides first. It then measures the center in the width left after reserving the
 * widest side's width on both edges. onLayout places left at the start padding, right against the
 * end padding and center at the bar's horizontal middle, all centred vertically. Children whose
 * tag is none of the three are neither measured nor laid out.
 */
package com.bytedance.picovr.design.view.topbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import androidx.core.view.children

import com.bytedance.picovr.design.R
import com.bytedance.quasavex.design.ext.dp

class AppTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {
    init {
        // Start and end padding are forced to 7dp, overriding any value from XML; top and bottom
        // padding keep their current values.
        setPadding(7.dp, paddingTop, 7.dp, paddingBottom)
    }

    /**
     * Builds the child's height spec. MATCH_PARENT gets exactly availableHeight; any other value
     * goes through getChildMeasureSpec with the bar's vertical padding and the child's vertical
     * margins taken from heightMeasureSpec. The padding read here is the bar's, since LayoutParams
     * has none.
     */
    private fun getChildHeightMeasureSpec(child: View, availableHeight: Int, heightMeasureSpec: Int): Int =
        with(child.layoutParams as LayoutParams) {
            when (height) {
                ViewGroup.LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY)
                else -> {
                    val usedVerticalSpace = paddingTop + paddingBottom + topMargin + bottomMargin
                    ViewGroup.getChildMeasureSpec(
                        /* spec = */
                        heightMeasureSpec,
                        /* padding = */
                        usedVerticalSpace,
                        /* childDimension = */
                        height
                    )
                }
            }
        }

    private fun layoutChild(child: View, start: Int, availableHeight: Int) {
        val layoutParams = child.layoutParams as LayoutParams
        // Centres the child in availableHeight below the top padding, then shifts it down by
        // topMargin and up by bottomMargin. For example, height 56, child 24 and zero margins give
        // top = paddingTop + 16.
        val top = paddingTop + layoutParams.topMargin + (availableHeight - child.measuredHeight) / 2 - layoutParams.bottomMargin
        val bottom = top + child.measuredHeight
        child.layout(start, top, start + child.measuredWidth, bottom)
    }

    /**
     * widthMeasureSpec and heightMeasureSpec here are the content sizes in pixels, not packed
     * specs. reservedHorizontalSpace is the widest side child's measured width, and it is taken
     * off both edges.
     */
    private fun measureChildForCenter(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
        child: View,
        reservedHorizontalSpace: Int,
        topBarHeightMeasureSpec: Int
    ) {
        // For example, a content width of 346 with a 48px side child leaves 346 - 96 = 250 for the
        // center.
        val availableWidth = widthMeasureSpec - 2 * reservedHorizontalSpace
        with(child.layoutParams as LayoutParams) {
            /* create a spare space for button */
            marginEnd = marginEnd.coerceAtLeast(4.dp)
            marginStart = marginStart.coerceAtLeast(4.dp)

            // Both margins are first raised to at least 4dp, then set to the larger of the two.
            // For example, start 2dp and end 10dp become 4dp and 10dp, then 10dp on both. The
            // values are written back into the child's LayoutParams, so they persist after
            // measuring.
            if (marginEnd != marginStart) {
                marginEnd  = marginEnd.coerceAtLeast(marginStart)
                marginStart = marginEnd
            }

            val horizontalMargin= marginStart + marginEnd
            /* take full space */
            val tryDraftWidth = availableWidth - horizontalMargin
            // Wrap and match both get AT_MOST the remaining width. A fixed width is used exactly
            // but capped at that width; for example, 250 minus 20 of margins leaves 230, so a
            // fixed 300 becomes exactly 230.
            val childWidthSpec = when (width) {
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT -> {
                    MeasureSpec.makeMeasureSpec(tryDraftWidth, MeasureSpec.AT_MOST)
                }
                else -> MeasureSpec.makeMeasureSpec(tryDraftWidth.coerceAtMost(width), MeasureSpec.EXACTLY)
            }

            MeasureSpec.makeMeasureSpec(tryDraftWidth, MeasureSpec.EXACTLY)
            child.measure(childWidthSpec, getChildHeightMeasureSpec(child, heightMeasureSpec, topBarHeightMeasureSpec))
        }
    }

    private fun measureChildForLeftAndRight(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
        child: View,
        topBarHeightMeasureSpec: Int
    ) {
        // Wrap and match side children get at most half the content width. A fixed width is used
        // exactly, capped at the full content width.
        val childWidth = when (child.layoutParams.width) {
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT -> {
                MeasureSpec.makeMeasureSpec(widthMeasureSpec / 2, MeasureSpec.AT_MOST)
            }
            else -> MeasureSpec.makeMeasureSpec(widthMeasureSpec.coerceAtMost(child.layoutParams.width), MeasureSpec.EXACTLY)
        }

        child.measure(childWidth, getChildHeightMeasureSpec(child, heightMeasureSpec, topBarHeightMeasureSpec))
    }

    override fun generateDefaultLayoutParams(): LayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): LayoutParams = LayoutParams(p)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children are found by tag rather than by index, so their order in the layout does not
        // matter.
        val leftView = children.firstOrNull {
            (it.layoutParams as LayoutParams).topBarComponent == LayoutParams.COMPONENT_LEFT
        }

        val centerView = children.firstOrNull {
            (it.layoutParams as LayoutParams).topBarComponent == LayoutParams.COMPONENT_CENTER
        }

        val rightView = children.firstOrNull {
            (it.layoutParams as LayoutParams).topBarComponent == LayoutParams.COMPONENT_RIGHT
        }

        // The vertical space inside the padding, used by all three children for centring.
        val height = b - t - paddingTop - paddingBottom
        if (leftView != null) {
            layoutChild(leftView, paddingLeft, height)
        }

        if (rightView != null) {
            layoutChild(rightView, (r - l) - paddingRight - rightView.measuredWidth, height)
        }

        if (centerView != null) {
            // Centred on the full bar width, ignoring padding and margins. This matches the equal
            // width reserved on both edges in measureChildForCenter.
            layoutChild(centerView, (r - l) / 2 - centerView.measuredWidth / 2, height)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // These content sizes after padding are passed to the helpers as plain pixel values.
        val widthMeasuredSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val heightMeasuredSize = MeasureSpec.getSize(heightMeasureSpec) - paddingBottom - paddingTop

        // More than three children, a repeated tag, or no tagged child each throw an
        // IllegalStateException through error().
        if (childCount > 3) {
            error("AppTopBar Only support up to 3 direct child")
        }

        var requiredSideWidth = 0

        var leftComponent: View? = null
        var centerComponent: View? = null
        var rightComponent: View? = null

        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val lp = (child.layoutParams as LayoutParams)
            when (lp.topBarComponent) {
                LayoutParams.COMPONENT_LEFT -> {
                    if (leftComponent != null) {
                        error("already has a child mark as LEFT component")
                    }

                    leftComponent = child
                }

                LayoutParams.COMPONENT_CENTER -> {
                    if (centerComponent != null) {
                        error("already has a child mark as CENTER component")
                    }

                    centerComponent = child
                }
                LayoutParams.COMPONENT_RIGHT -> {
                    if (rightComponent != null) {
                        error("already has a child mark as RIGHT component")
                    }

                    rightComponent = child
                }
            }
        }

        if (leftComponent == null && rightComponent == null && centerComponent == null) {
            error("Cannot find at least 1 component children check your layout_topbar_component ")
        }

        // The bar's own measured size comes from View's default, which takes the spec size for
        // EXACTLY and AT_MOST. That default measures no children, so they are measured below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)


        // The sides go first because the center's width depends on requiredSideWidth, the wider of
        // the two measured sides.
        if (leftComponent != null){
            measureChildForLeftAndRight(widthMeasuredSize, heightMeasuredSize, leftComponent, heightMeasureSpec)
            requiredSideWidth = leftComponent.measuredWidth.coerceAtLeast(requiredSideWidth)
        }

        if(rightComponent != null) {
            measureChildForLeftAndRight(widthMeasuredSize, heightMeasuredSize, rightComponent, heightMeasureSpec)
            requiredSideWidth = rightComponent.measuredWidth.coerceAtLeast(requiredSideWidth)
        }

        if (centerComponent != null) {
            measureChildForCenter(
                widthMeasuredSize, heightMeasuredSize, centerComponent, requiredSideWidth, heightMeasureSpec)
        }
    }

    /**
     * Margin params plus topBarComponent. The value -1 means untagged, and only the non-XML
     * constructors leave it that way.
     */
    class LayoutParams  : MarginLayoutParams {
        constructor(width: Int, height: Int) : super(width, height)

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val ta = c.obtainStyledAttributes(attrs,  R.styleable.AppTopBar_Layout)
            topBarComponent = ta.getInt(
                R.styleable.AppTopBar_Layout_layout_topbar_component,
                -1
            )
            ta.recycle()

            // Inflating a child from XML without layout_topbar_component throws here, before any
            // measure runs.
            if (topBarComponent == -1) {
                error("Cannot read topBarComponent value , make sure defined layout_topbar_component")
            }
        }

        constructor(source: ViewGroup.LayoutParams?) : super(source)
        var topBarComponent = -1

        companion object {
            const val COMPONENT_LEFT = 0
            const val COMPONENT_CENTER = 1
            const val COMPONENT_RIGHT = 2
        }
    }
}
