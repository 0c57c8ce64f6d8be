/*
 * Bridges the pull-to-refresh layout to the web page's view model by posting a Refresh event
 * instead of reloading directly.
 */
package app.hybrid.webview;

import androidx.annotation.NonNull;

import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebActivity;
import com.quasavex.assistant.hybrid.core.webview.page.AbstractWebViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements OnRefreshListener {
    public final AbstractWebActivity activity;

    public RefreshListener(AbstractWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(@NonNull RefreshLayout refreshLayout) {
        AbstractWebActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(refreshLayout, "it");
        // The view model decides how to react to the event, so the refresh logic stays in one
        // place.
        activity.getViewModel().setEvent(AbstractWebViewModel.PageEvent.Refresh);
    }
}
