package app.main.feature.hybrid.web

import android.app.Activity
import android.content.Intent
import app.permission.PermissionHelper
import app.sport.util.SportUtils
import com.quasavex.assistant.hybrid.ui.PicoWebView

/**
 * Once the storage permission is granted, opens the album for files of mimeType; the pick comes
 * back to PicoWebView.onActivityResult under request code 1000. A refusal gives the page no files.
 */
class FileChooserCallback(private val host: PicoWebView, private val mimeType: String) :
    PermissionHelper.PermissionCallback {

    override fun onGranted() {
        val intent = Intent(Intent.ACTION_PICK).setType(mimeType)
        (host.context as Activity).startActivityForResult(intent, 1000)
    }

    override fun onDenied() {
        host.filePathCallback?.onReceiveValue(null)
        host.filePathCallback = null
        SportUtils.showToastResource(host.context, com.bytedance.mpaas.share.R.string.permission_must_agree_all)
    }
}
