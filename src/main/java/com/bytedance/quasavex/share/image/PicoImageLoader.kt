/*
 * Loads images through the Fresco pipeline. load binds a request to a SimpleDraweeView and, when
 * the final image arrives, rewrites the view's layout size to the image's natural size scaled by
 * one ratio chosen by ScaleType, reporting the outcome through onResult. loadAsFile runs on the IO
 * dispatcher and blocks until a decoded bitmap is ready. It then saves that bitmap through
 * IPicoStorageService and returns the file, or null if anything fails. The object keeps no state
 * between calls.
 */
package com.bytedance.quasavex.share.image

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.quasavex.app.fundation.services.IPicoStorageService
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object PicoImageLoader {
    private const val TAG = "PicoImageLoader"

    /**
     * maxHeight defaults to 0, which turns off ResizeOptions, so a call that passes only a width
     * decodes the image at full size.
     */
    fun load(
        view: SimpleDraweeView,
        url: String,
        maxWith: Int,
        maxHeight: Int = 0,
        scaleType: ScaleType = ScaleType.Width,
        onResult: (Boolean) -> Unit = { },
    ) {
        Logger.d(
            TAG,
            "load() called with: view = $view, url = $url, maxWith = $maxWith, maxHeight = $maxHeight"
        )

        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
            .setResizeOptions(
                if (maxWith <= 0 || maxHeight <= 0) {
                    null
                } else {
                    ResizeOptions(maxWith, maxHeight)
                }
            )
            .build()

        view.controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .setOldController(view.controller)
            .setControllerListener(object : SimpleControllerListener<ImageInfo>() {
                override fun onFinalImageSet(
                    id: String?,
                    imageInfo: ImageInfo?,
                    animatable: Animatable?
                ) {
                    // A missing image description hides the view and reports failure.
                    if (imageInfo == null) {
                        onResult(false)
                        view.visibility = View.GONE
                        return
                    }

                    Logger.i(
                        "SimpleControllerListener",
                        "load success [${imageInfo.width}x${imageInfo.height} ]  --- $url"
                    )

                    // Center example: with bounds 600x400 and an image of 1200x1000, ratioWidth is
                    // 0.5 and the height would become 500, which is at least 400, so the ratio
                    // becomes 400/1000 = 0.4, giving 480x400. Width example: a bound of 300 and an
                    // image of 600x900 give a ratio of 0.5 and 300x450, with height not capped.
                    val ratio: Float = when (scaleType) {
                        ScaleType.Width -> {
                            maxWith.toFloat() / imageInfo.width
                        }
                        ScaleType.Height -> {
                            maxHeight.toFloat() / imageInfo.height
                        }
                        ScaleType.Center -> {
                            val ratioWidth = maxWith.toFloat() / imageInfo.width
                            if ((ratioWidth * imageInfo.height).toInt() >= maxHeight) {
                                maxHeight.toFloat() / imageInfo.height
                            } else {
                                ratioWidth
                            }
                        }
                    }

                    // toInt truncates, so the sizes round down.
                    val finalWidth = (imageInfo.width * ratio).toInt()
                    val finalHeight = (imageInfo.height * ratio).toInt()

                    val layoutParams = view.layoutParams
                    layoutParams.width = finalWidth
                    layoutParams.height = finalHeight

                    // Setting the minimum and maximum height to the same value fixes the view's
                    // height to the computed one.
                    view.minimumHeight = finalHeight
                    view.maxHeight = finalHeight
                    view.layoutParams = layoutParams

                    onResult(true)
                }

                // Unlike a null image description, a failure reports false but leaves the view
                // visible.
                override fun onFailure(id: String?, throwable: Throwable?) {
                    onResult(false)
                }

            })
            .build()
    }

    suspend fun loadAsFile(
        context: Context,
        url: String
    ): File? =
        withContext(Dispatchers.IO) {
            // The decode is capped at 2048x2048 whatever the source size is.
            val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(
                    ResizeOptions(2048, 2048)
                )
                .build()

            val result = Fresco.getImagePipeline().fetchDecodedImage(request, null)
            var file: File? = null
            var imageRef: CloseableReference<CloseableImage>? = null
            try {
                // waitForFinalResult blocks the calling thread, which is why the work runs on
                // Dispatchers.IO.
                imageRef = DataSources.waitForFinalResult(result)
                // Only CloseableBitmap results are saved; any other image type gives a null bitmap
                // and a null file.
                val bitmap = (imageRef?.get() as? CloseableBitmap)?.underlyingBitmap
                if (bitmap != null) {
                    // Save errors are caught separately, so a storage failure still leads to the
                    // cleanup below and a null result.
                    try {
                        val storageService =
                            ServiceManager.getService(IPicoStorageService::class.java)
                        file = storageService.saveBitmap(context, bitmap)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            } finally {
                // The bitmap is saved before this cleanup runs, because closing the reference
                // releases the bitmap behind it; the data source is closed as well.
                CloseableReference.closeSafely(imageRef)
                result.close()
            }
            file
        }

}
