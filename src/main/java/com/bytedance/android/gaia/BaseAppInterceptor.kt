package com.bytedance.android.gaia

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.bytedance.android.gaia.activity.slideback.ISlideBack
import com.bytedance.android.gaia.activity.slideback.MainSlideBack

/**
 * Hooks the host app installs into the gaia base pages: where permission results go and what
 * slide-back a page gets.
 */
object BaseAppInterceptor {
    var fragmentPermissionNotification: ((Fragment, Int, Array<String>, IntArray) -> Unit)? = null

    var activityPermissionNotification: ((Activity, Int, Array<String>, IntArray) -> Unit)? = null

    var slideBackCreator: (AppCompatActivity) -> ISlideBack<out ViewGroup> = { MainSlideBack(it) }
}
