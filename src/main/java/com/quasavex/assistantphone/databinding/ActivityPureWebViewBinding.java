/*
 * Binds activity_pure_web_view. inflate builds a detached tree and passes it to bind. bind finds
 * the back ImageView, the title TextView and the WebView under a ConstraintLayout root. The
 * constructor stores each of these views under two field names.
 */
package com.quasavex.assistantphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.global.R;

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
    public final ImageView ivBaseTitleBarBack;
    @NonNull
    public final TextView tvBaseTitleBarTitle;
    @NonNull
    public final WebView webviewPure;

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public ActivityPureWebViewBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout layout,
                                      @NonNull ImageView imageView,
                                      @NonNull TextView textView,
                                      @NonNull WebView webView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.textView = textView;
        this.webView = webView;
        // Each pair names one object: imageView and ivBaseTitleBarBack, textView and
        // tvBaseTitleBarTitle, and webView and webviewPure. A setting made through either name of
        // a pair affects the same view.
        this.ivBaseTitleBarBack = imageView;
        this.tvBaseTitleBarTitle = textView;
        this.webviewPure = webView;
    }

    @NonNull
    public static ActivityPureWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_pure_web_view, null, false));
    }

    @NonNull
    public static ActivityPureWebViewBinding bind(@NonNull View rootView) {
        // The casts make a view found under a matching id but of another class throw
        // ClassCastException here. A missing id passes null on, since the findViewById results are
        // not checked. base_title_bar is the view passed in the layout slot.
        return new ActivityPureWebViewBinding((ConstraintLayout) rootView,
                (ConstraintLayout) rootView.findViewById(R.id.base_title_bar),
                (ImageView) rootView.findViewById(R.id.iv_base_title_bar_back),
                (TextView) rootView.findViewById(R.id.tv_base_title_bar_title),
                (WebView) rootView.findViewById(R.id.webview_pure));
    }

}
