package app.mrc.core.business.ui.listener;

import android.view.View;

import com.quasavex.mrc.business.ui.activity.TeachingActivity;

/**
 * The back arrow of the instruction video: leaves the screen as the back key does.
 */
public final class BackClickListener implements View.OnClickListener {
    public final TeachingActivity activity;

    public BackClickListener(TeachingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
