package app.mrc.core.feature.ui.preview;

import android.content.Intent;
import android.view.View;

import com.quasavex.mrc.business.bean.Caution;
import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;
import com.quasavex.mrc.business.ui.activity.TeachingActivity;

/**
 * Clicks inside the preview's caution drawer: a card with a video plays it in TeachingActivity;
 * any other click closes the drawer.
 */
public final class PreviewCautionCallback implements View.OnClickListener {
    public final MrcPreviewActivity activity;

    public PreviewCautionCallback(MrcPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof Caution && ((Caution) tag).getVideo() != null) {
            Intent intent = new Intent(activity, TeachingActivity.class);
            intent.putExtra("video_path", ((Caution) tag).getVideo());
            intent.putExtra("from_stage", "record_review");
            activity.startActivity(intent);
            return;
        }
        activity.drawerOpenState.setValue(Boolean.FALSE);
    }
}
