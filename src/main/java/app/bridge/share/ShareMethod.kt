/*
 * Bridge method "content.share" opens the system share sheet for a URL given as plain text. It
 * needs the provided context to resolve to a FragmentActivity and accepts only shareType 1, which
 * is the default. For that type it reports success even when there is no network or the url is
 * empty. In those cases it only shows a toast or does nothing.
 */
package app.bridge.share

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.bytedance.ies.xbridge.DalneLioMethod
import com.bytedance.ies.xbridge.DalneLioPlatformType
import com.bytedance.ies.xbridge.XReadableMap
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod
import com.bytedance.ies.xbridge.optInt
import com.bytedance.ies.xbridge.optString
import com.bytedance.ies.xbridge.utils.DalneLioMethodHelper
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistat.tracker.TrackData
import app.sport.util.SportUtils
import java.util.Locale

class ShareMethod : XCoreBridgeMethod() {

  private val shareName = "content.share"
  override val name: String
    get() = shareName

  override val access: DalneLioMethod.Access
    get() = DalneLioMethod.Access.PROTECT

  override fun handle(
    params: XReadableMap,
    callback: DalneLioMethod.Callback,
    type: DalneLioPlatformType
  ) {
    // If the context does not resolve to a FragmentActivity, the call fails with code 0 before any
    // parameter is read.
    val activity = DalneLioMethodHelper.getActivity(provideContext(
      Context::class.java)) as? FragmentActivity
    if (activity == null) {
      onFailure(callback, code = 0, msg = "Activity not provided")
      return
    }
    val shareType = params.optInt("shareType", 1)
    val url = params.optString("url")
    val titleTemp = params.optString("title")
    val descriptionTemp = params.optString("description")
    val image = params.optString("image")
    if (shareType == 1) {
      descriptionTemp.isBlank()
      val shareTrackData = TrackData()
      val network = app.network.util.NetworkUtils2.isNetworkAvailable()
      // Without a network only a toast appears, and the callback below still reports success.
      if (!network) {
        SportUtils.showToastResource(activity.applicationContext,R.string.connect_network_error)
      } else {
        if (!TextUtils.isEmpty(url)) {
          var contentUrl = url.replace("/hybrid/", "/")
          val uri = Uri.parse(contentUrl)
          val isHierarchical = uri.isHierarchical
          // Opaque URIs such as mailto:x do not take the region parameter and are shared
          // unchanged.
          if (isHierarchical) {
            val uriBuilder = uri.buildUpon()
            uriBuilder.appendQueryParameter("region", Locale.getDefault().country)
            contentUrl = uriBuilder.toString()
          }
          val sharingIntent = Intent()
          sharingIntent.action = Intent.ACTION_SEND
          sharingIntent.putExtra(Intent.EXTRA_TEXT, contentUrl)
          sharingIntent.type ="text/plain"

          activity.startActivity(
            Intent.createChooser(
              sharingIntent,
              ""))
        }
      }
      // Success with an empty map is reported for shareType 1 whether or not the share sheet was
      // shown.
      onSuccess(callback, LinkedHashMap())
    } else {
      onFailure(callback, code = 0, msg = "shareType: $shareType not support")
    }

  }
}
