/*
 * setTreatNoMoreAsError sets a flag that the next setNoMoreData reads to pick its text; the flag
 * is cleared once loading resumes.
 */
package com.bytedance.picovr.design.view.swiperefresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bytedance.quasavex.design.R
import com.bytedance.quasavex.design.databinding.LayoutLoadMoreFooterBinding
import com.scwang.smart.refresh.layout.api.RefreshFooter

/**
 * The load-more footer: a loading circle while more loads, then "no more" or, after a failed
 * load, the error text.
 */
class LoadMoreFooter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), RefreshFooter, ISwipeRefreshFooter {
    /**
     * Inflated and attached to this frame, so getView can return the footer itself.
     */
    private val binding = LayoutLoadMoreFooterBinding.inflate(LayoutInflater.from(context), this, true)
    private var treatNoMoreAsError = false

    init {
        binding.ivLoadMoreFooterLoading.setImageResource(R.drawable.rotate_loading_circle_page)
        // Hidden until the layout reports that no more data is left.
        binding.tvLoadMoreFooter.visibility = View.GONE
    }

    override fun getView(): View = this

    override fun setTreatNoMoreAsError(treatAsError: Boolean) {
        treatNoMoreAsError = treatAsError
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        binding.ivLoadMoreFooterLoading.visibility = if (noMoreData) View.GONE else View.VISIBLE
        binding.tvLoadMoreFooter.visibility = if (noMoreData) View.VISIBLE else View.GONE
        // The text is chosen on every call, even while hidden; e.g. after
        // setTreatNoMoreAsError(true), setNoMoreData(true) shows the failed text, and a later
        // setNoMoreData(false) clears the flag so the next true shows no more.
        binding.tvLoadMoreFooter.setText(
            if (treatNoMoreAsError) R.string.design_load_more_failed else R.string.design_load_more_no_more
        )
        if (!noMoreData) treatNoMoreAsError = false
        // Returning true tells the refresh layout this footer shows the no-more state itself.
        return true
    }
}
