package app.assistant.ui.events;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import java.util.Objects;

import app.profile.model.ShowMyShareCodeCoroutine;

/**
 * On click, starts ShowMyShareCodeCoroutine for the profile view model.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final ForumProfileActivity activity;

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        int initialTab = ForumProfileActivity.initialTab;
        u.x.c.n_2.e(forumProfileActivity, "this$0");
        PersonProfilePageViewModel profileViewModel = forumProfileActivity.getProfileViewModel();
        Objects.requireNonNull(profileViewModel);
        // Uses the view model's scope, so the work is tied to the view model's lifetime rather
        // than to the clicked view.
        s.a.e0.a.P0(ViewModelKt.getViewModelScope(profileViewModel), null, null, new ShowMyShareCodeCoroutine(profileViewModel, null), 3, null);
    }

    public ProfileClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }
}
