/*
 * Holds the suspended state of the view model's fetchUserProfile call: label records where the
 * call paused, and result carries the value it resumes with.
 */
package app.profile.model;

import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel", f = "PersonProfilePageViewModel.kt", l = {209}, m = "fetchUserProfile")
public final class UserProfileContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PersonProfilePageViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a re-entry with an existing continuation rather than a fresh
        // call; the suspend function clears the bit before it continues.
        this.label |= Integer.MIN_VALUE;
        // On re-entry, null is passed in place of the first argument.
        return this.viewModel.fetchUserProfile(null, this);
    }

    public UserProfileContinuation(PersonProfilePageViewModel personProfilePageViewModel, Continuation<? super UserProfileContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = personProfilePageViewModel;
    }
}
