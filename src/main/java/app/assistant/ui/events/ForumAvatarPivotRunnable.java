/*
 * Measures where the toolbar title sits on screen and stores it on the profile activity as
 * toolbarOffset, which the offset listener reads to slide the name toward the title. It needs to
 * run after layout, since the on-screen position is only filled in once the view has been placed.
 */
package app.assistant.ui.events;

import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding;
import com.quasavex.assistantphone.ui.ForumProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ForumAvatarPivotRunnable implements Runnable {

    public final ActivityForumProfileBinding binding;

    public final ForumProfileActivity activity;

    public ForumAvatarPivotRunnable(ActivityForumProfileBinding activityForumProfileBinding, ForumProfileActivity forumProfileActivity) {
        this.binding = activityForumProfileBinding;
        this.activity = forumProfileActivity;
    }

    @Override
    public final void run() {
        ActivityForumProfileBinding activityForumProfileBinding = this.binding;
        ForumProfileActivity forumProfileActivity = this.activity;
        Intrinsics.checkNotNullParameter(activityForumProfileBinding, "$viewBinding");
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        int[] location = new int[2];
        activityForumProfileBinding.tvToolbarTitle.getLocationOnScreen(location);
        // The offset is the title's left edge on screen plus its pivot X, which is the view's
        // centre unless a pivot was set; e.g. a left edge at 200px and a width of 120 give 260.
        forumProfileActivity.toolbarOffset = ((float) location[0]) + activityForumProfileBinding.tvToolbarTitle.getPivotX();
    }
}
