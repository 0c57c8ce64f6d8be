package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;

/**
 * Legal agreements screen binding; rootView is a FrameLayout and is what getRoot returns.
 */
public final class ActivityLegalAgreementsBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final SettingItemText firstSettingItem;
    @NonNull
    public final SettingItemText secondSettingItem;
    @NonNull
    public final SettingItemText thirdSettingItem;
    @NonNull
    public final ImageView imageView;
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
     * Arguments are positional and three share the SettingItemText type, so a swapped call still
     * compiles but binds the wrong rows. Keep the order in step with the layout's views.
     */
    public ActivityLegalAgreementsBinding(@NonNull FrameLayout rootView,
                                          @NonNull SettingItemText firstSettingItem,
                                          @NonNull SettingItemText secondSettingItem,
                                          @NonNull SettingItemText thirdSettingItem,
                                          @NonNull ImageView imageView,
                                          @NonNull FrameLayout frameLayout,
                                          @NonNull RelativeLayout layout,
                                          @NonNull TextView textView) {
        this.rootView = rootView;
        this.firstSettingItem = firstSettingItem;
        this.secondSettingItem = secondSettingItem;
        this.thirdSettingItem = thirdSettingItem;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.textView = textView;
    }
}
