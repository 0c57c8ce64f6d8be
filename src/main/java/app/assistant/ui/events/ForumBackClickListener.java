/*
 * Makes a click act like the system back key on the forum profile page, so any back handling the
 * activity has also applies to this button.
 */
package app.assistant.ui.events;

import android.view.View;

import com.quasavex.assistantphone.ui.ForumProfileActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ForumBackClickListener implements View.OnClickListener {

    public final ForumProfileActivity activity;

    public ForumBackClickListener(ForumProfileActivity forumProfileActivity) {
        this.activity = forumProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        ForumProfileActivity forumProfileActivity = this.activity;
        Intrinsics.checkNotNullParameter(forumProfileActivity, "this$0");
        forumProfileActivity.onBackPressed();
    }
}
