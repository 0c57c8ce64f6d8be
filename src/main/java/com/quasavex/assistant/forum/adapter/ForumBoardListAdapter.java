/*
 * Binds forum board categories to list rows. Each row shows the board cover, the board name, the
 * total post count and today's post count, the two counts passed through formatCompactCount. A tap
 * on the row goes to a BoardListClickListener built with this adapter and the board's name and id.
 * The ChooseBoardHolder given at construction is kept in the public listener field.
 */
package com.quasavex.assistant.forum.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.bean.forum.BeanCategory;
import com.quasavex.assistantphone.bean.forum.Category;

import app.forum.style.AppUtilsKt;
import app.forum.adapter.listener.BoardListClickListener;
import forum.ui.comment.ChooseBoardHolder;
import app.ui.widget.ViewUtils;

import java.util.List;

public class ForumBoardListAdapter
        extends BaseQuickAdapter<BeanCategory, BaseViewHolder> {

    public ChooseBoardHolder listener;

    public ForumBoardListAdapter(@Nullable List<BeanCategory> data, ChooseBoardHolder listener) {
        super(R.layout.forum_board_list_item_layout, data);
        this.listener = listener;
    }

    @Override
    public void convert(final BaseViewHolder helper, BeanCategory item) {
        RelativeLayout mItemLayout = (RelativeLayout) helper.getView(R.id.item_layout);
        ImageView mCategoryIcon = (ImageView) helper.getView(R.id.category_icon);
        TextView mCategoryName = (TextView) helper.getView(R.id.category_name);
        TextView mCategoryCount = (TextView) helper.getView(R.id.category_count);
        TextView mCategoryCountNew = (TextView) helper.getView(R.id.category_count_new);

        Category category = item.getCategory();

        // Both counts come from the item's count object, so an item whose getCount() returns null
        // throws a NullPointerException during binding.
        int mCount = item.getCount().getDocCount();
        int mCountNew = item.getCount().getTodayDocCount();
        String mCategoryName_ = category.getName();
        String mCategoryId = category.getCategoryId();

        ViewUtils.loadImage(mContext, category.getCoverUrl(), mCategoryIcon);
        mCategoryName.setText(mCategoryName_);
        mCategoryCount.setText(AppUtilsKt.formatCompactCount(mCount));
        mCategoryCountNew.setText(AppUtilsKt.formatCompactCount(mCountNew));

        // A new listener is made on every bind, so a recycled row never keeps the name and id of
        // the board it showed before.
        mItemLayout.setOnClickListener(new BoardListClickListener(this, mCategoryName_, mCategoryId));
    }

}
