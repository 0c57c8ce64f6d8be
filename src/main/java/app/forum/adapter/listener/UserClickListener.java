/*
 * Opens a user's homepage, tagged with the "forum" source, when the user row is clicked, after
 * checking that the device is online.
 */
package app.forum.adapter.listener;

import android.content.Context;
import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistant.forum.adapter.UserListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanUserItem;
import com.quasavex.assistantphone.global.R;

import app.forum.style.AppUtilsKt;
import app.network.util.NetworkUtils2;

public final class UserClickListener implements View.OnClickListener {

    public final UserListAdapter adapter;

    public final BeanUserItem user;

    public UserClickListener(UserListAdapter adapter, BeanUserItem user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's context, inherited from BaseQuickAdapter, supplies both the offline toast
        // text and the homepage launch.
        BaseQuickAdapter adapter = this.adapter;
        BeanUserItem item = this.user;

        boolean connected = NetworkUtils2.isNetworkAvailable();
        Context context = adapter.mContext;
        // An offline click only shows the no-network toast and never navigates.
        if (!connected) {
            GlobalUIManager.showToast(context.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }
        AppUtilsKt.openUserHomepage(context, item.getUserId(), "forum");
    }
}
