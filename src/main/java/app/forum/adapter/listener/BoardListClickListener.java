/*
 * Handles a tap on a board row. If the adapter holds a ChooseBoardHolder, it only checks that the
 * holder's dialog is non-null. Otherwise it opens the board's category page when the device is
 * online, or shows the no-network toast when it is not.
 */
package app.forum.adapter.listener;

import android.view.View;

import app.forum.style.AppUtilsKt;
import app.forum.url.ForumUrls;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumBoardListAdapter;
import com.quasavex.assistantphone.global.R;

import app.network.util.NetworkUtils2;
import forum.ui.comment.ChooseBoardHolder;

import java.util.Objects;

public final class BoardListClickListener implements View.OnClickListener {
    public final ForumBoardListAdapter adapter;
    public final String boardName;
    public final String categoryId;

    public BoardListClickListener(ForumBoardListAdapter adapter, String boardName, String categoryId) {
        this.adapter = adapter;
        this.boardName = boardName;
        this.categoryId = categoryId;
    }

    @Override
    public final void onClick(View view) {
            ForumBoardListAdapter adapter = this.adapter;
            String categoryId = this.categoryId;
            // The holder check comes before the network check, so a list that has a holder never
            // opens a page. requireNonNull throws NullPointerException when the holder's dialog is
            // null.
            ChooseBoardHolder holder = adapter.listener;
            if (holder != null) {
                Objects.requireNonNull(holder.dialog);
            } else if (!NetworkUtils2.isNetworkConnected()) {
                // An offline tap ends here with the adapter's no-network string shown as a toast,
                // and no page is opened.
                GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
            } else {
                // The board's category page is opened.
                AppUtilsKt.openSchema(adapter.mContext, ForumUrls.categoryUrl(categoryId));
            }

    }
}
