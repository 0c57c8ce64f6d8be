/*
 * Binds each GalleryItem to a swipeable row in an upload list. The row shows a checkbox or an
 * action button, a thumbnail, duration, title, progress and byte counts. It also shows a status
 * label and a button icon, both chosen from the media's numeric status. Swipe open/closed state is
 * kept in a ViewBinderHelper keyed by the media's local id, so a recycled row shows the state of
 * its current item. Taps on the checkbox, delete button and action button go through
 * BaseQuickAdapter's child-click callbacks. Which of checkbox and action button is shown follows
 * each item's own editMode flag, not the adapter's field.
 */
package com.quasavex.assistantphone.connect.features.uploadgallery;

import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import app.permission.FormatUtils;
import app.pico.device.DeviceHelper;
import app.importalbum.stats.GalleryItem;

import com.chauthai.swipereveallayout.ViewBinderHelper;

import java.util.List;

public final class UploadGalleryAdapter extends BaseQuickAdapter<GalleryItem, BaseViewHolder> {
    public boolean editMode;
    /**
     * One helper is shared by all rows; its state is keyed by local id, so two items with the same
     * local id would share one swipe state.
     */
    public final ViewBinderHelper swipeStates = new ViewBinderHelper();

    public UploadGalleryAdapter(List<GalleryItem> data) {
        super(R.layout.connect_item_upload_gallery, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GalleryItem item) {
        SwipeRevealLayout swipeContainer = helper.getView(R.id.swipe_container);
        CheckBox selectedCheckbox = helper.getView(R.id.item_checkbox);
        ImageView itemThumbnail = helper.getView(R.id.item_thumbnail);
        TextView itemDuration = helper.getView(R.id.item_duration);
        TextView itemTitle = helper.getView(R.id.item_title);
        ProgressBar progressBar = helper.getView(R.id.item_progressbar);
        TextView itemStorage = helper.getView(R.id.item_storage);
        TextView itemStatus = helper.getView(R.id.item_status_label);
        Button itemActionBtn = helper.getView(R.id.item_action_btn);

        // Marks the label selected on every bind; a TextView set to marquee only scrolls while it
        // is selected.
        itemStatus.setSelected(true);

        // bind the swipe layout to the item's key and restore its saved swipe state.
        swipeStates.bind(swipeContainer, item.media.getLocalId());
        // A new listener is set on each bind, replacing the one from the row's previous item.
        swipeContainer.setSwipeListener(new ItemSwipeListener(item));

        // set listeners for Viewholder.
        helper.addOnClickListener(R.id.item_checkbox);
        // These ids are reported to the adapter's child-click listener, which decides what each
        // tap does.
        helper.addOnClickListener(R.id.item_delete_button);
        helper.addOnClickListener(R.id.item_action_btn);
        // set checkbox or pause button visibility by edit mode or not.
        selectedCheckbox.setVisibility(item.editMode ? View.VISIBLE : View.GONE);
        itemActionBtn.setVisibility(item.editMode ? View.GONE : View.VISIBLE);
        // set selected status.
        selectedCheckbox.setChecked(item.selected);
        // bind views.
        // no duration, so set duration view invisible.
        if (item.media.getFileDuration() != 0) {
            itemDuration.setVisibility(View.VISIBLE);
            itemDuration.setText(FormatUtils.formatDuration(item.media.getFileDuration()));
        } else {
            // A zero duration uses INVISIBLE rather than GONE, so the label keeps its space in the
            // layout.
            itemDuration.setVisibility(View.INVISIBLE);
        }
        Bitmap thumbnail = item.thumbnail;
        // without a thumbnail, show a placeholder and hide the duration.
        if (thumbnail != null) {
            itemThumbnail.setImageIcon(Icon.createWithBitmap(thumbnail));
        } else {
            itemThumbnail.setImageResource(R.drawable.bg_white_radius_8);
            // This runs after the duration check, so a missing thumbnail hides the duration even
            // when one is set.
            itemDuration.setVisibility(View.INVISIBLE);
        }
        // An empty title falls back to the media's local id.
        itemTitle.setText((item.title.length() > 0) ? item.title : item.media.getLocalId());
        // bind status changing views.
        progressBar.setProgress(item.progress);
        // Shows uploaded and total sizes as "uploaded / total", each formatted separately by
        // DeviceHelper.formatFileSize.
        itemStorage.setText(
                DeviceHelper.formatFileSize(item.media.getUploadedFileSize())
                        + " / " + DeviceHelper.formatFileSize(item.media.getTotalFileSize())
        );
        // Status 2 shows the speed formatted as a size per second, and status 4 picks an error
        // message. Any status outside 1 to 5 leaves the label text from the row's previous bind.
        switch (item.media.getStatus()) {
            case 1: // waiting
                itemStatus.setText(R.string.paio_upload_gallery_item_status_tip_waiting);
                break;
            case 2: // uploading
                itemStatus.setText(DeviceHelper.formatFileSize(item.speed) + "/s");
                break;
            case 3: // suspended
                itemStatus.setText(R.string.paio_upload_gallery_item_status_tip_suspended);
                break;
            case 4: // failed
                // Error codes 1020 and 1034 map to the no-exist message and 20113 maps to the
                // no-storage message. Every other code, including 0, shows the no-network message.
                int errCodeValue = item.errorCode;
                int errCode;
                if (errCodeValue == 1020 || errCodeValue == 1034) {
                    errCode = R.string.paio_upload_gallery_notification_subtitle_no_exist;
                } else if (errCodeValue == 20113) {
                    errCode = R.string.paio_upload_gallery_notification_subtitle_no_storage;
                } else {
                    errCode = R.string.paio_upload_gallery_notification_subtitle_no_network;
                }
                itemStatus.setText(errCode);
                break;
            case 5: // success
                itemStatus.setText(R.string.paio_upload_gallery_item_status_tip_success);
                break;
        }

        // Only status 4 turns the label red; every other status, including unknown ones, uses the
        // normal text colour.
        itemStatus.setTextColor(
                (item.media.getStatus() != 4)
                        ? LaunchApplication.getContext().getColor(com.bytedance.mpaas.share.R.color.color_pico_text_3)
                        : LaunchApplication.getContext().getColor(com.bytedance.mpaas.share.R.color.color_pico_red_6)
        );

        // Set correct Icon for Upload Button by UploadStatus.
        int btnIconId = 0;
        // Statuses 1, 3 and 5 share the paused icon, 2 shows proceed and 4 shows retry.
        switch (item.media.getStatus()) {
            case 1:
                btnIconId = R.drawable.icon_upload_paused;
                break;
            case 2:
                btnIconId = R.drawable.icon_upload_proceed;
                break;
            case 3:
                btnIconId = R.drawable.icon_upload_paused;
                break;
            case 4:
                btnIconId = R.drawable.icon_upload_retry;
                break;
            case 5:
                btnIconId = R.drawable.icon_upload_paused;
                break;
            default:
                // An unknown status returns before the background is set, so a recycled row keeps
                // the icon from its earlier item.
                return;
        }
        itemActionBtn.setBackgroundResource(btnIconId);
    }

}
