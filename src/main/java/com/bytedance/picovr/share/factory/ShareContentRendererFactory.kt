/*
 * Picks a renderer by the content's runtime subtype, inflates its layout into the given container
 * and returns it typed for any OmniShareContent; image renderers also get the share context.
 */
package com.bytedance.picovr.share.factory

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bytedance.picovr.share.ui.content.CenterImageRenderer
import com.bytedance.picovr.share.ui.content.ErrorContentRenderer
import com.bytedance.picovr.share.ui.content.IOmniShareContentRenderer
import com.bytedance.picovr.share.ui.content.LinkContentRenderer
import com.bytedance.picovr.share.ui.content.VerticalScrollImageRenderer
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentErrorBinding
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentImageBinding
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentImageVerticalScrollableBinding
import com.bytedance.quasavex.share.databinding.LayoutOmniShareContentLinkBinding
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.quasavex.share.domain.OmniShareContent

/**
 * Inflates the preview that fits the content into rootContainer; no content gets the error view.
 */
class ShareContentRendererFactory(
    private val context: IOmniShareContext,
    private val layoutInflater: LayoutInflater,
) {

    @Suppress("UNCHECKED_CAST")
    fun createRenderer(
        shareJson: OmniShareContent?,
        rootContainer: ViewGroup
    ): IOmniShareContentRenderer<OmniShareContent> {
        // The when has no else branch, so it compiles only while these cases cover every
        // OmniShareContent. VerticalScrollableImage is tested before Image, so if it is also an
        // Image it still gets the scrolling preview. Nothing already in rootContainer is removed.
        val renderer: IOmniShareContentRenderer<*> = when (shareJson) {
            is OmniShareContent.VerticalScrollableImage -> VerticalScrollImageRenderer(
                LayoutOmniShareContentImageVerticalScrollableBinding.inflate(layoutInflater, rootContainer),
                context
            )
            is OmniShareContent.Image -> CenterImageRenderer(
                LayoutOmniShareContentImageBinding.inflate(layoutInflater, rootContainer), context
            )
            is OmniShareContent.Link -> LinkContentRenderer(
                LayoutOmniShareContentLinkBinding.inflate(layoutInflater, rootContainer)
            )
            // Null content, such as a payload OmniShareContentFactory could not read, gets the
            // error preview.
            null -> ErrorContentRenderer(
                LayoutOmniShareContentErrorBinding.inflate(layoutInflater, rootContainer)
            )
        }
        // Unchecked: each renderer is typed for one subtype, so callers should render only the
        // content that chose it.
        return renderer as IOmniShareContentRenderer<OmniShareContent>
    }
}
