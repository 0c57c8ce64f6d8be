package com.bytedance.account.sdk.login.config;

import android.app.Activity;
import android.widget.ImageView;

import java.util.Map;

/**
 * What the host does for the account pages: open links, load images, show toasts and loading.
 * A false answer lets the page show its own.
 */
public interface ExternalDepend {
    void openSchema(String schema, Map<String, ?> params);

    void loadImage(String url, ImageView imageView);

    boolean showToast(String msg);

    boolean showLoadingView(Activity activity, String accountInfo);

    boolean isShowingLoading();

    void dismissLoadingView();
}
