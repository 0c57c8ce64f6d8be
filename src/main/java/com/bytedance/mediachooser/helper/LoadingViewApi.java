package com.bytedance.mediachooser.helper;

import android.content.Context;
import android.view.View;

/**
 * A loading/error view that the host app supplies through IMediaChooserDepend.
 */
public interface LoadingViewApi {
    void showLoading();

    void showError();

    void setRetryListener(View.OnClickListener retryListener);

    void dismiss();

    View createLoadingView(Context context);
}
