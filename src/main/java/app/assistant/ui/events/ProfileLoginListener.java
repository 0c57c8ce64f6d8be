/*
 * Runs after a login flow finishes on the forum profile page. If the activity's reportUid equals
 * the logged-in user id, it tells the user-state service about the login with that id and reloads
 * the profile for the current user. Otherwise it only sets pendingReport on the activity.
 */
package app.assistant.ui.events;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.quasavex.app.fundation.service.interfaces.IUserStateManager;
import com.quasavex.assistantphone.ui.ForumProfileActivity;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileLoginListener implements LoginFlowListener {
    public final ForumProfileActivity activity;

    @Override
    public void onLoginSuccess() {
        Logger.d("NewForumProfileActivity", "onLoginSuccess: showMoreMenuDialog");
        // Intrinsics.areEqual treats two nulls as equal, so a null reportUid with a null user id
        // also takes this branch, but the null check below then skips the service notice.
        if (Intrinsics.areEqual(this.activity.reportUid, this.activity.loginService.getUserId())) {
            String reportUid = this.activity.reportUid;
            if (reportUid != null) {
                IUserStateManager userStateManager = ServiceManager.getService(IUserStateManager.class);
                Intrinsics.checkNotNullExpressionValue(userStateManager, "getService(T::class.java)");
                userStateManager.onLogin(reportUid);
            }
            this.activity.getProfileViewModel().loadUser(this.activity.loginService.getUserId());
            return;
        }
        this.activity.pendingReport = true;
    }

    public ProfileLoginListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }
}
