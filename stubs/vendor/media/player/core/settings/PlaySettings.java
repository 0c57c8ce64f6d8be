// Stand-in for the media player's play settings: the render and audio options a playback starts with.
package vendor.media.player.core.settings;

public class PlaySettings {
    public final ResponseInfo responseInfo;
    public final Object extra;

    public PlaySettings(ResponseInfo responseInfo, Object extra) {
        this.responseInfo = responseInfo;
        this.extra = extra;
    }

    public static class ResponseInfo {
        public int textureLayout;
        public int configResolution;
        public boolean mute;
        public int volume;
    }
}
