/*
 * Admin action listener for the more-actions popup menu on a post. It keeps the article detail
 * activity, the menu and the post item, all three fixed at construction.
 */
package app.forum.callbacks;

import androidx.annotation.NonNull;

import com.quasavex.assistant.forum.ui.ArticleDetailActivity;
import com.quasavex.assistant.forum.widget.PostDetailMoreActionPopupMenu;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

public final class PopupMenuActionListener implements PostDetailMoreActionPopupMenu.AdminActionListener {
    public PopupMenuActionListener(@NonNull ArticleDetailActivity activity, @NonNull PostDetailMoreActionPopupMenu menu, @NonNull BeanContentItem item) {
        this.activity = activity;
        this.menu = menu;
        this.item = item;
    }

    @NonNull
    public final ArticleDetailActivity activity;
    @NonNull
    public final PostDetailMoreActionPopupMenu menu;
    @NonNull
    public final BeanContentItem item;
}
