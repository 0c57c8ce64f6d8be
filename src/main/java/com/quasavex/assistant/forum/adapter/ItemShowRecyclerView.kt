/*
 * Tracks which adapter items have been fully shown and tells every registered PositionCallback
 * about each newly shown item. It also fires a preload callback when scrolling gets near the end
 * of a long list. A scroll listener added on inflation drives both jobs: each scroll-state change
 * first checks how far the last visible row is from the end, then runs checkExposure once
 * scrolling is idle. checkExposure skips header rows, measures each visible view into the shared
 * itemRect, and records an item in exposedItems once its full height (or full width, when
 * horizontal) is on screen. Nothing in this class clears exposedItems.
 */
package com.quasavex.assistant.forum.adapter

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import app.forum.adapter.listener.ActionCallback
import app.forum.adapter.listener.PositionCallback

class ItemShowRecyclerView : RecyclerView {
    /**
     * Items are matched with equals, so an item that moves to another position is still treated as
     * already exposed.
     */
    private val exposedItems = mutableSetOf<Any>()
    private val positionCallbacks: MutableList<PositionCallback> = ArrayList()
    /**
     * Reused for every measured view, so it only holds the rect of the last view checked.
     */
    var itemRect = Rect()
    var preLoadMoreListener: ActionCallback? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    // 检测可见view的索引的
    fun checkExposure() {
        if (layoutManager == null) {
            return
        }
        // This and the adapter cast below assume a LinearLayoutManager and a BaseQuickAdapter; any
        // other type throws ClassCastException.
        val llm = layoutManager as LinearLayoutManager
        val firstVisibleItemId = llm.findFirstVisibleItemPosition()
        val lastVisibleItemId = llm.findLastVisibleItemPosition()
        val baseAdapter = adapter as BaseQuickAdapter<*, *>
        val headerSize = baseAdapter.headerLayoutCount
        val list = baseAdapter.data
        //遍历头尾之间的view
        for (i in firstVisibleItemId..lastVisibleItemId) {
            val v: View? = llm.findViewByPosition(i)

            //越过header
            if (v != null && list.isNotEmpty() && i > headerSize - 1) {
                // Converts a layout position to a data index; with one header, position 3 maps to
                // data index 2.
                val adapterIndex = i - headerSize
                // Skips footer or load-more rows that lie past the data.
                if (adapterIndex > list.size - 1) {
                    continue
                }
                // Fills itemRect with the part of the view that is not clipped, so a full match
                // with the view's size means it is fully on screen.
                v.getLocalVisibleRect(itemRect)
                val exposeItem = list[adapterIndex]
                if (!this.exposedItems.contains(exposeItem)) {
                    if (
                        if (llm.orientation == RecyclerView.VERTICAL)
                            itemRect.height() == v.height
                        else
                            itemRect.width() == v.width
                    ) {
                        // 说明view出现完整出现屏幕上
                        for (positionCallback in positionCallbacks) {
                            positionCallback.onIndexChanged(adapterIndex)
                            // 回调这个索引被完整的展示给用户
                            this.exposedItems.add(exposeItem!!)
                        }
                    }
                }
            }
        }
    }

    fun addPositionCallback(callback: PositionCallback) {
        positionCallbacks.add(callback)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (recyclerView.layoutManager !is LinearLayoutManager) {
                    return
                }
                val layoutManager = recyclerView.layoutManager
                val lastVisibleItemId = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                val list = (adapter as BaseQuickAdapter<*, *>).data
                // Runs on every state change, not only idle. For example, with 30 items and last
                // visible position 26, 30 - 26 = 4 ≤ 5, so it fires; lists of 20 items or fewer
                // never trigger it.
                if (list.size > 20 && list.size - lastVisibleItemId <= 5) {
                    preLoadMoreListener?.onTriggered()
                }
                // Exposure is measured only once scrolling stops, so items that fly past during a
                // fling are not counted.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }
                this@ItemShowRecyclerView.checkExposure()
            }
        })
    }
}
