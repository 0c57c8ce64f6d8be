package app.mrc.core.feature.ui.preview;

import android.view.View;

import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;

/**
 * The instruction button of the preview: opens the caution drawer through drawerOpenState.
 */
public final class PreviewTopRightClick implements View.OnClickListener {
    public final MrcPreviewActivity activity;

    public PreviewTopRightClick(MrcPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerOpenState.setValue(Boolean.TRUE);
    }
}
