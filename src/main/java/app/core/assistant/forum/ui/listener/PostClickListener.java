package app.core.assistant.forum.ui.listener;

import android.view.View;

import com.quasavex.assistant.forum.ui.fragment.ForumFragment;

import app.bootstrap.AppUtils2;
import app.bootstrap.UserSession;

/**
 * The forum's post button: a logged-out user is sent to log in first, else the post editor opens.
 */
public final class PostClickListener implements View.OnClickListener {
    public final ForumFragment fragment;

    public PostClickListener(ForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.SingletonHolder.instance.isLoggedIn()) {
            AppUtils2.startLogin3(null);
            return;
        }
        fragment.openEditPost();
    }
}
