/*
 * Routes taps on a row's child views for the PhotoActivity it was built with. The check box flips
 * that item's selected flag in activity.photos and redraws the row. Any other child view opens
 * PhotoDownloadActivity with the whole list, the tapped position and the headset serial.
 */
package app.main.connect.phone.media.gallery;

import android.content.Intent;
import android.view.View;

import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import java.util.ArrayList;

/**
 * A tap on a photo opens it full screen, where it can be saved; while selecting, a tap on its
 * check box toggles it.
 */
public final class PhotoItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final PhotoActivity activity;

    public PhotoItemChildClickListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        PhotoActivity activity = this.activity;
        // Positions outside 0 to photos.size() - 1 are ignored, so photos.get can never throw
        // here, e.g. on a stale index after a refresh shrank the list.
        if (position < 0 || position >= activity.photos.size()) {
            return;
        }
        if (view.getId() == R.id.connect_check) {
            SelectableFileBean file = activity.photos.get(position);
            file.setSelected(!file.isSelected());
            // Only this row is rebound, so its check box shows the flipped flag without redrawing
            // the others.
            adapter.notifyItemChanged(position);
            return;
        }
        // The list is copied into a new ArrayList for the extra, and every photo is passed, so the
        // download page can open at current_position and page through the rest.
        Intent intent = new Intent(activity, PhotoDownloadActivity.class)
                .putParcelableArrayListExtra("files", new ArrayList<>(activity.photos))
                .putExtra("current_position", position)
                .putExtra("hmd_device_sn", activity.deviceSn);
        activity.startActivity(intent);
    }
}
