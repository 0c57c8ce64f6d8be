package com.bytedance.picovr.design.view.swiperefresh

/**
 * A load-more footer that can show the no-more-data state as a load error instead.
 */
interface ISwipeRefreshFooter {
    fun setTreatNoMoreAsError(treatAsError: Boolean)
}
