/*
 * Turns a row-became-visible notice from RecyclerViewItemVisibleDelegate into one show_hmd_media
 * event for the PhotoActivity item at that position.
 */
package app.main.connect.phone.media.gallery;

import com.quasavex.assistantphone.connect.bean.SelectableFileBean;
import com.quasavex.assistantphone.connect.features.gallery.PhotoActivity;
import com.quasavex.assistantphone.connect.features.gallery.statistics.RecyclerViewItemVisibleDelegate;

import app.analytics.EventTracker;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Reports each headset photo or video the first time it is shown in the list. */
public final class PhotoItemVisibleListener implements RecyclerViewItemVisibleDelegate.ItemVisibleListener {
    public final PhotoActivity activity;

    public PhotoItemVisibleListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemVisible(int position) {
        // Only the upper bound is checked; a position at or past the end, such as after the list
        // was cleared, sends nothing.
        if (position >= this.activity.photos.size()) {
            return;
        }
        SelectableFileBean file = this.activity.photos.get(position);
        // rank is 1-based, so position 0 is reported as rank 1 and position 4 as rank 5;
        // media_type comes from isVideo.
        EventTracker.INSTANCE.track("show_hmd_media", MapsKt.mapOf(new Pair<>("media_type", file.isVideo() ? "video" : "photo"),
                new Pair<>("rank", position + 1)));
    }
}
