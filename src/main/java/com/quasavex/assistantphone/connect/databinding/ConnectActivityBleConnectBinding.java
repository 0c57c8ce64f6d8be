package com.quasavex.assistantphone.connect.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bytedance.picovr.design.view.buttons.RectangleButton;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.connect.widget.ConnectBleButton;

/**
 * View references for the BLE connect screen. Every field is set once in the constructor and is
 * final.
 */
public final class ConnectActivityBleConnectBinding implements ViewBinding {

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final RectangleButton actionButton;

    @NonNull
    public final CommonActionbar actionbar;

    @NonNull
    public final ConnectBleButton bleConnectButton;

    @NonNull
    public final SimpleDraweeView avatarImage;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView statusText;

    /**
     * statusText is the second parameter although it is declared last. Callers must follow this
     * parameter order, not the field order.
     */
    public ConnectActivityBleConnectBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView statusText,
            @NonNull LottieAnimationView animationView,
            @NonNull RectangleButton actionButton,
            @NonNull CommonActionbar actionbar,
            @NonNull ConnectBleButton bleConnectButton,
            @NonNull SimpleDraweeView avatarImage,
            @NonNull TextView hintText,
            @NonNull TextView descriptionText,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.statusText = statusText;
        this.animationView = animationView;
        this.actionButton = actionButton;
        this.actionbar = actionbar;
        this.bleConnectButton = bleConnectButton;
        this.avatarImage = avatarImage;
        this.hintText = hintText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // The RelativeLayout passed first is the root of the whole screen.
        return rootView;
    }
}
