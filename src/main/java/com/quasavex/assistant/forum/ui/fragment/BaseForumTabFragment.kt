/*
 * Base for forum tabs that adds 8dp of extra padding to the refresh header after the view is
 * created. It also shows or hides a Loading view that each subclass supplies, with the style the
 * caller passes in.
 */
package com.quasavex.assistant.forum.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import com.bytedance.quasavex.design.ext.dp
import com.bytedance.quasavex.design.view.Loading

abstract class BaseForumTabFragment<T: ViewBinding>(@LayoutRes layoutResID : Int) : BaseTabFragment<T>(layoutResID) {
    /**
     * Overrides must call super, or the header padding is lost; when refreshLayout is null, no
     * padding is applied.
     */
    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout?.apply {
            setRefreshHeaderExtraPadding(8.dp)
        }
    }

    /**
     * Both loading helpers do nothing when loadingView is null.
     */
    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    fun showLoading(style: Loading.Style) {
        loadingView?.let {
            it.setStyle(style)
            it.visibility = View.VISIBLE
        }
    }

    /**
     * Read again on each show or hide call, so it can change over the fragment's life.
     */
    abstract val loadingView: Loading?
}
