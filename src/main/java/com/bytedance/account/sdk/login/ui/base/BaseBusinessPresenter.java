/*
 * Base presenter for business pages that routes image loading and web-page opening to the external
 * dependency from the current init params. onCreate must run first: it creates a main-thread
 * Handler, snapshots the init params and loads the default network-error string, and loadImage and
 * openWebPage dereference that snapshot. Without an external dependency both calls only log an
 * error.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.ExternalDepend;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.LogWrapper;

import java.util.Map;

/**
 * 业务 Presenter 基类，提供图片加载、打开网页等常用能力
 */
public class BaseBusinessPresenter<V extends BaseBusinessContract.View> extends BasePresenter<V> implements BaseBusinessContract.Presenter<V> {
    private static final String TAG = "BaseBusinessPresenter";
    /**
     * Bound to the main looper, so posted work runs on the UI thread; null until onCreate.
     */
    public Handler mHandler;
    public InitParams mCurrentInitParams;
    /**
     * Default network-error text, loaded once in onCreate.
     */
    public String mDefaultErrorSting;

    public BaseBusinessPresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mHandler = new Handler(Looper.getMainLooper());
        mCurrentInitParams = InitParams.getCurrentParams();
        mDefaultErrorSting = getContext().getString(R.string.xaccountkit_toast_net_err_tips);
    }

    @Override
    public void loadImage(String imageUrl, ImageView imageView) {
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            externalDepend.loadImage(imageUrl, imageView);
        } else {
            LogWrapper.error(TAG, "loadImage, externalDepend == null, url=" + imageUrl);
        }
    }

    /**
     * 是否使用6位验证码
     *
     * @return
     */
    public boolean use6Digits() {
        // Reads the live params rather than the snapshot; true only when the configured SMS code
        // length is exactly 6.
        return InitParams.getCurrentParams().getCustomUiConfig().getCommonConfig().getAuthCodeLength().getSmsCodeLength() == 6;
    }

    @Override
    public void openWebPage(String url, Map<String, ?> params) {
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            // The keyboard is hidden only when the page is actually handed off for opening.
            KeyboardController.hideKeyboard(getContext());
            externalDepend.openSchema(url, params);
        } else {
            LogWrapper.error(TAG, "openWebPage, externalDepend == null");
        }
    }

}
