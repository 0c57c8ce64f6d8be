/*
 * Pushes the activity's content view down by the top system window inset, so its content starts
 * below the status bar area.
 */
package app.connect.callback;

import android.view.View;
import android.view.WindowInsets;

import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;

public final class BindStepFiveInsetsListener implements View.OnApplyWindowInsetsListener {


    public final BindStepFiveActivity activity;

    public BindStepFiveInsetsListener(BindStepFiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        BindStepFiveActivity activity = this.activity;
        int statusBarHeight = insets.getSystemWindowInsetTop();
        // Left, right and bottom padding are set to zero here, replacing any padding the layout
        // gave them.
        activity.contentView.setPadding(0, statusBarHeight, 0, 0);
        return insets;
    }
}
