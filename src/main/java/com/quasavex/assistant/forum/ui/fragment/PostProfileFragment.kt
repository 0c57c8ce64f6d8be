/*
 * Shows a user's posts in a cursor-paged list. loadData and onRefresh fetch the first page without
 * a cursor and replace the list through updateState, while loadMore sends the saved cursor and
 * appends. Both paths store the cursor the server returns in the shared cursor field, so loadMore
 * depends on a first load or refresh having run. A post-deletion event removes the matching row,
 * and an empty list brings up a placeholder.
 */
package com.quasavex.assistant.forum.ui.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewbinding.ViewBinding

import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistant.forum.databinding.LayoutProfileMyRcViewBinding
import com.quasavex.assistantphone.base.bean.v2.MyPostParam
import com.quasavex.assistantphone.base.bean.v2.MyPostResult

import app.forum.bean.ArticleDeleteBean
import app.forum.support.ForumProfileTrace
import app.forum.tabs.callbacks.EmptyPlaceholderBinder
import app.bootstrap.AppUtils2

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PostProfileFragment : BaseProfileTabFragment<MyPostResult.DataBean>() {
    var postAdapter: MyPostAdapter? = null
    var cursor: String? = ""

    override fun loadMore() {
        // With no adapter yet (before onViewBindingCreated) nothing is requested; uid and cursor
        // are copied so the request uses their values at call time.
        val adapter = postAdapter ?: return
        val uid = uid
        val cursor = cursor
        AppUtils2.subscribeOnIoObserveMain(
            AppUtils2.createBbsService().contentListByUser(
                MyPostParam().apply {
                    this.userId = uid
                    this.cursor = cursor
                    this.itemType = 2
                }
            ),
            { result ->
                this.cursor = result.cursor
                if (result.data != null) {
                    adapter.addData(result.data)
                }
                // Reports success, and reports no more data when hasMore is false.
                finishLoadMore(true, result.hasMore.not())
            },
            {
                // A failed page reports failure without marking the end, and the cursor stays the
                // same, so the next attempt asks for the same page.
                finishLoadMore(false, false)
            }
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(bean: ArticleDeleteBean) {
        Logger.d("ProfileMyPostFragment", "onEvent:" + bean.itemId + " ")
        postAdapter?.run {
            // Only the first row whose content itemId equals the deleted id is removed; if none
            // matches, indexOfFirst gives -1 and nothing changes.
            val index = data.indexOfFirst {
                it.content.itemId == bean.itemId
            }
            if (index != -1) {
                data.removeAt(index)
                notifyItemRemoved(index)
            }
        }
    }

    override fun onViewBindingCreated(binding: ViewBinding) {
        binding as LayoutProfileMyRcViewBinding
        this.postAdapter =
            MyPostAdapter(uid, this, layoutInflater).apply {
                setEnableLoadMore(false)
            }
        postAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // onChanged fires only for whole-list notifications; item-level ones such as
            // notifyItemRemoved go to other callbacks.
            override fun onChanged() {
                super.onChanged()
                if (postAdapter?.data?.isEmpty() == true) {
                    onViewBinding(EmptyPlaceholderBinder)
                }
            }
        })
        binding.recyclerView.run {
            layoutManager =
                LinearLayoutManager(context)
            adapter = postAdapter
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // With the animator removed, inserts, removals and changes are applied without
            // animation.
            itemAnimator = null
        }
    }

    override fun updateState(loadType: BaseProfileTabFragment.LoadType, data: List<MyPostResult.DataBean>?) {
        super.updateState(loadType, data)
        ForumProfileTrace.pageLoadTrace.endTrace(1, -1)
        // A null result is shown as an empty list and replaces whatever rows were there.
        postAdapter?.setNewData(data ?: emptyList())
        finishRefresh()
    }

    private fun loadPosts(loadType: BaseProfileTabFragment.LoadType) {
        val uid = uid
        // No cursor is sent, so this always asks for the first page; on failure only the refresh
        // ends, and list and cursor are kept.
        AppUtils2.subscribeOnIoObserveMain(
            AppUtils2.createBbsService().contentListByUser(
                MyPostParam().apply {
                    this.userId = uid
                    this.itemType = 2
                }
            ),
            { result ->
                this.cursor = result.cursor
                updateState(loadType, result.data)
            },
            { finishRefresh() }
        )
    }

    override fun refresh() {
        loadPosts(BaseProfileTabFragment.LoadType.Refresh)
    }

    override fun loadData() {
        loadPosts(BaseProfileTabFragment.LoadType.FirstTime)
    }

}
