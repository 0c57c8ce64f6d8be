/*
 * Keeps the nickname screen's content below the status bar by padding its top with the system
 * window inset each time insets are applied.
 */
package app.assistant.ui.events;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.ui.NicknameEditActivity;

import java.util.Objects;

public final class NicknameInsetsListener implements View.OnApplyWindowInsetsListener {

    public final NicknameEditActivity activity;

    public NicknameInsetsListener(NicknameEditActivity nicknameEditActivity) {
        this.activity = nicknameEditActivity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        MiddlewareActivity middlewareActivity = this.activity;
        Objects.requireNonNull(middlewareActivity);
        // Left, right and bottom padding are reset to 0, and the same insets are returned so child
        // views still receive them.
        middlewareActivity.contentView.setPadding(0, windowInsets.getSystemWindowInsetTop(), 0, 0);
        return windowInsets;
    }
}
