/*
 * Pairs one share action with the content it acts on, plus whether the item starts preselected.
 */
package com.bytedance.picovr.share

import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.domain.action.OmniShareAction

data class OmniShareItemData(
    val action: OmniShareAction,
    val content: OmniShareContent,
    val isPreselect: Boolean = false,
)
