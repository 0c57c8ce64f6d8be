/*
 * Applies the system window top inset as the top padding of the screen-cast activity's content
 * view, then returns the insets unchanged to the caller.
 */
package app.connect.callback;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import java.util.Objects;

public final class WindowInsetsPaddingListener implements View.OnApplyWindowInsetsListener {
    public final ScreenCastActivity activity;
    
    public WindowInsetsPaddingListener(ScreenCastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        MiddlewareActivity activity = this.activity;
        Objects.requireNonNull(activity);
        int insetTop = windowInsets.getSystemWindowInsetTop();
        // The other three paddings are set to 0 each time, replacing any padding the view had.
        activity.contentView.setPadding(0, insetTop, 0, 0);
        return windowInsets;
    }
}
