/*
 * Launches image editing screens through SmartRouter for a host that is either a fragment or an
 * activity, forwarding the request code so the host can match the result. The Image overload first
 * calls getImageRotation with WeakOnImageRotationCallback, which then calls the path overload with
 * the rotation and size it reports. Both launch methods take the context from the activity first
 * and then from the fragment, and they stop quietly when no context is available. The companion
 * property reports whether an IEditImageDepend service is registered and ready.
 */
package com.bytedance.mediachooser.image.utils

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.bytedance.mediachooser.image.IEditImageDepend
import com.bytedance.mediachooser.image.ImagePreviewSettings
import com.bytedance.mediachooser.utils.ToastUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.router.SmartRouter
import com.bytedance.ugc.publishmediamodel.Image

class VEImageEditBuilder {
    var activity: Activity? = null
    var fragment: Fragment? = null
    /**
     * Set once by whichever constructor runs and passed unchanged to startActivityForResult.
     */
    val requestCode: Int
    /**
     * An empty ownerKey or extraJson means that extra is left off the intent.
     */
    var ownerKey = ""
    var extraJson = ""

    constructor(fragment: Fragment?, requestCode: Int, ownerKey: String = "", extraJson: String = "") {
        this.fragment = fragment
        this.requestCode = requestCode
        this.ownerKey = ownerKey
        this.extraJson = extraJson
    }

    constructor(activity: Activity?, requestCode: Int, ownerKey: String = "", extraJson: String = "") {
        this.activity = activity
        this.requestCode = requestCode
        this.ownerKey = ownerKey
        this.extraJson = extraJson
    }

    /**
     * If weakObject is null when the rotation arrives, no editor is started.
     */
    class WeakOnImageRotationCallback(builder: VEImageEditBuilder) :
        AbsWeakListener<VEImageEditBuilder>(builder), OnImageRotationCallback {
        override fun onImageRotation(rotation: Int, width: Int, height: Int, localPath: String) {
            val builder = weakObject
            builder?.startVEImageEditActivity(localPath, rotation, width, height)
        }

    }

    fun startVEImageEditActivity(localPath: String, rotation: Int, width: Int, height: Int) {
        // An empty path or a non-positive width or height returns without any feedback to the
        // user.
        if (localPath.isEmpty() || width <= 0 || height <= 0) return
        // The activity is preferred; when only a fragment is set, a fragment with a null context
        // ends the call at the next check.
        var context: Context? = activity
        if (context == null) {
            val fragment = this.fragment
            if (fragment != null) context = fragment.context
        }
        if (context == null) return
        // Either side alone can trigger the rejection: with threshold T, an image T+1 tall is
        // refused even when its width is small.
        if (width > ImagePreviewSettings.INSTANCE.getVeImageEditSizeThreshold() || height > ImagePreviewSettings.INSTANCE.getVeImageEditSizeThreshold()) {
            ToastUtils.showLongToast(context, "长图不支持编辑")
            return
        }
        val builder = SmartRouter.buildRoute(context, "//mediachooser/veimageedit")
        val intent = builder.buildIntent()
        intent.putExtra("ve_selected_images", localPath)
        intent.putExtra("key_ve_images_rotation", rotation)
        intent.putExtra("key_ve_images_width", width)
        intent.putExtra("key_ve_images_height", height)
        if (ownerKey.isNotEmpty()) intent.putExtra("owner_key", ownerKey)
        if (extraJson.isNotEmpty()) intent.putExtra("gd_ext_json", extraJson)

        // The fragment launches when it is set, because its call yields Unit and not null; the
        // activity is used only when the fragment is null.
        fragment?.startActivityForResult(intent, requestCode) ?: activity?.startActivityForResult(
            intent,
            requestCode
        )
    }

    fun startVEImageEditActivity(image: Image) {
        getImageRotation(image, WeakOnImageRotationCallback(this))
    }

    /**
     * Unlike the rotation path, there is no size check, and a null resourceId is still put as an
     * extra.
     */
    fun startTemplateEditActivity(localPath: String, resourceId: String? = null, bundle: Bundle) {
        if (localPath.isEmpty()) return
        var context: Context? = activity
        if (context == null) {
            val fragment = this.fragment
            if (fragment != null) context = fragment.context
        }
        if (context == null) return
        val builder = SmartRouter.buildRoute(context, "sslocal://image_edit_template")
        val intent = builder.buildIntent()
        intent.putExtra("ve_selected_images", localPath)
        intent.putExtra("key_effect_resource_id", resourceId)
        // The bundle is merged last, so any of its keys that match the two extras above replace
        // them.
        intent.putExtras(bundle)

        fragment?.startActivityForResult(intent, requestCode) ?: activity?.startActivityForResult(
            intent,
            requestCode
        )
    }

    companion object {
        /**
         * 是否支持编辑
         */
        @JvmStatic
        val isVEImageServiceReady: Boolean
            get() {
                // An unregistered service yields false and does not throw.
                val depend: IEditImageDepend? =
                    ServiceManager.getService(IEditImageDepend::class.java)
                return if (null == depend) {
                    false
                } else depend.isVEImageServiceReady()
            }
    }
}
