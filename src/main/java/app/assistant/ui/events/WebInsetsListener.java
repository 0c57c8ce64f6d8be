/*
 * Pads the web activity's content view at the top by the top system-window inset and zeroes the
 * other sides. It returns the insets unchanged, so they are not consumed, matching the listener
 * used on the account management screen.
 */
package app.assistant.ui.events;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistant.forum.ui.BaseActivity;
import com.quasavex.assistantphone.ui.WebActivity;

import java.util.Objects;

public final class WebInsetsListener implements View.OnApplyWindowInsetsListener {
    public final WebActivity activity;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        BaseActivity baseActivity = this.activity;
        Objects.requireNonNull(baseActivity);
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        baseActivity.contentView.setPadding(0, systemWindowInsetTop, 0, 0);
        return windowInsets;
    }

    public WebInsetsListener(WebActivity webActivity) {
        this.activity = webActivity;
    }
}
