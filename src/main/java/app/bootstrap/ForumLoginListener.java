/*
 * Login listener that asks the forum user service to check admin rights, then forwards the success
 * to the wrapped listener; AppUtils2.startLogin3 installs it.
 */
package app.bootstrap;

import com.bytedance.mpaas.user.forum.IForumUserService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;

public final class ForumLoginListener implements LoginFlowListener {
    public final LoginFlowListener delegate;

    public ForumLoginListener(LoginFlowListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onLoginSuccess() {
        LoginFlowListener callback = this.delegate;
        IForumUserService forumUserService = ServiceManager.getService(IForumUserService.class);
        // A missing forum service or a null delegate is skipped, so either may be absent.
        if (forumUserService != null) {
            forumUserService.checkAdmin();
        }

        if (callback != null) {
            callback.onLoginSuccess();
        }
    }
}
