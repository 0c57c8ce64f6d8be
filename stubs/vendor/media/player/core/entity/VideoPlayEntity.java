// Stand-in for the media player's play entity: the source (local file, video id or URL) and start settings of one playback.
package vendor.media.player.core.entity;

import vendor.media.player.core.settings.PlaySettings;

public class VideoPlayEntity {
    public String fileUri;
    public String vid;
    public String directUrl;
    public String tag;
    public int startTime;
    public PlaySettings playAuthToken;
}
