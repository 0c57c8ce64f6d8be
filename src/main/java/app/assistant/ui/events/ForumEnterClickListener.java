/*
 * Reports that a sub-tab of the forum profile was entered by a click.
 */
package app.assistant.ui.events;

import android.view.View;

import com.quasavex.assistantphone.ui.ForumProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ForumEnterClickListener implements View.OnClickListener {

    public final ForumProfileActivity activity;

    public final int index;

    public ForumEnterClickListener(ForumProfileActivity forumProfileActivity, int n) {
        this.activity = forumProfileActivity;
        this.index = n;
    }

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        int n = this.index;
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        // The flag is raised before the tracking call and marks a tab switch in progress on the
        // activity; the stored index reaches trackSubTabEnter unchanged, with click_enter as the
        // source.
        forumProfileActivity.isTabSwitching = true;
        forumProfileActivity.trackSubTabEnter(n, "click_enter");
    }
}
