/*
 * Click listener that forwards any click to close() on the BindStepFiveActivity it was built with,
 * ignoring which view was clicked.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;

public final class BindStepFiveCloseListener implements View.OnClickListener {

    public final BindStepFiveActivity activity;

    public BindStepFiveCloseListener(BindStepFiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.close();
    }
}
