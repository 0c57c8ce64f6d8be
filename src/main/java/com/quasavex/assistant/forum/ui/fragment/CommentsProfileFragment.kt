/*
 * Lists a user's comments in pages of 10 using a server cursor. loadData and refresh both fetch
 * the first page with a null cursor and pass it to updateState, which replaces the adapter data
 * and ends the refresh. loadMore fetches the next page with the stored cursor and appends it.
 * Every successful fetch overwrites cursor, so a refresh restarts paging from the top. An adapter
 * observer shows an empty placeholder when a full data reset leaves no items.
 */
package com.quasavex.assistant.forum.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding
import androidx.viewbinding.ViewBinding
import app.bootstrap.AppUtils2
import app.forum.style.AppUtilsKt.fetchUserComments
import app.forum.tabs.callbacks.EmptyPlaceholderBinder

class CommentsProfileFragment : BaseProfileTabFragment<Any?>() {
    private var adapter: MyCommentAdapter? = null

    /**
     * Null until the first fetch returns; it is used only by loadMore.
     */
    private var cursor: String? = null

    override fun onViewBindingCreated(binding: ViewBinding) {
        val viewBinding = binding as LayoutProfileMyRcViewBinding
        val myUid = uid
        adapter = MyCommentAdapter(myUid, this, layoutInflater).apply {
            // Turns off the adapter's own load-more, so paging runs only through this fragment's
            // loadMore.
            setEnableLoadMore(false)
        }
        adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                // onChanged is the whole-set callback, so range inserts from addData never reach
                // this check.
                if (adapter?.data?.size == 0) {
                    onViewBinding(EmptyPlaceholderBinder)
                }
            }
        })
        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@CommentsProfileFragment.adapter
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            this.itemAnimator = null
        }
    }

    override fun refresh() {
        loadComments(LoadType.Refresh)
    }

    override fun loadMore() {
        // Before the binding has created the adapter this returns, and finishLoadMore is not
        // called.
        val adapter = adapter ?: return
        AppUtils2.subscribeOnIoObserveMain(fetchUserComments(uid, 10, cursor), {
            cursor = it.cursor
            adapter.addData(it.data)
            // Passes the inverse of hasMore; a last page with hasMore false sends true.
            finishLoadMore(true, !it.hasMore)
        }, {
            // On failure both flags are false, and cursor stays as it was so a retry asks for the
            // same page.
            finishLoadMore(false, false)
        })
    }

    override fun isEventBusEnabled() = false

    override fun loadData() {
        loadComments(LoadType.FirstTime)
    }

    override fun updateState(type: LoadType, data: List<Any?>?) {
        super.updateState(type, data)
        // A null result becomes an empty list, and the reset then lets the observer show the
        // placeholder.
        adapter?.setNewData(data ?: emptyList())
        finishRefresh()
    }

    private fun loadComments(type: LoadType) {
        AppUtils2.subscribeOnIoObserveMain(fetchUserComments(uid, 10, null), {
            cursor = it.cursor
            // On failure only the refresh indicator stops; the shown data and cursor are left
            // untouched.
            updateState(type, it.data)
        }, { finishRefresh() })
    }
}
