/*
 * Declares the shared contract between business pages and their presenters. Presenters offer image
 * loading and web-page opening. Views offer palette, protocol text, loading, toast, error display
 * and host access, and each side extends the base lifecycle contract.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.widget.ImageView;

import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.ui.XAccountHost;

import java.util.Map;

/**
 * Define all common interfaces here
 *
 * You need define view methods for Presenters and define Pesenter methods for Views
 */
public interface BaseBusinessContract {
    interface Presenter<V extends View> extends BaseContract.Presenter<V> {
        void loadImage(String imageUrl, ImageView imageView);

        /**
         * Params may be null; the fragment passes null for every link it opens.
         */
        void openWebPage(String url, Map<String, ?> params);
    }

    interface View extends BaseContract.View {
        ColorPalette getColorPaletteConfig();
        String getProtocolPrivacyText();
        void dismissLoadingDialog();

        void showLoadingDialog();

        void showLoadingDialog(String info);

        boolean isShowingLoading();

        void showToast(String message);

        void showErrorMsg(String errorMsg);

        XAccountHost getAccountHost();
    }
}
