package com.bytedance.account.sdk.login.ui.base;

import android.content.Intent;
import android.os.Bundle;

/**
 * The MVP pair of every account page: the presenter follows the page's lifecycle and holds its view.
 */
public interface BaseContract {
    interface Presenter<V extends View> {
        void onCreate(Bundle bundle);

        void onResume();

        void onActivityResult(int requestCode, int resultCode, Intent intent);

        void onPause();

        void onDestroy();

        void attachView(V view);

        void detachView();
    }

    interface View {
    }
}
