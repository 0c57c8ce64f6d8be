/*
 * Holds one forum action option with its Action kind, label string resource, enabled flag and
 * admin flag.
 */
package com.quasavex.assistantphone.bean.forum

import androidx.annotation.StringRes

data class BeanAction(
    var type: Action,
    @StringRes var textRes: Int = 0,
    var isEnable: Boolean = true,
    val isAdmin: Boolean = false,
) {

    /**
     * Most kinds come in set and undo pairs, while Report and Block stand alone.
     */
    enum class Action {
        Recommend,
        UnRecommend,
        Top,
        UnTop,
        Good,
        UnGood,
        Delete,
        UnDelete,
        Hide,
        UnHide,
        Report,
        Block
    }
}
