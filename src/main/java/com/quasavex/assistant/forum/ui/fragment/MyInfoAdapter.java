/*
 * Builds and fills the rows of a personal-info card list, one MyInfoItem per row.
 * createViewBinding inflates the card layout and gathers its four setting rows into a binding,
 * then convert writes the item's id, register date, last login time and good-times count into
 * those rows. Both times are multiplied by 1000 before formatting, so the item holds them in
 * seconds and the formatter receives milliseconds. The mContext used for formatting comes from the
 * base adapter.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.forum.adapter.ViewBindingAdapter;
import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.databinding.ForumMyInfoListItemLayoutBinding;
import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.base.bean.v2.MyInfoItem;

import app.forum.tabs.callbacks.CopyPersonalIdClickListener;
import app.permission.TimeFormatter;

public final class MyInfoAdapter extends ViewBindingAdapter {
    public final Fragment fragment;
    public LayoutInflater inflater;
    public final IServiceLogin serviceLogin;

    public MyInfoAdapter(String userId, Fragment fragment, LayoutInflater layoutInflater) {
        this.fragment = fragment;
        this.inflater = layoutInflater;
        // The login service is looked up once, when the adapter is created, rather than on every
        // bind.
        Object service = ServiceManager.getService(IServiceLogin.class);
        this.serviceLogin = (IServiceLogin) service;
    }

    @Override // com.quasavex.assistant.forum.adapter.ViewBindingAdapter
    public ViewBinding createViewBinding(ViewGroup viewGroup, int viewType) {
        View view = this.inflater.inflate(R.layout.forum_my_info_list_item_layout, viewGroup, false);
        // The layout root is cast straight to CardView, so the layout must have a CardView at its
        // root or inflation of a row throws ClassCastException.
        CardView cardView = (CardView) view;
        SettingItemText goodTimes = requireView(view, R.id.myinfo_good_times);
        SettingItemText id = requireView(view, R.id.myinfo_id);
        SettingItemText lastLoginTime = requireView(view, R.id.myinfo_last_login_time);
        SettingItemText registerDate = requireView(view, R.id.myinfo_register_date);
        // The same root view is passed twice: once as the binding's root and once as one of its
        // named views.
        return new ForumMyInfoListItemLayoutBinding(cardView, cardView, goodTimes, id, lastLoginTime, registerDate);
    }

    /** Finds a child of the inflated item, failing like a generated view binding when it is missing. */
    private static <T extends View> T requireView(View root, int id) {
        // A missing id fails here, at row creation, with the resource name in the message, instead
        // of failing later with a bare null access in convert.
        T found = root.findViewById(id);
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        ViewBindingViewHolder viewBindingViewHolder = (ViewBindingViewHolder) baseViewHolder;
        MyInfoItem myInfoItem = (MyInfoItem) item;
        // A null item, holder or binding returns early and leaves the row showing whatever it was
        // last bound with.
        if (myInfoItem == null) {
            return;
        }
        ForumMyInfoListItemLayoutBinding viewBinding = viewBindingViewHolder == null
                ? null : (ForumMyInfoListItemLayoutBinding) viewBindingViewHolder.binding;
        if (viewBinding == null) {
            return;
        }
        viewBinding.firstItem.setRightArrowText(myInfoItem.getId());
        SettingItemText settingItemText = viewBinding.secondItem;
        TimeFormatter timeFormatter = TimeFormatter.getInstance(this.mContext);
        // The register date is scaled from seconds to milliseconds; for example, 86400 becomes
        // 86400000 before it is formatted.
        settingItemText.setRightText(timeFormatter.formatDate(myInfoItem.getRegisterDate() * 1000L));
        // Every branch sets thirdItem's visibility explicitly, because a recycled row may still
        // carry the visibility left by an earlier item. A last login time of zero, or a formatted
        // string that is null or empty, hides the row.
        if (myInfoItem.getLastLoginTime() != 0) {
            String formatDate = TimeFormatter.getInstance(this.mContext).formatDate(myInfoItem.getLastLoginTime() * 1000L);
            if (!(formatDate == null || formatDate.length() == 0)) {
                viewBinding.thirdItem.setVisibility(View.VISIBLE);
                viewBinding.thirdItem.setRightText(formatDate);
            } else {
                viewBinding.thirdItem.setVisibility(View.GONE);
            }
        } else {
            viewBinding.thirdItem.setVisibility(View.GONE);
        }
        viewBinding.fourthItem.setRightText(String.valueOf(myInfoItem.getGoodTimes()));
        // The listener is rebuilt on each bind so that it holds this row's current item together
        // with the adapter.
        viewBinding.firstItem.setOnClickListener(new CopyPersonalIdClickListener(this, myInfoItem));
    }
}
