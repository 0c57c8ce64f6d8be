/*
 * Click handler that passes a tap on the photo download screen's back control to the activity's
 * onBackPressed, the same path as the system back action.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;

public final class PhotoDownloadBackClickListener implements View.OnClickListener {
    public final PhotoDownloadActivity activity;
    
    public PhotoDownloadBackClickListener(PhotoDownloadActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
