/*
 * Converts domain share content into the share library's content types. Image content must become
 * a local file, so its URL is loaded through the image loader in a suspending call meant for a
 * worker thread. Link content copies its fields straight across. A failed image load is logged and
 * returns null, which callers must handle.
 */
package com.bytedance.quasavex.share.domain

import android.content.Context
import androidx.annotation.WorkerThread
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.share.image.PicoImageLoader
import com.bytedance.picovr.sharebase.ImageData
import com.bytedance.picovr.sharebase.LinkData
import com.bytedance.picovr.sharebase.ShareContent

class ShareUseCase {

    @WorkerThread
    suspend fun toShareContent(context: Context, content: OmniShareContent): ShareContent<*>? {
        return when (content) {
            is OmniShareContent.Image -> {
                // VerticalScrollableImage also takes this branch because it extends Image.
                val file = PicoImageLoader.loadAsFile(context, content.imageUrl)
                if (file == null) {
                    Logger.e("OmniShareAction", "loadAsFile is null")
                    return null
                }
                ShareContent.Image(
                    ImageData(
                        imagePath = file.absolutePath
                    )
                )
            }
            is OmniShareContent.Link -> {
                ShareContent.Link(
                    LinkData(
                        linkUrl = content.linkUrl,
                        title = content.title,
                        desc = content.desc,
                        imageUrl = content.imageUrl,
                    )
                )
            }
        }
    }
}
