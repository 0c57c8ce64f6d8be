/*
 * Defines the share targets as singleton objects, each carrying a type key, icon and label
 * resources, a sort index and, for the App subclass, a target package and ShareTo channel.
 * App.doAction handles content flagged as safe: it checks that the target package is installed,
 * then converts the content through ShareUseCase in a coroutine and passes the result to the
 * context's share service. Content not flagged as safe goes to SystemShare instead. The returned
 * Boolean reports only whether the action was started, since conversion and sharing finish later.
 */
package com.bytedance.quasavex.share.domain.action

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.share.R
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.domain.ShareUseCase
import com.bytedance.picovr.sharebase.ShareBaseUtils
import com.bytedance.picovr.sharebase.ShareResult
import com.bytedance.picovr.sharebase.ShareTo
import kotlinx.coroutines.launch

abstract class OmniShareAction {
    abstract val type : String
    abstract val iconRes: Int
    abstract val textRes: Int

    /**
     * Ordering key for the actions; the four app objects here use 3 to 6.
     */
    abstract val sortIndex: Int

    /**
     * Lets callers tell installed-app targets apart from other actions without checking each
     * subtype.
     */
    val isApp: Boolean
        get() = this is App

    abstract fun doAction(context: IOmniShareContext, shareContent: OmniShareContent): Boolean

    object Wechat : App() {
        override val type: String = "wechat"
        override val packageName: String = "com.tencent.mm"
        override val shareTo: ShareTo = ShareTo.Wexin
        override val iconRes = R.drawable.ic_omni_share_wechat
        override val textRes = R.string.omni_share_wechat
        override val sortIndex: Int = 3
    }

    object WechatTimeline: App(){
        override val type: String = "timeline"
        /**
         * Same package as Wechat, so one install check covers both targets; QQ and Qzone likewise
         * share a package.
         */
        override val packageName: String = "com.tencent.mm"
        override val shareTo: ShareTo = ShareTo.WechatMoments
        override val iconRes = R.drawable.ic_omni_share_wechat_timeline
        override val textRes = R.string.omni_share_wechat_timeline
        override val sortIndex: Int = 4

    }
    object QQ : App() {
        override val type: String = "qq"
        override val packageName: String = "com.tencent.mobileqq"
        override val shareTo: ShareTo = ShareTo.QQ
        override val iconRes = R.drawable.ic_omni_share_qq
        override val textRes = R.string.omni_share_qq
        override val sortIndex: Int = 5
    }

    object Qzone : App() {
        override val type: String = "qzone"
        override val packageName: String = "com.tencent.mobileqq"
        override val shareTo: ShareTo = ShareTo.Qzone
        override val iconRes = R.drawable.ic_omni_share_qzone
        override val textRes = R.string.omni_share_qqzone
        override val sortIndex: Int = 6
    }

    abstract class App : OmniShareAction() {

        abstract val packageName: String
        abstract val shareTo: ShareTo

        private fun isInstalled(context: Context) =
            ShareBaseUtils.INSTANCE.isInstalled(context, packageName)

        override fun doAction(context: IOmniShareContext, shareContent: OmniShareContent): Boolean {
            // Without an application context the method returns false at once, with no toast and
            // without closing the dialog.
            val ctx = context.appContext ?: return false
            if (shareContent.isSafeContent) {
                // A missing target app gets a toast and closes the dialog before returning false.
                if (!isInstalled(ctx)) {
                    context.toast(ctx.getString(R.string.omni_share_app_not_installed))
                    context.closeDialog()
                    return false
                }
                // This check comes after the install check, so a missing activity returns false
                // silently and leaves the dialog open.
                val activity = context.activity ?: return false
                // The coroutine is bound to the process lifecycle rather than to the activity or
                // dialog, so closing the dialog does not cancel the pending share.
                ProcessLifecycleOwner.get().lifecycleScope.launch {
                    ShareUseCase().toShareContent(ctx, shareContent)
                        ?.let {
                            context.shareService.doShare(activity, shareTo, it) { result ->
                                if (result is ShareResult.Start) {
                                    context.closeDialog()
                                }
                                Logger.i("OmniShareApp", "share $result")
                            }
                        } ?: let {
                        context.toast(ctx.getString(R.string.omni_share_failed))
                        context.closeDialog()
                    }
                }
            } else {
                // unSafe content try system share
                SystemShare.INSTANCE.doAction(context, shareContent)
            }
            return true
        }
    }
}
