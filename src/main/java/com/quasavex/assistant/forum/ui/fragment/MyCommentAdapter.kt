/*
 * Binds one comment per list row: each item is cast to a comment entry, and its tag-stripped text,
 * a grid of its image attachments, the root's name and a formatted time are written into the row's
 * view binding, then click listeners are attached. createViewBinding inflates the rows and convert
 * fills them for each position. Holders are reused, so every view that convert sets must be set
 * again on each bind. The delete button appears only when the adapter's userId matches the
 * logged-in user's id.
 */
package com.quasavex.assistant.forum.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.login.IServiceLogin
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.picovr.design.view.image.Image
import com.chad.library.adapter.base.BaseViewHolder
import com.quasavex.assistant.forum.adapter.ViewBindingAdapter
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder
import com.quasavex.assistant.forum.databinding.ForumCommentsListItemBinding
import com.quasavex.assistantphone.base.bean.v2.MyCommentResult

import app.forum.tabs.callbacks.CommentDetailClickListener
import app.forum.tabs.callbacks.CommentLinkClickListener
import app.forum.tabs.callbacks.MyCommentClickListener
import app.forum.tabs.callbacks.NinePicItemClickListener
import app.ui.widget.NinePicClickListener
import app.permission.TimeFormatter

import java.util.regex.Pattern

class MyCommentAdapter(
    var userId: String?,
    @JvmField var fragment: Fragment,
    var inflater: LayoutInflater
) : ViewBindingAdapter<Any?, ViewBinding>() {
    /**
     * Both services are looked up once, when the adapter is built; loginService is read again on
     * every bind, so a login change shows on the next rebind.
     */
    @JvmField
    var uriService: IUriService = ServiceManager.getService(IUriService::class.java)
    val loginService: IServiceLogin = ServiceManager.getService(IServiceLogin::class.java)

    override fun createViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return ForumCommentsListItemBinding.inflate(inflater, parent, false)
    }

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // If any of the three casts gives null, the bind stops and the row keeps its previous
        // contents.
        val helper = helper as ViewBindingViewHolder<*>?
        val item1 = item as MyCommentResult.DataBean?
        val binding = helper?.binding as ForumCommentsListItemBinding?
        if (helper == null || item1 == null || binding == null) return
        var text: String = item1.comment?.content ?: ""
        // Empty content skips the regex; otherwise every span from '<' to the next '>' is removed,
        // so '<p>Hi <b>there</b></p>' becomes 'Hi there' after trimming.
        if (text.length >= 1) {
            // Strip HTML tags from the comment content
            val dest = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(
                text
            ).replaceAll("")
            println(dest.trim().toString())
            text = dest.trim().toString()
        }
        binding.mainTitle.text =
            text
        var urlList = arrayListOf<String>()
        val recList = item1.comment?.recList
        if (recList != null) {
            for (bean in recList) {
                // Only entries with fileType 2 and a non-null image url are kept, in list order.
                if (bean.fileType == 2) {
                    val url = bean.image?.url ?: continue
                    urlList.add(url)
                }
            }
        }
        if (urlList.isEmpty()) {
            binding.ninePicView.visibility = View.GONE
        } else {
            binding.ninePicView.visibility = View.VISIBLE
            val ninePicView = binding.ninePicView
            // Clearing first drops URLs left from the row this holder showed before.
            ninePicView.imageUrls.clear()
            ninePicView.imageUrls.addAll(urlList)
            for (index in 0 until ninePicView.childImageView.size) {
                val itemView = ninePicView.childImageView[index]
                if (index < ninePicView.imageUrls.size) {
                    (itemView.getChildAt(0) as Image).setImageURI(ninePicView.imageUrls[index])
                    itemView.visibility = View.VISIBLE
                    itemView.setOnClickListener(NinePicClickListener(ninePicView, index))
                } else {
                    // Unused cells of the first row keep their space
                    itemView.visibility = if (index <= 2) View.INVISIBLE else View.GONE
                }
            }
            binding.ninePicView.setOnItemClickListener(NinePicItemClickListener())
        }
        binding.rootName.text = item1.root?.name ?: ""
        binding.createTime.text = TimeFormatter.getInstance(mContext)
            .formatTime((item1.comment?.createTime ?: 0L) * 1000)
        binding.mainTitle.setOnClickListener(CommentLinkClickListener(item1, this))
        binding.posterContainer.setOnClickListener(MyCommentClickListener(this, item1, helper))
        if (userId == loginService.userId) {
            binding.deleteComment.visibility = View.VISIBLE
            binding.deleteComment.setOnClickListener(
                CommentDetailClickListener(item1, this, helper)
            )
        } else {
            binding.deleteComment.visibility = View.GONE
        }
    }
}
