/*
 * Pull-to-refresh header view: its layout is inflated straight into this frame and the image is
 * set once at construction.
 */
package com.bytedance.picovr.design.view.swiperefresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.bytedance.quasavex.design.R
import com.bytedance.quasavex.design.databinding.LayoutRefreshHeaderBinding
import com.scwang.smart.refresh.layout.api.RefreshHeader as IRefreshHeader

/**
 * The pull-to-refresh header: a loading circle above the content.
 */
class RefreshHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), IRefreshHeader {
    private val binding = LayoutRefreshHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.ivRefreshHeaderLoading.setImageResource(R.drawable.rotate_loading_circle_page)
    }

    /**
     * The refresh layout uses this frame itself as the header view.
     */
    override fun getView(): View = this
}
