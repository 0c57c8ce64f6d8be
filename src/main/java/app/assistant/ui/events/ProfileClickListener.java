/*
 * Click listener on the forum profile page that starts the show-my-share-code coroutine in the
 * profile view model's scope. The click itself only performs the launch. The coroutine uses the
 * default start and an empty extra context, and it is cancelled when the view model is cleared.
 */
package app.assistant.ui.events;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.quasavex.assistantphone.ui.ForumProfileActivity;
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import java.util.Objects;

import app.profile.model.ShowMyShareCodeCoroutine;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ProfileClickListener implements View.OnClickListener {
    public final ForumProfileActivity activity;

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        int initialTab = ForumProfileActivity.initialTab;
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        PersonProfilePageViewModel profileViewModel = forumProfileActivity.getProfileViewModel();
        Objects.requireNonNull(profileViewModel);
        // Each click launches a new coroutine; repeated taps are not merged here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(profileViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ShowMyShareCodeCoroutine.INSTANCE.invoke(profileViewModel, continuation));
    }

    public ProfileClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }
}
