/*
 * Sets the account screen's content view top padding to the top system-window inset, so content
 * starts below that area, and resets left, right and bottom padding to zero. The insets are
 * returned unchanged, so they are not consumed.
 */
package app.assistant.ui.events;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.ui.AccountMgrActivity;

import java.util.Objects;

public final class AccountMgrInsetsListener implements View.OnApplyWindowInsetsListener {
    public final AccountMgrActivity activity;

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        MiddlewareActivity middlewareActivity = this.activity;
        Objects.requireNonNull(middlewareActivity);
        int systemWindowInsetTop = windowInsets.getSystemWindowInsetTop();
        middlewareActivity.contentView.setPadding(0, systemWindowInsetTop, 0, 0);
        return windowInsets;
    }

    public AccountMgrInsetsListener(AccountMgrActivity accountMgrActivity) {
        this.activity = accountMgrActivity;
    }
}
