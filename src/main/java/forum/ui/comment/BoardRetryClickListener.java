/*
 * Handles the retry button of the board-choosing dialog with the same steps as pull-to-refresh.
 * The differences are that the content is made visible first and the guard checks isLoadingTabs
 * instead of isLoadingTree. Without a network, it stops refreshing and shows the no-network toast
 * instead.
 */
package forum.ui.comment;

import app.network.util.NetworkUtils2;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.view.ChooseBoardDialog;
import com.quasavex.assistantphone.global.R;

import java.util.Objects;

//重试按钮
public final class BoardRetryClickListener implements View.OnClickListener {
    public final ChooseBoardDialog dialog;

    public BoardRetryClickListener(ChooseBoardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ChooseBoardDialog dialog = this.dialog;

        Objects.requireNonNull(dialog);
        //无网络
        if (!NetworkUtils2.isNetworkAvailable()) {
            dialog.stopRefreshing();
            dialog.getActivity();
            GlobalUIManager.showToast(dialog.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            // Content is shown before the loading check, so it becomes visible even when no new
            // request starts.
            dialog.setContentVisibility(true);
            if (!this.dialog.isLoadingTabs) {
                if (this.dialog.categoriesByParent.size() < 2) {
                    this.dialog.requestAllCategoryTabs();
                }

                this.dialog.requestCategoryTree(this.dialog.currentCategoryId);
            }
        }
    }
}
