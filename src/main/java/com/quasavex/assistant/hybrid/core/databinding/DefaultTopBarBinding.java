/*
 * Wraps the top bar's LinearLayout root with its back button, title text and share button. It is
 * built while the web activity binds its views, and it is then stored inside
 * ActivitySparkWebviewBinding.
 */
package com.quasavex.assistant.hybrid.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DefaultTopBarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView barTitle;
    @NonNull
    public final ImageView shareButton;

    /**
     * Both ImageView arguments share a type: the back button comes first and the share button
     * last, so swapping them would silently swap the fields.
     */
    public DefaultTopBarBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull TextView textView, @NonNull ImageView imageView2) {
        this.rootView = linearLayout;
        this.backButton = imageView;
        this.barTitle = textView;
        this.shareButton = imageView2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
