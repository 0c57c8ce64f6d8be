/*
 * Places the photo download screen's content below the system window's top inset by using that
 * inset as the content view's top padding.
 */
package app.connect.callback;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class PhotoDownloadInsetsListener implements View.OnApplyWindowInsetsListener {
    public final PhotoDownloadActivity activity;

    public PhotoDownloadInsetsListener(PhotoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        final MiddlewareActivity activity = this.activity;
        int insetTop = insets.getSystemWindowInsetTop();
        // Every pass overwrites all four paddings: the top gets the inset, including 0, and left,
        // right and bottom become 0.
        activity.contentView.setPadding(0, insetTop, 0, 0);
        return insets;
    }
}
