/*
 * Copies a fixed string to the system clipboard when a view is clicked, then shows a short
 * confirmation toast; the activity supplies both the clipboard service and the toast context.
 */
package app.hybrid.debug.menu;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.quasavex.assistant.hybrid.debug.ProjectModeActivity;

public final class CopyTextListener implements View.OnClickListener {

    public final String text;

    public final ProjectModeActivity activity;

    public CopyTextListener(ProjectModeActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.activity;
        String text = this.text;
        // The literal service name is the value of Context.CLIPBOARD_SERVICE; when the lookup
        // yields null, nothing is copied and no toast appears.
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
            Toast.makeText(activity.getApplicationContext(), "Text Copied", Toast.LENGTH_SHORT).show();
        }
    }
}
