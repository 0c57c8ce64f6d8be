package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistant.ui.widget.SettingItemText;

/**
 * Settings screen binding with six SettingItemText rows; rootView is a FrameLayout and is what
 * getRoot returns.
 */
public final class ActivitySettingBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final SettingItemText firstSettingItem;
    @NonNull
    public final SettingItemText secondSettingItem;
    @NonNull
    public final SettingItemText thirdSettingItem;
    @NonNull
    public final SettingItemText fourthSettingItem;
    @NonNull
    public final SettingItemText fifthSettingItem;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * Declared after frameLayout rather than beside the other rows; the constructor takes it in
     * that same position.
     */
    @NonNull
    public final SettingItemText sixthSettingItem;
    @NonNull
    public final Button button;
    @NonNull
    public final TextView textView;
    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Parameters are positional and six share the SettingItemText type, so a misordered call still
     * compiles but binds the wrong rows. rl comes between sixthSettingItem and button; keep this
     * order in step with the layout.
     */
    public ActivitySettingBinding(@NonNull FrameLayout rootView,
                                  @NonNull SettingItemText firstSettingItem,
                                  @NonNull SettingItemText secondSettingItem,
                                  @NonNull SettingItemText thirdSettingItem,
                                  @NonNull SettingItemText fourthSettingItem,
                                  @NonNull SettingItemText fifthSettingItem,
                                  @NonNull ImageView imageView,
                                  @NonNull FrameLayout frameLayout,
                                  @NonNull SettingItemText sixthSettingItem,
                                  @NonNull RelativeLayout rl,
                                  @NonNull Button button,
                                  @NonNull TextView textView) {
        this.rootView = rootView;
        this.firstSettingItem = firstSettingItem;
        this.secondSettingItem = secondSettingItem;
        this.thirdSettingItem = thirdSettingItem;
        this.fourthSettingItem = fourthSettingItem;
        this.fifthSettingItem = fifthSettingItem;
        this.imageView = imageView;
        this.frameLayout = frameLayout;
        this.sixthSettingItem = sixthSettingItem;
        this.button = button;
        this.textView = textView;
    }

}
