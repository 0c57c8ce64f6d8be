/*
 * A SmartRefreshLayout with this module's own refresh header and load-more footer. A failed
 * load-more is shown through the no-more-data state, after the footer is told to present that
 * state as an error.
 */
package com.bytedance.picovr.design.view.swiperefresh

import android.content.Context
import android.util.AttributeSet

import com.scwang.smart.refresh.layout.SmartRefreshLayout

import com.scwang.smart.refresh.layout.api.RefreshLayout

import kotlin.math.max

class SwipeRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {
    private val refreshHeader = RefreshHeader(context = context, attrs = attrs)

    init {
        setEnableFooterFollowWhenNoMoreData(true)
        setEnableLoadMoreWhenContentNotFull(false)
        setRefreshHeader(refreshHeader)
        setRefreshFooter(LoadMoreFooter(context, attrs))
    }

    /**
     * A failure finishes with no more data rather than as a plain failure. The error flag is set
     * only when the footer implements ISwipeRefreshFooter; otherwise only the no-more-data state
     * is applied.
     */
    override fun finishLoadMore(success: Boolean): RefreshLayout {
        return if (success) {
            return super.finishLoadMore(success)
        } else {
            (refreshFooter as? ISwipeRefreshFooter)?.setTreatNoMoreAsError(true)
            this.finishLoadMoreWithNoMoreData()
            this
        }
    }

    fun finishLoadMore(success: Boolean, noMoreData: Boolean = false) {
        if (success) {
            if (noMoreData) {
                finishLoadMoreWithNoMoreData()
            } else {
                finishLoadMore()
            }
        } else {
            // This resolves to the single-argument override above, not to this overload, so it
            // takes the error path.
            finishLoadMore(false)
        }
    }

    fun setRefreshHeaderExtraPadding(
        top: Int = 0,
        bottom: Int = 0
    ) {
        with(refreshHeader) {
            // Negative values are clamped to 0, and the header's existing left and right padding
            // are kept.
            setPadding(paddingLeft, max(top, 0), paddingRight, max(bottom, 0))
        }
    }
}
