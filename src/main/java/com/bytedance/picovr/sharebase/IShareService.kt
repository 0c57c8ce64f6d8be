package com.bytedance.picovr.sharebase

import android.app.Activity
import com.bytedance.news.common.service.manager.IService

/** Shares content to another app (ShareTo), reporting through callback. */
interface IShareService : IService {
    fun doShare(activity: Activity, shareTo: ShareTo, content: ShareContent<*>, callback: (ShareResult) -> Unit)
}
