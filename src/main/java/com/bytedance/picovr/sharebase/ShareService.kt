/*
 * doShare builds one ACTION_SEND intent aimed at the package packageOf gives, fills it by the
 * content's data type and reports the outcome once through callback.
 */
package com.bytedance.picovr.sharebase

import android.app.Activity
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares through the target app's own send screen: the content goes to that app's package as a
 * plain send intent (text for links, the file for images).
 */
class ShareService : IShareService {

    override fun doShare(
        activity: Activity,
        shareTo: ShareTo,
        content: ShareContent<*>,
        callback: (ShareResult) -> Unit
    ) {
        // With the package set, only that app can take the intent; if it is missing, startActivity
        // throws and the catch below reports Failure.
        val intent = Intent(Intent.ACTION_SEND).setPackage(packageOf(shareTo))
        // Links send title, desc and URL joined by newlines with empty parts dropped: title "T",
        // desc "", URL "u" gives "T\nu".
        when (val data = content.data) {
            is ImageData -> {
                val uri = try {
                    // The authority must match the app's FileProvider declaration; a file outside
                    // its paths throws IllegalArgumentException, reported as Failure before
                    // anything starts.
                    FileProvider.getUriForFile(
                        activity, activity.packageName + ".FileProvider", File(data.imagePath)
                    )
                } catch (e: IllegalArgumentException) {
                    callback(ShareResult.Failure(e.toString()))
                    return
                }
                // The read grant lets the target app open the content URI.
                intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            is LinkData -> intent.setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, data.title)
                .putExtra(Intent.EXTRA_TEXT, listOf(data.title, data.desc, data.linkUrl)
                    .filter { it.isNotEmpty() }.joinToString("\n"))
            is String -> intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, data)
        }
        try {
            activity.startActivity(intent)
            callback(ShareResult.Start)
        } catch (e: Exception) {
            callback(ShareResult.Failure(e.toString()))
        }
    }

    companion object {
        /**
         * An expression when over the enum, so a new ShareTo constant does not compile until it
         * gets a package here.
         */
        fun packageOf(shareTo: ShareTo): String = when (shareTo) {
            ShareTo.Wexin, ShareTo.WechatMoments -> "com.tencent.mm"
            ShareTo.QQ, ShareTo.Qzone -> "com.tencent.mobileqq"
            ShareTo.Weibo -> "com.sina.weibo"
            ShareTo.Discord -> "com.discord"
            ShareTo.WhatsApp -> "com.whatsapp"
            ShareTo.Messenger -> "com.facebook.orca"
            ShareTo.Line -> "jp.naver.line.android"
        }
    }
}
