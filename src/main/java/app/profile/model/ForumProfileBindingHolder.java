/*
 * Wraps the forum profile screen's view binding in a single holder; Kotlin's null check rejects a
 * null binding at construction with an exception instead of storing it.
 */
package app.profile.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding;

import kotlin.jvm.internal.Intrinsics;

@StabilityInferred(parameters = 0)
public final class ForumProfileBindingHolder {
    public final ActivityForumProfileBinding binding;

    public ForumProfileBindingHolder(ActivityForumProfileBinding activityForumProfileBinding) {
        Intrinsics.checkNotNullParameter(activityForumProfileBinding, "viewBinding");
        this.binding = activityForumProfileBinding;
    }
}
