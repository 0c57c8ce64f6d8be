/*
 * Back button listener for the URL screen that hides the keyboard and then performs the normal
 * back action.
 */
package app.connect.callback;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.quasavex.assistantphone.connect.activity.SendUrlActivity;

import app.ui.common.util.DialogUtils;

public final class SendUrlBackClickListener implements View.OnClickListener {

    public final SendUrlActivity activity;

    public SendUrlBackClickListener(SendUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ComponentActivity componentActivity = this.activity;
        // The keyboard is hidden before back is pressed, while the activity is still in front.
        DialogUtils.hideKeyboard(componentActivity);
        componentActivity.onBackPressed();
    }
}
