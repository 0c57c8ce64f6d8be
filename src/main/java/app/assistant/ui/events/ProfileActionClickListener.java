/*
 * Handles the action button on a forum profile page, picking one of three targets from the view
 * model's state. On the user's own profile it opens the own-profile schema and tracks
 * click_my_profile. On another profile it opens the friend-management flow only when the user is
 * logged in, isBoeOrg() is false, and the profile's relation says the viewer is a friend. In every
 * other case it opens the report dialog. Both flows run as coroutines in the view model's scope,
 * so they are cancelled when the view model is cleared.
 */
package app.assistant.ui.events;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.bytedance.picovr.apilayer.stats.ITracker;
import com.bytedance.quasavex.apilayer.user.data.FriendType;
import com.bytedance.quasavex.apilayer.user.data.PicoProfile;
import com.bytedance.quasavex.apilayer.user.data.RelationInfo;
import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import java.util.Objects;

import app.profile.model.ManageFriendPageCoroutine;
import app.profile.model.ShowReportDialogCoroutine;
import app.bootstrap.UserSession;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ProfileActionClickListener implements View.OnClickListener {
    public final ForumProfileActivity activity;

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        int initialTab = ForumProfileActivity.initialTab;
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        // Starts true and is cleared by any failed condition below, so it ends true only for a
        // logged-in viewer of someone else's profile who is already a friend.
        boolean isFriend = true;
        if (forumProfileActivity.getProfileViewModel().getState().isSelf()) {
            forumProfileActivity.uriService.handleSchema(forumProfileActivity, "//assistant/me_profile_page");
            ITracker tracker = forumProfileActivity.tracker;
            if (tracker != null) {
                tracker.track("click_my_profile", (Bundle) null);
            }
        } else {
            PersonProfilePageViewModel.UiState state = forumProfileActivity.getProfileViewModel().getState();
            // A logged-out viewer, or a state whose isBoeOrg() is true, falls straight to the
            // report path.
            if (!(state.isSelf() || !UserSession.SingletonHolder.instance.isLoggedIn() || state.isBoeOrg())) {
                PicoProfile picoProfile = state.getUserProfile();
                boolean hasFriendRelationShip = false;
                if (picoProfile != null) {
                    RelationInfo relationInfo = picoProfile.getRelationInfo();
                    // A missing profile, a missing relation info or a missing friend type each
                    // count as not a friend.
                    FriendType friendType = relationInfo == null ? null : relationInfo.getFriendType();
                    if (friendType != null) {
                        hasFriendRelationShip = friendType.isMyFriend();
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
                // Returns right after launching, so the report coroutine below is not also
                // started.
                BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ManageFriendPageCoroutine.INSTANCE.invoke(profileViewModel, continuation));
                return;
            }
            Objects.requireNonNull(profileViewModel);
            // Example: a logged-in viewer on a profile whose friend type is not isMyFriend lands
            // here and gets the report dialog.
            BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ShowReportDialogCoroutine.INSTANCE.invoke(profileViewModel, continuation));
        }
    }

    public ProfileActionClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }
}
