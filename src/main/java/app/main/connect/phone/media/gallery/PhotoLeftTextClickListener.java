/*
 * Hands the click to PhotoActivity.resetSelectionUi, the same reset PhotoRightTextClickListener
 * calls after starting a download, so both ways out of selection mode share one path.
 */
package app.main.connect.phone.media.gallery;

import android.view.View;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

/** The left text ("Cancel" while selecting) leaves selection mode. */
public final class PhotoLeftTextClickListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public PhotoLeftTextClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.resetSelectionUi();
    }
}
