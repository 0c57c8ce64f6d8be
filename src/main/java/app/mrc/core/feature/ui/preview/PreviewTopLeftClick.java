package app.mrc.core.feature.ui.preview;

import android.view.View;

import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;

/**
 * The back arrow of the preview: goes through onBackPressed, which asks before leaving unsaved.
 */
public final class PreviewTopLeftClick implements View.OnClickListener {
    public final MrcPreviewActivity activity;

    public PreviewTopLeftClick(MrcPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
