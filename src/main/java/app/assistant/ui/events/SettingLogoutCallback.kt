/*
 * Receives the outcome of a logout request made from the settings screen. A SourceState marking
 * that screen inactive is always posted first. On success it ends the session, broadcasts a
 * LoginEvent, resets the shared AppInfo state, closes the activity and starts the login flow. On
 * failure it only shows the error message.
 */
package app.assistant.ui.events

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.login.IServiceLogin
import com.bytedance.picovr.apilayer.login.LogoutCallback
import com.bytedance.quasavex.design.GlobalUIManager
import com.quasavex.assistantphone.ui.SettingActivity
import app.login.event.LoginEvent
import app.connect.device.AppInfo
import app.bootstrap.UserSession
import app.login.event.SourceState
import org.greenrobot.eventbus.EventBus

class SettingLogoutCallback(activity: SettingActivity): LogoutCallback {
    val activity = activity

    override fun onCallback(isLogoutSuc: Boolean, errorMsg: String?) {
        // This post runs for both outcomes, before the success flag is checked.
        EventBus.getDefault().post(SourceState("SettingActivity", false))

        if (isLogoutSuc) {
            UserSession.logout()

            EventBus.getDefault().post(LoginEvent(1, "SettingActivity"))
            Logger.d("SettingActivity","onClick: post LoginEvent sign_out")
            // AppInfo is reset in place: the token is blanked and both lists are emptied. Nothing
            // from this session stays in them for the next login.
            AppInfo.token = ""
            AppInfo.cachedItems.clear()
            AppInfo.pendingSendList.clear()
            activity.finish()
            // The login flow is started after finish(), with a null argument.
            ServiceManager.getService(IServiceLogin::class.java).startLogin(null)
        } else {
            GlobalUIManager.showToast(errorMsg)
        }
    }
}
