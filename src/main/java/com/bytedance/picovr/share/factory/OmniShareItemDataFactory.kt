package com.bytedance.picovr.share.factory

import com.bytedance.picovr.share.OmniShareItemData
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.domain.action.Copylink
import com.bytedance.quasavex.share.domain.action.OmniShareAction
import com.bytedance.quasavex.share.domain.action.Save
import com.bytedance.quasavex.share.domain.action.SystemShare
import com.bytedance.quasavex.share.domain.action.Weibo

/**
 * The share targets offered for a content, in sortIndex order: save (when there is an attachment),
 * copy link (links only), the apps and the system share sheet. The content's shareTo channel is
 * preselected.
 */
class OmniShareItemDataFactory {

    fun createItems(content: OmniShareContent?): List<OmniShareItemData> {
        content ?: return emptyList()
        val actions = mutableListOf<OmniShareAction>()
        content.attachment?.let { actions.add(Save(it)) }
        if (content is OmniShareContent.Link) {
            actions.add(Copylink.INSTANCE)
        }
        actions.addAll(
            listOf(
                OmniShareAction.Wechat, OmniShareAction.WechatTimeline, OmniShareAction.QQ,
                OmniShareAction.Qzone, Weibo.INSTANCE, SystemShare.INSTANCE
            )
        )
        return actions.sortedBy { it.sortIndex }
            .map { OmniShareItemData(it, content, isPreselect = it.type == content.shareTo) }
    }
}
