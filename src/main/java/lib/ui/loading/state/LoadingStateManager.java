package lib.ui.loading.state;

import com.android.ttcjpaysdk.base.ui.widget.CJPayTextLoadingView;

/**
 * The loading view of the counter on screen, so that a page may hide it without holding it.
 */
public final class LoadingStateManager {
    public static CJPayTextLoadingView loadingView;

    private LoadingStateManager() {
    }

    public static void hideLoading() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }
}
