/*
 * Reacts to a board being picked in the board-choosing dialog. It shows the picked name as the
 * title and records the name and id as the current choice. It then fills the board list from the
 * child categories cached under that id, or asks the dialog to request the category tree when none
 * are cached. Only name and id are used; category and categoryHeader are ignored.
 */
package forum.ui.comment;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.forum.ui.view.ChooseBoardDialog;
import com.quasavex.assistantphone.bean.forum.BeanCategory;

import java.util.List;
import java.util.Objects;

import forum.ui.callbacks.SubmitCallback;

//选择了某个版块：有缓存则直接显示，否则重新请求
public final class BoardItemClickListener implements SubmitCallback {
    public final ChooseBoardDialog dialog;

    public BoardItemClickListener(ChooseBoardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSubmit(String category, String categoryHeader, String name, String id) {
        ChooseBoardDialog dialog = this.dialog;
        Objects.requireNonNull(dialog);
        Logger.d(ChooseBoardDialog.TAG, "Title.onItemClick: name = " + name + ", id = " + id);
        dialog.categoryTitle.setText(name);

        dialog.categoryName = name;

        //当前选择的版块id
        dialog.currentCategoryId = id;

        // An empty cached list counts the same as a missing one, so it also triggers a new tree
        // request.
        List<BeanCategory> list = dialog.categoriesByParent.get(id);
        if (list != null && !list.isEmpty()) {
            //板块列表
            dialog.boardList.clear();
            dialog.boardList.addAll(list);
            dialog.boardListAdapter.setNewData(this.dialog.boardList);
            dialog.setContentVisibility(true);
        } else {
            dialog.requestCategoryTree(id);
        }
    }
}
