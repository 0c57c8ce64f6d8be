/*
 * Binds activity_setting. inflate builds a detached view tree, and bind looks up ten ids under the
 * FrameLayout root, failing at the first one that is absent. bind then passes the views to the
 * constructor, which only copies references into final fields. The id order in bind, the index
 * used for each cast and the constructor's parameter order must therefore all agree.
 */
package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;
import com.quasavex.assistantphone.global.R;

/**
 * Settings screen binding with six SettingItemText rows; rootView is a FrameLayout and is what
 * getRoot returns. Fields follow the layout's ids in alphabetical order.
 */
public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final SettingItemText itemFriendsLegal;
    @NonNull
    public final SettingItemText itemLegalAgreements;
    @NonNull
    public final SettingItemText itemNotificationSettings;
    @NonNull
    public final SettingItemText itemPicoAccount;
    @NonNull
    public final SettingItemText itemVersion;
    @NonNull
    public final ImageView ivBack;
    /**
     * bind passes the root view in this slot, so frameLayout and rootView are the same
     * FrameLayout, not a separate child.
     */
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final SettingItemText settingStore;
    @NonNull
    public final Button tvSignOut;
    @NonNull
    public final TextView textView;
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Parameters are positional and six share the SettingItemText type, so a misordered call still
     * compiles but binds the wrong rows. rl comes between settingStore and tvSignOut; keep this
     * order in step with the layout.
     */
    public ActivitySettingBinding(@NonNull FrameLayout rootView,
                                  @NonNull SettingItemText itemFriendsLegal,
                                  @NonNull SettingItemText itemLegalAgreements,
                                  @NonNull SettingItemText itemNotificationSettings,
                                  @NonNull SettingItemText itemPicoAccount,
                                  @NonNull SettingItemText itemVersion,
                                  @NonNull ImageView ivBack,
                                  @NonNull FrameLayout frameLayout,
                                  @NonNull SettingItemText settingStore,
                                  @NonNull RelativeLayout rl,
                                  @NonNull Button tvSignOut,
                                  @NonNull TextView textView) {
        this.rootView = rootView;
        this.itemFriendsLegal = itemFriendsLegal;
        this.itemLegalAgreements = itemLegalAgreements;
        this.itemNotificationSettings = itemNotificationSettings;
        this.itemPicoAccount = itemPicoAccount;
        this.itemVersion = itemVersion;
        this.ivBack = ivBack;
        this.frameLayout = frameLayout;
        this.settingStore = settingStore;
        this.tvSignOut = tvSignOut;
        this.textView = textView;
    }

    @NonNull
    public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means the root element's layout_ attributes are not resolved against any
        // parent, and the returned tree is attached to nothing until the caller does so.
        return bind(inflater.inflate(R.layout.activity_setting, null, false));
    }

    /** Finds each row by id; a missing one fails with its id's name. */
    @NonNull
    public static ActivitySettingBinding bind(@NonNull View rootView) {
        // Index positions matter: 0 to 4 are the first five rows, 5 is the back icon, 6 the store
        // row, 7 the title layout, 8 the sign-out button and 9 the title text. Inserting an id
        // shifts every later index in the constructor call.
        int[] ids = {R.id.item_friends_legal, R.id.item_legal_agreements, R.id.item_notification_settings,
                R.id.item_pico_account, R.id.item_version, R.id.iv_back, R.id.setting_store, R.id.title_layout,
                R.id.tv_sign_out, R.id.tv_title};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Each lookup is checked before the next one, so when several ids are absent the error
            // names the first missing one in array order.
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // getResourceName turns the int id into its package:type/entry name for the
                // message. For an id these resources do not know, it throws
                // Resources.NotFoundException instead.
                throw new NullPointerException("Missing required view with ID: "
                        + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // The root is cast twice, once for rootView and once for frameLayout. A root that is not a
        // FrameLayout, or a found view of the wrong class, throws ClassCastException here.
        // views[7] fills the RelativeLayout parameter.
        return new ActivitySettingBinding((FrameLayout) rootView, (SettingItemText) views[0],
                (SettingItemText) views[1], (SettingItemText) views[2], (SettingItemText) views[3],
                (SettingItemText) views[4], (ImageView) views[5], (FrameLayout) rootView,
                (SettingItemText) views[6], (RelativeLayout) views[7], (Button) views[8], (TextView) views[9]);
    }
}
