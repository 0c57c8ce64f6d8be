package com.bytedance.picovr.share

import com.bytedance.picovr.share.domain.OmniShareContent
import com.bytedance.picovr.share.domain.action.OmniShareAction

/**
 * isPreselect is false unless the creator sets it.
 */
data class OmniShareItemData(
    val action: OmniShareAction,
    val content: OmniShareContent,
    val isPreselect: Boolean = false,
)
