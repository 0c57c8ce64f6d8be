/*
 * Click listener that passes the click to the activity's onBackPressed, so the on-screen back
 * button behaves like the system back key.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

public final class ScreenCastBackListener implements View.OnClickListener {

    public final ScreenCastActivity activity;

    public ScreenCastBackListener(ScreenCastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.onBackPressed();
    }
}
