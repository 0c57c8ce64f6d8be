/*
 * On click, launches RequestAddFriendCoroutine against the profile page's view model.
 */
package app.assistant.ui.events;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import java.util.Objects;

import app.profile.model.RequestAddFriendCoroutine;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;


public final class ForumProfileLoadClickListener implements View.OnClickListener {

    public final ForumProfileActivity activity;

    public ForumProfileLoadClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        // The view model is fetched on every click, so each click launches a new coroutine and
        // earlier ones are not cancelled.
        PersonProfilePageViewModel viewModel = forumProfileActivity.getProfileViewModel();
        // A null view model fails here with NullPointerException before anything is launched;
        // because the launch uses viewModelScope, the work is cancelled when the view model is
        // cleared, not when this view goes away.
        Objects.requireNonNull(viewModel);
        // Starts the request in the view model's coroutine scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RequestAddFriendCoroutine.INSTANCE.invoke(viewModel, continuation));
    }
}
