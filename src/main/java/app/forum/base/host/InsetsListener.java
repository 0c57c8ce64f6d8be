package app.forum.base.host;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listener of the React pages' decor view: the view applies the insets as the
 * platform does.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public static final InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener() {
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return ViewCompat.onApplyWindowInsets(v, insets);
    }
}
