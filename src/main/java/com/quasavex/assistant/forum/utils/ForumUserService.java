/*
 * Works out whether the signed-in user's admin status needs checking. It returns at once when the
 * shared AdminState.isAdmin flag is already true, and clears that flag when nobody is logged in.
 * Otherwise it starts an asynchronous user request whose result goes to an AdminStatusObserver.
 * clearAdminCheckResult resets both AdminState flags, so a later checkAdmin goes past the early
 * return.
 */
package com.quasavex.assistant.forum.utils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.user.forum.IForumUserService;

import app.forum.style.AppUtilsKt;
import app.forum.support.AdminState;
import app.forum.support.AdminStatusObserver;
import app.bootstrap.UserSession;
import app.bootstrap.AppUtils2;
import kotlin.ResultKt;

public final class ForumUserService implements IForumUserService {
    @Override
    public void checkAdmin() {
        if (AdminState.isAdmin) {
            return;
        }

        UserSession session = UserSession.SingletonHolder.instance;
        if (!session.isLoggedIn()) {
            Logger.i("AdminChecker", "not login, no need check admin.");
            AdminState.isAdmin = false;
            return;
        }

        try {
            String userId = session.getUserId();
            AppUtilsKt.subscribeAsync(AppUtils2.createBbsService().userGet(userId), new AdminStatusObserver());
        } catch (Throwable throwable) {
            ResultKt.createFailure(throwable);
        }
    }

    @Override
    public void clearAdminCheckResult() {
        AdminState.isAdmin = false;
        AdminState.isAdminByUserType = false;
    }
}
