/*
 * Keeps the PhotoActivity and finishes it on click, with no check of selection mode or loading
 * state first.
 */
package app.main.connect.phone.media.gallery;

import android.view.View;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

/** The back icon closes the photo page. */
public final class PhotoLeftIconClickListener implements View.OnClickListener {
    public final PhotoActivity activity;

    public PhotoLeftIconClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
