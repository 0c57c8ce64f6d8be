/*
 * Binds one search-result row per user. Each list item is cast to BeanUserItem, and its avatar,
 * org-role color, highlighted name and compact post and like counts are written into the views of
 * layout_user_item. A click listener bound to that user is then set on the row. Every position
 * uses the same layout because the single-layout BaseQuickAdapter constructor is called.
 */
package com.quasavex.assistant.forum.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.picovr.design.view.image.Avatar;
import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistantphone.bean.forum.BeanUserItem;

import app.forum.style.AppUtilsKt;
import app.forum.adapter.listener.UserClickListener;

import java.util.List;
import java.util.Locale;

public class UserListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * The list is raw and holds Object, so an element that is not a BeanUserItem is not rejected
     * here but fails later with ClassCastException in convert.
     */
    public UserListAdapter(@Nullable List list) {
        super(R.layout.layout_user_item, list);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        BeanUserItem data = (BeanUserItem) item;

        RelativeLayout itemLayout = (RelativeLayout) helper.getView(R.id.item_layout);
        Avatar userIcon = (Avatar) helper.getView(R.id.user_icon);
        ImageView userOrgImage = (ImageView) helper.getView(R.id.user_org_image);
        TextView userName = (TextView) helper.getView(R.id.user_name);
        TextView userPostCount = (TextView) helper.getView(R.id.user_count);
        TextView userDigCount = (TextView) helper.getView(R.id.user_count_new);

        //info
        String userIconUrl = data.getUserIcon();
        String userNameText = data.getUserName();
        int postCount = data.getPosts();
        int digCount = data.getLikes();
        //binding
        userIcon.setImageURI(userIconUrl);
        // The org-role view only gets a background color derived from the role; no image is loaded
        // into it.
        AppUtilsKt.applyColorBackground(userOrgImage, AppUtilsKt.getMainColor2(data.getUserOrgRole()));
        userName.setText(AppUtilsKt.parseSearchHighlight(userNameText));
        // Each label is a resource format string filled with the compacted count, and the default
        // locale drives the formatting; mContext is the adapter's context held by the base class.
        userPostCount.setText(String.format(Locale.getDefault(),mContext.getString(R.string.forum_search_user_label_post), AppUtilsKt.formatCompactCount(postCount)));
        userDigCount.setText(String.format(Locale.getDefault(),mContext.getString(R.string.forum_search_user_label_dig), AppUtilsKt.formatCompactCount(digCount)));
        //click
        itemLayout.setOnClickListener(new UserClickListener(this, data));
    }
}
