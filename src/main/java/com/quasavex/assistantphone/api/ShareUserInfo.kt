/*
 * Carries a single account_id string; @Keep stops shrinkers from removing or renaming it.
 */
package com.quasavex.assistantphone.api

import androidx.annotation.Keep

@Keep
data class ShareUserInfo(
    val account_id: String
)
