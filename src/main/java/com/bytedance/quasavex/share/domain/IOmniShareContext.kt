package com.bytedance.quasavex.share.domain

import android.app.Activity
import android.content.Context
import com.bytedance.picovr.sharebase.IShareService
import com.quasavex.app.fundation.services.IPicoStorageService

/**
 * What a share action and a content renderer may use of the share dialog that runs them.
 */
interface IOmniShareContext {
    val activity: Activity?
    val appContext: Context?
    val shareService: IShareService
    val storageService: IPicoStorageService

    fun closeDialog()
    fun toast(content: String?)
    fun showImageLoadErrorNotice()
    fun startLoading()
    fun stopLoading()
}
