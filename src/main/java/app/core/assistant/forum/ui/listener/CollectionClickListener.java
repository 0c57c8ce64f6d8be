/*
 * Click handler for the forum's collection button. A logged-out user is only sent to log in. For a
 * logged-in user, the collection URL built from the user id goes to the router service, which
 * opens it in the fragment's context.
 */
package app.core.assistant.forum.ui.listener;

import android.view.View;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistant.forum.ui.fragment.ForumFragment;

import app.bootstrap.AppUtils2;
import app.bootstrap.UserSession;
import app.forum.url.ForumUrls;

/**
 * The forum's collection button: a logged-out user is sent to log in, else the user's collection
 * page opens.
 */
public final class CollectionClickListener implements View.OnClickListener {
    public final ForumFragment fragment;

    public CollectionClickListener(ForumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.SingletonHolder.instance.isLoggedIn()) {
            AppUtils2.startLogin3(null);
            return;
        }
        // requireContext throws when the fragment is detached, so this relies on clicks arriving
        // while it is attached.
        ServiceManager.getService(IUriService.class).handleSchema(fragment.requireContext(),
                ForumUrls.collectionUrl(UserSession.getUserId()));
    }
}
