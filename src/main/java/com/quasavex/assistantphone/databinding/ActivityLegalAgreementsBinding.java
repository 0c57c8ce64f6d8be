/*
 * Holds views already looked up for a screen with three SettingItemText rows, a back icon and a
 * title text, under a FrameLayout root that getRoot returns. There is no inflate or bind method,
 * so callers must find each view themselves and pass it to the constructor.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;

public final class ActivityLegalAgreementsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final SettingItemText privacyPolicyItem;
    @NonNull
    public final SettingItemText thirdPartyItem;
    @NonNull
    public final SettingItemText userAgreementItem;
    @NonNull
    public final ImageView backIcon;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView textView;
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Three parameters share the SettingItemText type, so arguments given in the wrong order still
     * compile but bind the wrong rows. The order here is privacy policy, third party, then user
     * agreement; a caller must match it.
     */
    public ActivityLegalAgreementsBinding(@NonNull FrameLayout rootView,
                                          @NonNull SettingItemText privacyPolicyItem,
                                          @NonNull SettingItemText thirdPartyItem,
                                          @NonNull SettingItemText userAgreementItem,
                                          @NonNull ImageView backIcon,
                                          @NonNull FrameLayout frameLayout,
                                          @NonNull RelativeLayout layout,
                                          @NonNull TextView textView) {
        this.rootView = rootView;
        this.privacyPolicyItem = privacyPolicyItem;
        this.thirdPartyItem = thirdPartyItem;
        this.userAgreementItem = userAgreementItem;
        this.backIcon = backIcon;
        this.frameLayout = frameLayout;
        this.textView = textView;
    }
}
