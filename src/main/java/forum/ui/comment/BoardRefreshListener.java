/*
 * Handles pull-to-refresh in the board-choosing dialog. Without a network, it stops the refresh
 * and shows the no-network toast. Otherwise, unless a tree request is already loading, it may
 * request the board tabs again and then requests the category tree for the currently selected
 * board.
 */
package forum.ui.comment;

import app.network.util.NetworkUtils2;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.view.ChooseBoardDialog;
import com.quasavex.assistantphone.global.R;

import java.util.Objects;

//下拉刷新
public final class BoardRefreshListener implements OnRefreshListener {
    public final ChooseBoardDialog dialog;

    public BoardRefreshListener(ChooseBoardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ChooseBoardDialog dialog = this.dialog;

        Objects.requireNonNull(dialog);
        //无网络
        if (!NetworkUtils2.isNetworkAvailable()) {
            dialog.stopRefreshing();
            dialog.getContext();
            GlobalUIManager.showToast(dialog.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            // While isLoadingTree is set, the refresh starts no new request.
            if (!dialog.isLoadingTree) {
                //重新取得板块 tab
                if (dialog.categoriesByParent.size() < 2) {
                    dialog.requestAllCategoryTabs();
                }

                //重新取得版块列表
                dialog.requestCategoryTree(dialog.currentCategoryId);
            }

        }
    }
}
