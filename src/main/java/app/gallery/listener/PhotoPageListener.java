/*
 * Answers the refresh layout's load-more gesture by asking the photo activity to fetch the page
 * after its currentPage, and does nothing while the activity reports a load in progress.
 */
package app.gallery.listener;

import androidx.annotation.NonNull;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

public class PhotoPageListener implements OnLoadMoreListener {
    public final PhotoActivity activity;

    public PhotoPageListener(PhotoActivity photoActivity) {
        this.activity = photoActivity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (this.activity.isLoading) {
            return;
        }
        // With currentPage 3, a pull requests page 4.
        this.activity.requestData(this.activity.currentPage + 1);
    }
}
