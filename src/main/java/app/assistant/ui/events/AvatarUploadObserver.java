/*
 * Handles the result of a user-info update that changes the avatar. A null result or a stream
 * error shows an upload-failure toast, and a result that is not a success shows the server's error
 * message. A success stores the new avatar URL in the cached user info, asks the login service for
 * fresh account info and sends a change_profile tracking event. The event uses the bundle passed
 * in, with profile_after added. onComplete disposes the observer, so it stops receiving once the
 * stream ends.
 */
package app.assistant.ui.events;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.bean.UserInfoEvent;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistantphone.ui.UserInfoActivity;
import com.quasavex.assistantphone.usercenter.bean.UpdateUserInfoResult;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;

import app.main.EmptyCallback;
import app.sport.util.SportUtils;
import app.bootstrap.UserSession;

public class AvatarUploadObserver extends io.reactivex.observers.DisposableObserver {
    public final UserInfoActivity activity;
    public final Bundle eventParams;

    public AvatarUploadObserver(UserInfoActivity userInfoActivity, Bundle bundle) {
        this.activity = userInfoActivity;
        this.eventParams = bundle;
    }

    @Override
    public void onNext(Object o) {
        // An item of any other type would throw ClassCastException here; null passes the cast and
        // takes the first branch.
        UpdateUserInfoResult result = (UpdateUserInfoResult) o;
        if (result == null) {
            SportUtils.showToastResource(this.activity.getApplicationContext(), R.string.upload_img_failure);
        } else if (result.getSuccess()) {
            SportUtils.showToastResource(this.activity.getApplicationContext(), R.string.modify_success_toast);
            String avatarUrl = result.getUserInfo().getAvatarUrl();
            UserSession userSession = UserSession.SingletonHolder.instance;
            UserInfoBean userInfoBean = userSession.getUserInfo();
            // The cached bean is changed and saved only when a user is cached; the account refresh
            // and tracking below run either way.
            if (userInfoBean != null) {
                userInfoBean.setAvatar(avatarUrl);
                userSession.saveUserInfo(userInfoBean);
                // A UserInfoEvent built with 1 is posted on the default EventBus only when the
                // session has a listener set; the listener itself is not called here.
                UserSession.UserInfoListener userInfoListener = userSession.userInfoListener;
                if (userInfoListener != null) {
                    EmptyCallback mainListener = (EmptyCallback) userInfoListener;
                    UserInfoEvent event = new UserInfoEvent(1);
                    org.greenrobot.eventbus.EventBus.getDefault().post(event);
                }
            }
            userSession.loginService.getNewAccountInfo(null);
            // The caller's bundle is changed in place, so the tracked event carries the new URL as
            // profile_after.
            this.eventParams.putString("profile_after", avatarUrl);
            UserInfoActivity userInfoActivity = this.activity;
            Bundle params = this.eventParams;
            // The tracker is looked up once and cached on the activity for later events; when no
            // service is registered, the event is only logged as an error.
            if (userInfoActivity.tracker == null) {
                userInfoActivity.tracker = ServiceManager.getService(ITracker.class);
            }
            ITracker tracker = userInfoActivity.tracker;
            if (tracker != null) {
                tracker.track("change_profile", params);
            } else {
                Logger.e(UserInfoActivity.TAG9, "event not handled: change_profile");
            }
        } else {
            this.activity.getApplicationContext();
            // The server's message is shown as it arrives.
            GlobalUIManager.showToast(result.getErrorMsg(), null, null);
        }
    }

    @Override
    public void onComplete() {
        // Disposing on completion ends the subscription once the update has been delivered.
        dispose();
    }

    @Override
    public void onError(@NonNull Throwable throwable) {
        // A stream error logs its message and shows the same toast as a null result.
        Logger.e(UserInfoActivity.TAG9, throwable.getMessage());
        SportUtils.showToastResource(this.activity.getApplicationContext(), R.string.upload_img_failure);
    }
}
