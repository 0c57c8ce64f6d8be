package app.main.connect.phone.media.gallery;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

/**
 * Keeps the photo page below the status bar: the top inset becomes the content's top padding.
 */
public final class PhotoInsetsListener implements OnApplyWindowInsetsListener {
    public final PhotoActivity activity;

    public PhotoInsetsListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        this.activity.contentView.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, 0, 0);
        return insets;
    }
}
