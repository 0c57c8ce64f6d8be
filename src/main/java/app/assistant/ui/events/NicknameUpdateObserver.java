/*
 * Receives the result of a nickname update request and applies it to the edit screen and to the
 * stored user session. Every terminal callback clears the activity's nicknameChanged flag. On a
 * successful result it reports the outcome, updates and saves the cached user info with the new
 * name, posts a user-info event when an org-role listener is registered, asks the login service to
 * refresh account info, returns result code 4 with the new name, tracks the change and closes the
 * screen. A null result, an unsuccessful result or an error shows a failure toast, unless the
 * activity is already destroyed.
 */
package app.assistant.ui.events;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.apilayer.stats.ITracker;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.bean.UserInfoEvent;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistantphone.ui.NicknameEditActivity;
import com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

import app.analytics2.EventReporter;
import app.main.EmptyListener;
import app.sport.util.SportUtils;
import app.bootstrap.UserSession;

public class NicknameUpdateObserver extends io.reactivex.observers.DisposableObserver {
    public final NicknameEditActivity activity;
    /**
     * This is the caller's tracking bundle; the success path adds a profile_after entry to it
     * before sending.
     */
    public final Bundle extras;
    public final String newName;

    @Override
    public void onComplete() {
        // Also releases the subscription through dispose().
        this.activity.nicknameChanged = false;
        dispose();
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        Logger.e(NicknameEditActivity.TAG, throwable.getMessage());
        NicknameEditActivity nicknameEditActivity = this.activity;
        nicknameEditActivity.nicknameChanged = false;
        if (nicknameEditActivity.isDestroyed()) {
            Logger.e(NicknameEditActivity.TAG, "editUsername.onError(): activity destroyed");
        } else {
            SportUtils.showToastResource(this.activity.getApplicationContext(), R.string.modify_failure);
        }
    }

    @Override
    public void onNext(Object obj) {
        UpdateUserInfoResult updateUserInfoResult = (UpdateUserInfoResult) obj;
        this.activity.nicknameChanged = false;
        // The destroyed check comes first, so once the screen is gone even a successful result is
        // dropped without updating the session.
        if (this.activity.isDestroyed()) {
            Logger.e(NicknameEditActivity.TAG, "editUsername.onNext(): activity destroyed");
        } else if (updateUserInfoResult == null) {
            SportUtils.showToastResource(this.activity.getApplicationContext(), R.string.modify_failure);
        } else if (updateUserInfoResult.getSuccess()) {
            EventReporter.reportNicknameResult("success", "");
            SportUtils.showToastResource(this.activity.getApplicationContext(), R.string.modify_success_toast);
            UserSession instance = UserSession.SingletonHolder.instance;
            String name = this.newName;
            UserInfoBean userInfo = instance.getUserInfo();
            // With no cached user info, the local name is not updated and no event is posted, but
            // the account refresh below still runs.
            if (userInfo != null) {
                userInfo.setUsername(name);
                instance.saveUserInfo(userInfo);
                // The event is posted only when an org-role listener is registered.
                UserSession.OrgRoleListener orgRoleListener = instance.orgRoleListener;
                if (orgRoleListener != null) {
                    EmptyListener emptyListener = (EmptyListener) orgRoleListener;
                    UserInfoEvent event = new UserInfoEvent(2);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
            }
            instance.loginService.getNewAccountInfo(null);
            // Result code 4 carries the new name under the user_name extra back to the starting
            // activity.
            this.activity.setResult(4, new Intent().putExtra("user_name", this.newName));
            this.extras.putString("profile_after", this.newName);
            NicknameEditActivity nicknameEditActivity = this.activity;
            Bundle bundle = this.extras;
            ITracker iTracker = nicknameEditActivity.tracker;
            if (iTracker != null) {
                // Sent with the caller's bundle, which now holds the new name as profile_after.
                iTracker.track("change_profile", bundle);
            } else {
                Logger.e(NicknameEditActivity.TAG, "tracker event: change_profile ,report failed.");
            }
            this.activity.finish();
        } else {
            // The server's error message is both reported and used as the toast text.
            EventReporter.reportNicknameResult("fail", updateUserInfoResult.getErrorMsg());
            this.activity.getApplicationContext();
            GlobalUIManager.showToast(updateUserInfoResult.getErrorMsg(), null, null);
        }
    }

    public NicknameUpdateObserver(NicknameEditActivity nicknameEditActivity, String name, Bundle bundle) {
        this.activity = nicknameEditActivity;
        this.newName = name;
        this.extras = bundle;
    }
}
