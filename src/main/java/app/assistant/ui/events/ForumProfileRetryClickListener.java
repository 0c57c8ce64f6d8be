package app.assistant.ui.events;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import java.util.Objects;

import app.profile.model.SendMessageCoroutine;

import u.x.c.n_2;

/**
 * Click that starts SendMessageCoroutine on the profile view model, so the request lives only as
 * long as that view model.
 */
public final class ForumProfileRetryClickListener implements View.OnClickListener {

    public final ForumProfileActivity activity;

    public ForumProfileRetryClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        n_2.e(forumProfileActivity, "this$0");
        PersonProfilePageViewModel viewModel = forumProfileActivity.getProfileViewModel();
        // A missing view model throws here before any request starts.
        Objects.requireNonNull(viewModel);
        // Starts the request in the view model's coroutine scope
        s.a.e0.a.P0(ViewModelKt.getViewModelScope(viewModel), null, null, new SendMessageCoroutine(viewModel, null), 3, null);
    }
}
