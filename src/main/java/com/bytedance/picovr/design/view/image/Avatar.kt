/*
 * A Fresco image view preset for avatars. It has a default avatar drawable as background, a frame
 * drawable as foreground, a circular outline provider, and center-crop scaling so the picture
 * fills the view.
 */
package com.bytedance.picovr.design.view.image

import android.content.Context
import android.util.AttributeSet

import com.bytedance.picovr.design.R
import com.bytedance.quasavex.design.ext.drawable
import com.bytedance.picovr.design.view.outline.CircleViewOutlineProvider
import com.facebook.drawee.view.SimpleDraweeView

import com.facebook.drawee.drawable.ScalingUtils

class Avatar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    SimpleDraweeView(context, attrs) {
    init {
        background = context.drawable(R.drawable.ic_design_default_avatar)
        this.foreground = context.drawable(R.drawable.fg_avatar_frame)
        outlineProvider = CircleViewOutlineProvider()
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.CENTER_CROP
    }


    companion object {
        private const val TAG = "Avatar"
    }
}
