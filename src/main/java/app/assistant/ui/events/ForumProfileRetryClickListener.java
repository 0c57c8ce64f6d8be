/*
 * On click, launches SendMessageCoroutine against the profile page's view model.
 */
package app.assistant.ui.events;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import java.util.Objects;

import app.profile.model.SendMessageCoroutine;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;


public final class ForumProfileRetryClickListener implements View.OnClickListener {

    public final ForumProfileActivity activity;

    public ForumProfileRetryClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        // The view model is fetched on every click, so repeated clicks start separate coroutines
        // and none of the earlier ones is cancelled.
        PersonProfilePageViewModel viewModel = forumProfileActivity.getProfileViewModel();
        // A null view model fails here with NullPointerException before the launch; work in
        // viewModelScope is cancelled when the view model is cleared, not when the clicked view
        // goes away.
        Objects.requireNonNull(viewModel);
        // Starts the request in the view model's coroutine scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SendMessageCoroutine.INSTANCE.invoke(viewModel, continuation));
    }
}
