/*
 * Shows a non-cancelable alert dialog in its own activity, which showEventDialog starts with an
 * "event" tag, a title and a message in the intent extras. onCreate ends the activity unless the
 * host config reports a test environment. onResume builds the dialog at most once per instance and
 * keeps it in mDialog, and onDestroy dismisses it and clears the field.
 */
package com.ss.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.account.R;

import app.account.login.HostConfig;
import sdk.account.core.DialogClickListener;
import account.config.ConfigManager;

public class ShowDialogActivity extends Activity {

    private AlertDialog mDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_dialog);

        HostConfig config = (HostConfig) ConfigManager.getConfig();

        if (!config.isTestEnv()) {
            // Calling finish inside onCreate sends the activity straight to onDestroy, so onResume
            // never runs and no dialog appears outside the test environment.
            ShowDialogActivity.this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        Intent intent = getIntent();

        String event = intent.getStringExtra("event");

        switch (event) {
            case "event_dialog":
                // mDialog is set only below, so a later resume of the same instance keeps the
                // dialog already shown instead of stacking a second one.
                if (mDialog != null) {
                    break;
                }
                String title = intent.getStringExtra("title");
                String message = intent.getStringExtra("message");

                mDialog = new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(message + "\nPlease confirm that account adk is initialized correctly.")
                        .setPositiveButton("ok", new DialogClickListener(this))
                        .setCancelable(false)
                        .show();

                break;

            default:
                break;

        }
    }

    @Override
    public void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }

    public static void showEventDialog(Context context, String title, String message) {
        Intent intent = new Intent(context, ShowDialogActivity.class);

        // This flag is required because context may be a non-Activity context, such as the
        // application, which cannot start an activity without a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("event", "event_dialog");
        intent.putExtra("title", title);
        intent.putExtra("message", message);

        context.startActivity(intent);
    }

}
