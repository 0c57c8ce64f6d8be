package forum.ui.comment;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.ui.view.ChooseBoardDialog;
import com.quasavex.assistantphone.global.R;

import java.util.Objects;

//下拉刷新
public final class BoardRefreshListener implements f.z.a.a.a.d.g {
    public final ChooseBoardDialog dialog;

    public BoardRefreshListener(ChooseBoardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void h(f.z.a.a.a.a.f_2 refreshLayout) {
        ChooseBoardDialog dialog = this.dialog;

        Objects.requireNonNull(dialog);
        //无网络
        if (!f.h.a.b.h.d()) {
            dialog.stopRefreshing();
            dialog.getContext();
            GlobalUIManager.showToast(dialog.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            // Nothing is requested while the tree is loading, and the refresh indicator is not
            // stopped on this path.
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
