/*
 * Wraps an image view made by MediaChooserEnvironment.imageEngine inside a FrameLayout. Loading,
 * reset and thumbnail calls go to that engine along with the inner view. loadImageGlide uses the
 * dependency's Glide thumbnail display when a dependency is given, and otherwise falls back to the
 * engine load that takes a FrescoImageConfig. Colour filter and bitmap calls act on the inner view
 * directly.
 */
package com.bytedance.mediachooser.baseui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.image_engine.LoadImageListener
import com.bytedance.image_engine.fresco.FrescoImageConfig
import com.bytedance.mediachooser.depend.IMediaChooserDepend
import com.bytedance.mediachooser.settings.MediaChooserEnvironment

class MediaChooserImageView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * The inner view is created from the same attrs and style as this layout and becomes its only
   * child in init.
   */
  private val iv = MediaChooserEnvironment.imageEngine.createImageView(context, attrs, defStyleAttr)

  companion object {
    const val TAG = "MediaChooserImageView"
  }

  init {
    addView(iv)
  }

  fun clearImage() {
    MediaChooserEnvironment.imageEngine.reset(iv, null)
  }

  @JvmOverloads
  fun loadImage(
      imageUri: Uri, width: Int, height: Int, cornerRadius: Int? = null,
      loadImageListener: LoadImageListener? = null
  ) {
    MediaChooserEnvironment.imageEngine.loadImage(iv, imageUri, width, height, cornerRadius, loadImageListener)
  }

  @JvmOverloads
  fun loadImage(
      imageUri: Uri, width: Int, height: Int, cornerRadius: Int? = null,
      frescoImageConfig: FrescoImageConfig?, loadImageListener: LoadImageListener? = null
  ) {
    MediaChooserEnvironment.imageEngine.loadImage(iv, imageUri, width, height, cornerRadius, frescoImageConfig, loadImageListener)
  }

  @JvmOverloads
  fun loadImageGlide(
      imageUri: Uri, width: Int, height: Int, cornerRadius: Int? = null,
      frescoImageConfig: FrescoImageConfig?, loadImageListener: LoadImageListener? = null,
      dependency: IMediaChooserDepend?
  ) {
    // Without a dependency, the request goes through the Fresco-config overload with the same
    // size, corner radius and listener.
    if (dependency != null) {
      Logger.i(TAG, "loadImageGlide $imageUri  $width  $height")
      iv?.let {
        dependency.displayThumbnailWithGlide(it, it.context, imageUri, width, height,
            cornerRadius, loadImageListener)
      }
    } else {
      loadImage(imageUri, width, height, cornerRadius, frescoImageConfig, loadImageListener)
    }
  }

  fun setColorFilter(color: Int?) {
    // A non-null colour applies a filter, and null clears any existing filter.
    color?.let { iv?.setColorFilter(it) } ?: run { iv?.clearColorFilter() }
  }

  fun setImageBitmap(inputBitmap: Bitmap?) {
    // A null bitmap is ignored, leaving the current image in place.
    inputBitmap ?: return
    iv?.setImageBitmap(inputBitmap)
  }

  fun tryLoadThumb(
      origintId: Long,
      thumbID: Long,
      kind: Int,
      targetSize: Int,
      root: BitmapFactory.Options
  ): Boolean {
    // origintId is narrowed with toInt, so a value outside the Int range wraps, while thumbID
    // stays a Long.
    return MediaChooserEnvironment.imageEngine.tryLoadThumb(iv, origintId.toInt(), thumbID, kind, targetSize, root)
  }

}
