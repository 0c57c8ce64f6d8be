package app.assistant.ui.events;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.bytedance.picovr.apilayer.stats.ITracker;
import com.bytedance.picovr.apilayer.user.data.FriendType;
import com.bytedance.picovr.apilayer.user.data.PicoProfile;
import com.bytedance.picovr.apilayer.user.data.RelationInfo;
import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import java.util.Objects;

import app.profile.model.ManageFriendPageCoroutine;
import app.profile.model.ShowReportDialogCoroutine;
import app.userinfo.UserSession;

/**
 * Profile action button. Your own profile opens me_profile_page, friends get the manage-friend
 * page, and everyone else gets the report dialog.
 */
public final class ProfileActionClickListener implements View.OnClickListener {
    public final ForumProfileActivity activity;

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        int initialTab = ForumProfileActivity.initialTab;
        u.x.c.n_2.e(forumProfileActivity, "this$0");
        // Starts true and is cleared by any failing condition below.
        boolean isFriend = true;
        if (forumProfileActivity.getProfileViewModel().getState().isSelf()) {
            forumProfileActivity.uriService.handleSchema(forumProfileActivity, "//assistant/me_profile_page");
            ITracker tracker = forumProfileActivity.tracker;
            if (tracker != null) {
                tracker.track("click_my_profile", (Bundle) null);
            }
        } else {
            PersonProfilePageViewModel.UiState state = forumProfileActivity.getProfileViewModel().getState();
            // Friend handling needs a logged-in viewer, a profile that is not self, and isBoeOrg()
            // false. Failing any of these leads to the report dialog.
            if (!(state.isSelf() || !UserSession.Holder.INSTANCE.isLoggedIn() || state.isBoeOrg())) {
                PicoProfile picoProfile = state.userProfile;
                boolean hasFriendRelationShip = false;
                // A missing profile, relation info or friend type counts as not a friend.
                if (picoProfile != null) {
                    RelationInfo relationInfo = picoProfile.getRelationInfo();
                    FriendType friendType = relationInfo == null ? null : relationInfo.getFriendType();
                    if (friendType != null) {
                        hasFriendRelationShip = friendType.getHasFriendRelationShip();
                    }
                }
                if (!hasFriendRelationShip) {
                    isFriend = false;
                }
            } else {
                isFriend = false;
            }
            PersonProfilePageViewModel profileViewModel = forumProfileActivity.getProfileViewModel();
            if (isFriend) {
                Objects.requireNonNull(profileViewModel);
                s.a.e0.a.P0(ViewModelKt.getViewModelScope(profileViewModel), null, null, new ManageFriendPageCoroutine(profileViewModel, null), 3, null);
                return;
            }
            Objects.requireNonNull(profileViewModel);
            s.a.e0.a.P0(ViewModelKt.getViewModelScope(profileViewModel), null, null, new ShowReportDialogCoroutine(profileViewModel, null), 3, null);
        }
    }

    public ProfileActionClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }
}
