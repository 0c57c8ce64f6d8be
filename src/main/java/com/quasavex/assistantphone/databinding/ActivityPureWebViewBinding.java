package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityPureWebViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final WebView webView;

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Two ConstraintLayout parameters lead the list; the first becomes rootView and is what
     * getRoot returns, so they must not be swapped.
     */
    public ActivityPureWebViewBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout layout,
                                      @NonNull ImageView imageView,
                                      @NonNull TextView textView,
                                      @NonNull WebView webView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.webView = webView;
    }

}
