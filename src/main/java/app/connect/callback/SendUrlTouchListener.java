/*
 * Touch handler for the URL field that keeps the parent from taking over the gesture and opens the
 * keyboard on release.
 */
package app.connect.callback;

import android.view.MotionEvent;
import android.view.View;

import com.quasavex.assistantphone.connect.activity.SendUrlActivity;

import app.ui.common.util.DialogUtils;

public final class SendUrlTouchListener implements View.OnTouchListener {

    public final SendUrlActivity activity;

    public SendUrlTouchListener(SendUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        SendUrlActivity activity = this.activity;
        // This runs for every event, so parents such as scroll containers cannot intercept any
        // part of the gesture.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        // Focus and keyboard come on release (ACTION_UP). Returning false lets the
        // field handle the touch too.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.et_url.requestFocus();
            activity.et_url.setFocusableInTouchMode(true);
            DialogUtils.showKeyboard(activity.et_url);
        }
        return false;
    }
}
