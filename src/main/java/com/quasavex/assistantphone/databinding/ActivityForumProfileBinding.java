/*
 * Holds typed references to the views of the forum profile layout, each found once by id under a
 * CoordinatorLayout root. inflate builds the layout without a parent and passes it to bind, and
 * bind casts the root and hands it to the constructor. The constructor looks up each view through
 * find, which fails fast with the id's resource name if a view is absent. Four fields are copied
 * from fields found earlier rather than looked up, so both names refer to the same view object.
 */
package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistantphone.ui.profile.UserStatusLabel;

/**
 * The forum homepage (activity_forum_profile): the user's header in an AppBarLayout above the tabs
 * and their pager, with a fixed toolbar row. The header's scroll handlers name four of the views
 * otherwise: ivAvatar, tvName, anchorView and tvToolbarTitle are profileUserHead, profileUserName,
 * avatarInToolbar and userNameInToolbar.
 */
public final class ActivityForumProfileBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ImageView avatarInToolbar;
    @NonNull
    public final TextView btnAddFriend;
    @NonNull
    public final TextView btnSendMessage;
    @NonNull
    public final TextView btnShareFriendCode;
    @NonNull
    public final View dividerAfterRemark;
    @NonNull
    public final ImageView editProfileBtn;
    @NonNull
    public final LinearLayout llBlockUser;
    @NonNull
    public final LinearLayout llFriendsOperationButtons;
    @NonNull
    public final ViewPager2 profileContentViewPager;
    @NonNull
    public final SimpleDraweeView profileUserHead;
    @NonNull
    public final TextView profileUserName;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ImageView toolbarBack;
    @NonNull
    public final TextView tvBlockedNotice;
    @NonNull
    public final TextView tvRemarkName;
    @NonNull
    public final TextView userNameInToolbar;
    @NonNull
    public final View userOrgImage;
    @NonNull
    public final LinearLayout userOrgImageRoot;
    @NonNull
    public final TextView userOrgName;
    @NonNull
    public final UserStatusLabel userStatus;
    @NonNull
    public final TextView userUid;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final View anchorView;
    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Lookups run in field order, so the first missing view throws and no binding is created.
     */
    private ActivityForumProfileBinding(@NonNull CoordinatorLayout rootView) {
        this.rootView = rootView;
        this.appBar = find(rootView, R.id.app_bar);
        this.avatarInToolbar = find(rootView, R.id.avatar_in_toolbar);
        this.btnAddFriend = find(rootView, R.id.btn_add_friend);
        this.btnSendMessage = find(rootView, R.id.btn_send_message);
        this.btnShareFriendCode = find(rootView, R.id.btn_share_friend_code);
        this.dividerAfterRemark = find(rootView, R.id.divider_after_remark);
        this.editProfileBtn = find(rootView, R.id.edit_profile_btn);
        this.llBlockUser = find(rootView, R.id.ll_block_user);
        this.llFriendsOperationButtons = find(rootView, R.id.ll_friends_operation_buttons);
        this.profileContentViewPager = find(rootView, R.id.profile_content_view_pager);
        this.profileUserHead = find(rootView, R.id.profile_user_head);
        this.profileUserName = find(rootView, R.id.profile_user_name);
        this.tabLayout = find(rootView, R.id.tab_layout);
        this.toolbarBack = find(rootView, R.id.toolbar_back);
        this.tvBlockedNotice = find(rootView, R.id.tv_blocked_notice);
        this.tvRemarkName = find(rootView, R.id.tv_remark_name);
        this.userNameInToolbar = find(rootView, R.id.user_name_in_toolbar);
        this.userOrgImage = find(rootView, R.id.user_org_image);
        this.userOrgImageRoot = find(rootView, R.id.user_org_image_root);
        this.userOrgName = find(rootView, R.id.user_org_name);
        this.userStatus = find(rootView, R.id.user_status);
        this.userUid = find(rootView, R.id.user_uid);
        // These copies read fields assigned above, so they must stay after those lookups; the
        // compiler rejects reading a final field before it is assigned.
        this.ivAvatar = profileUserHead;
        this.tvName = profileUserName;
        this.anchorView = avatarInToolbar;
        this.tvToolbarTitle = userNameInToolbar;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityForumProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the unattached root itself, so the caller
        // must add getRoot() to a window or container; without a parent, the layout params on the
        // root tag are not applied.
        return bind(inflater.inflate(R.layout.activity_forum_profile, null, false));
    }

    @NonNull
    public static ActivityForumProfileBinding bind(@NonNull View rootView) {
        // The cast throws ClassCastException unless the given view is a CoordinatorLayout, so bind
        // expects the root of this very layout.
        return new ActivityForumProfileBinding((CoordinatorLayout) rootView);
    }

    /** A missing view fails with its id's name. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View rootView, int id) {
        // findViewById searches the whole subtree, so views nested inside the app bar or the
        // toolbar row are found from the root.
        View view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its package:type/name form for the
            // message.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the result is assigned to its typed field.
        return (T) view;
    }
}
