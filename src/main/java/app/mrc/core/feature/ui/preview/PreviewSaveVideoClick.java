package app.mrc.core.feature.ui.preview;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.ui.activity.MrcPreviewActivity;
import com.quasavex.mrc.business.utils.CommonUtils;
import com.quasavex.mrc.business.utils.PathGenerator;

import java.io.IOException;

/**
 * The save button of the preview: copies the recorded video into the public Movies/MRC folder once;
 * after that the preview counts as saved and leaves without asking.
 */
public final class PreviewSaveVideoClick implements View.OnClickListener {
    public final MrcPreviewActivity activity;

    public PreviewSaveVideoClick(MrcPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String path = activity.videoPath;
        if (path == null || activity.isSaved) {
            return;
        }
        try {
            PathGenerator.INSTANCE.moveRecordVideo(path);
            activity.isSaved = true;
            ToastUtils.showShort(CommonUtils.INSTANCE.getResString(R.string.mrc_video_saved));
        } catch (IOException e) {
            ToastUtils.showShort(CommonUtils.INSTANCE.getResString(R.string.mrc_video_save_failed));
        }
    }
}
