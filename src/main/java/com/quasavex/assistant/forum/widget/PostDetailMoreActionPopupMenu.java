/*
 * Menu popup for post admin actions, with a transparent background and a vertically laid-out
 * RecyclerView. AdminActionAdapter draws each BeanAction from its text resource. It picks a top,
 * middle, bottom or single-item background from the row's position, and attaches an
 * AdminActionClickListener only to enabled actions. bindViews sets just the layout manager.
 */
package com.quasavex.assistant.forum.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.bean.forum.BeanAction;

import forum.post.menu.AdminActionClickListener;

import java.util.ArrayList;
import java.util.List;

public class PostDetailMoreActionPopupMenu extends BasePopup.MenuPopup {
    public RecyclerView recyclerView;
    public List<BeanAction> actions = new ArrayList<>();
    public AdminActionAdapter adminActionAdapter;

    public PostDetailMoreActionPopupMenu(Context context) {
        super(context);
        // A transparent popup background leaves only the item backgrounds visible.
        setBackground(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.article_pop_layout;
    }

    @Override
    public void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rv_post_detail_menu_container);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }


    public static class AdminActionAdapter extends BaseQuickAdapter<BeanAction, BaseViewHolder> {
        public AdminActionListener listener;
        public List<BeanAction> actions;

        public AdminActionAdapter(@Nullable List<BeanAction> data) {
            super(R.layout.admin_article_item, data);
            // Keeps the same list reference given to the base adapter, so actions.size() in
            // convert always matches the adapter's data.
            actions = data;
        }

        @Override
        public void convert(BaseViewHolder holder, BeanAction item) {
            holder.setIsRecyclable(false);

            TextView action = holder.getView(R.id.admin_action_title);
            action.setText(item.getTextRes());

            int p = holder.getLayoutPosition();
            // Examples: with 1 action, row 0 gets the single-item background. With 3 actions, rows
            // 0, 1 and 2 get top, middle and bottom.
            if (p == 0 && p == actions.size() - 1) {
                // 只有一个按钮
                action.setBackgroundResource(R.drawable.admin_article_item_selector);
            } else if (p == 0) {
                // 顶部按钮
                action.setBackgroundResource(R.drawable.admin_article_item_top_selector);
            } else if (p == actions.size() - 1) {
                // 底部按钮
                action.setBackgroundResource(R.drawable.admin_article_item_bottom_selector);
            } else {
                action.setBackgroundResource(R.drawable.admin_article_item_middle_selector);
            }

            if (item.isEnable()) {
                // 允许操作的时候
                action.setEnabled(true);
                action.setClickable(true);
                action.setActivated(true);
                // The listener gets this adapter and the row position.
                action.setOnClickListener(new AdminActionClickListener(this, p));
            } else {
                // 不允许操作的时候
                action.setEnabled(false);
                action.setActivated(false);
                action.setClickable(false);
            }
        }
    }

    public interface AdminActionListener {

    }
}
