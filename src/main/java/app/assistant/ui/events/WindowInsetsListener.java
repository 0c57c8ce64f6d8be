/*
 * Keeps the activity's content view clear of the top system bar by setting its top padding to the
 * system window top inset each time insets are applied.
 */
package app.assistant.ui.events;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.ui.UserInfoActivity;

import java.util.Objects;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
    public final UserInfoActivity activity;

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        MiddlewareActivity middlewareActivity = this.activity;
        Objects.requireNonNull(middlewareActivity);
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        // Left, right and bottom padding are set to 0, which replaces any padding the view already
        // had.
        middlewareActivity.contentView.setPadding(0, systemWindowInsetTop, 0, 0);
        // The insets are returned without being consumed, so views further down still receive
        // them.
        return windowInsets;
    }

    public WindowInsetsListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }
}
