// Stand-in for the media player's attach listener: told when a media view is attached, detached or scrolled in or out of sight.
package vendor.media.player.core.api;

import com.ss.android.videoshop.mediaview.SimpleMediaView;

public abstract class AttachListener {
    public abstract void attachCurrent(SimpleMediaView videoView);

    public abstract void detachCurrent(SimpleMediaView videoView);

    public abstract void onScrollVisibilityChange(SimpleMediaView videoView, boolean isVisible);
}
