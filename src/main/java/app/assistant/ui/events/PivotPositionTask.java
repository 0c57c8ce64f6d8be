/*
 * Runnable that measures the anchor view of the forum profile binding. It stores on the activity
 * the screen x coordinate of the view's pivot, which is the view's left edge on screen plus
 * getPivotX(). The value is only meaningful once the view has been laid out.
 */
package app.assistant.ui.events;

import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding;
import com.quasavex.assistantphone.ui.ForumProfileActivity;

public final class PivotPositionTask implements Runnable {
    public final ForumProfileActivity activity;
    public final ActivityForumProfileBinding viewBinding;

    @Override
    public final void run() {
        ActivityForumProfileBinding activityForumProfileBinding = this.viewBinding;
        ForumProfileActivity forumProfileActivity = this.activity;
        int initialTab = ForumProfileActivity.initialTab;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activityForumProfileBinding, "$viewBinding");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        int[] location = {0, 0};
        activityForumProfileBinding.anchorView.getLocationOnScreen(location);
        // Example: an anchor at screen x 100 with pivotX 50 (the default centre of a 100-wide
        // view) gives halfScreenWidth 150.0.
        forumProfileActivity.halfScreenWidth = ((float) location[0]) + activityForumProfileBinding.anchorView.getPivotX();
    }

    public PivotPositionTask(ActivityForumProfileBinding activityForumProfileBinding, ForumProfileActivity forumProfileActivity) {
        this.viewBinding = activityForumProfileBinding;
        this.activity = forumProfileActivity;
    }
}
