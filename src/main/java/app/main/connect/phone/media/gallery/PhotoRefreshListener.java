/*
 * Pull-to-refresh handler for PhotoActivity: it turns shouldShowLoading off and asks for page 0.
 */
package app.main.connect.phone.media.gallery;

import androidx.annotation.NonNull;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pull to refresh reloads the first page, without the loading dialog. */
public final class PhotoRefreshListener implements OnRefreshListener {
    public final PhotoActivity activity;

    public PhotoRefreshListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Cleared before requestData runs; PhotoPageSuccessCallback sets it back to true once the
        // page arrives, so later loads show the dialog again.
        this.activity.shouldShowLoading = false;
        this.activity.requestData(0);
    }
}
