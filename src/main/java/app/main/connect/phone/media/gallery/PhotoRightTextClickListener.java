/*
 * One button with two states keyed on adapter.selectionMode. The first click enters selection
 * mode, relabels the actionbar and turns off pull-to-refresh. A click while selecting gathers the
 * checked photos, opens PhotoDownloadActivity with them and the headset serial, then calls
 * resetSelectionUi.
 */
package app.main.connect.phone.media.gallery;

import android.content.Intent;
import android.view.View;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity;
import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;

import java.util.ArrayList;

/**
 * "Select" starts choosing photos; pressed again ("Download") it opens the chosen ones, where they
 * are saved, and leaves selection mode.
 */
public final class PhotoRightTextClickListener implements View.OnClickListener {
    public final PhotoActivity activity;
    public final CommonActionbar actionbar;

    public PhotoRightTextClickListener(PhotoActivity activity, CommonActionbar actionbar) {
        this.activity = activity;
        this.actionbar = actionbar;
    }

    @Override
    public void onClick(View v) {
        PhotoActivity activity = this.activity;
        // With no photos the button does nothing in either state.
        if (activity.photos.isEmpty()) {
            return;
        }
        if (!activity.adapter.selectionMode) {
            activity.adapter.selectionMode = true;
            this.actionbar.setLeftText(activity.getString(android.R.string.cancel));
            this.actionbar.setRightText(activity.getString(R.string.connect_media_download_now));
            // While selecting, pull-to-refresh is off; a refresh loads page 0, which clears photos
            // and the selected items with them.
            activity.refreshLayout.setEnableRefresh(false);
            // Every row is rebound so each picks up the new selectionMode.
            activity.adapter.notifyDataSetChanged();
            return;
        }
        // Collects the checked photos in list order, e.g. with items 0 to 9 and items 2 and 7
        // checked, chosen holds those two in that order.
        ArrayList<SelectableFileBean> chosen = new ArrayList<>();
        for (SelectableFileBean file : activity.photos) {
            if (file.isSelected()) {
                chosen.add(file);
            }
        }
        // With nothing checked the click is ignored and selection mode stays on.
        if (chosen.isEmpty()) {
            return;
        }
        activity.startActivity(new Intent(activity, PhotoDownloadActivity.class)
                .putParcelableArrayListExtra("files", chosen)
                .putExtra("hmd_device_sn", activity.deviceSn));
        // Selection mode is left only after the download screen has been started, and unlike a row
        // tap no current_position is passed.
        activity.resetSelectionUi();
    }
}
