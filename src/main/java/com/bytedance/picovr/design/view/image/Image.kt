/*
 * A Fresco image view that shows a fill colour while loading and picks its failure drawable from
 * its own size. The hierarchy starts with the icon error drawable. When a load fails, the listener
 * sets either the plain fill or the icon drawable, so the choice follows the view's size at the
 * time of that failure. All other listener callbacks only log.
 */
package com.bytedance.picovr.design.view.image

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.picovr.design.R
import com.bytedance.quasavex.design.ext.dp
import com.bytedance.quasavex.design.ext.drawable
import com.bytedance.picovr.design.view.image.utils.DrawableHelper
import com.facebook.drawee.view.SimpleDraweeView

import com.facebook.drawee.controller.ControllerListener
import com.facebook.imagepipeline.image.ImageInfo

import kotlin.math.min

class Image @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null):
    SimpleDraweeView(context, attrs) {
    private val errorDrawableWithIcon = DrawableHelper.createImageErrorDrawable(context)
    private val placeholderDrawable = context.drawable(R.color.pico_element_fill_1)

    /**
     * Set on this view's controllerBuilder in init, so it is attached to controllers built from
     * that builder.
     */
    private val listener = object: ControllerListener<ImageInfo> {
        override fun onFinalImageSet(
            id: String?,
            imageInfo: ImageInfo?,
            animatable: Animatable?
        ) {
            Logger.d(TAG, "onFinalImageSet() called with: id = $id, imageInfo = $imageInfo, animatable = $animatable")
        }

        override fun onFailure(id: String?, throwable: Throwable?) {
            Logger.d(TAG, "onFailure() called with: id = $id, throwable = $throwable")
            Logger.d(TAG, "onFailure() width&height [${width} x ${height}] @$id")
            when {
                // A view whose smaller side is under 60dp gets the plain fill, otherwise the icon
                // drawable. For example, a 40dp x 200dp view has min 40dp and gets the fill, while
                // an 80dp x 120dp view gets the icon drawable.
                min(width, height) < 60.dp -> hierarchy.setFailureImage(placeholderDrawable)
                else -> hierarchy.setFailureImage(errorDrawableWithIcon)
            }
        }

        override fun onIntermediateImageFailed(id: String?, throwable: Throwable?) {
            Logger.d(TAG, "onIntermediateImageFailed() called with: id = $id, throwable = $throwable")
        }

        override fun onIntermediateImageSet(id: String?, imageInfo: ImageInfo?) {
            Logger.d(TAG, "onIntermediateImageSet() called with: id = $id, imageInfo = $imageInfo")
        }

        override fun onSubmit(id: String?, callerContext: Any?) {
            Logger.d(TAG, "onSubmit() called with: id = $id, callerContext = $callerContext")
        }

        override fun onRelease(id: String?) {
            Logger.d(TAG, "onRelease() called with: id = $id")
        }
    }

    init {
        with(hierarchy) {
            // resolve the placeholder through the view's context
            val d = AppCompatResources.getDrawable(context, R.color.pico_element_fill_1)
            // The placeholder is the same fill colour that onFailure uses for small views, so a
            // small failed view looks like one still loading.
            hierarchy.setPlaceholderImage(d)
            hierarchy.setFailureImage(errorDrawableWithIcon)
        }

        @Suppress("UNCHECKED_CAST")
        controllerBuilder.setControllerListener(listener as ControllerListener<Any>)
    }

    companion object {
        private const val TAG = "Image"
    }
}
