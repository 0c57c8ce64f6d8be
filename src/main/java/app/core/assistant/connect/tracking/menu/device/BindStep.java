package app.core.assistant.connect.tracking.menu.device;

/**
 * The headset features of the device pages, each with the name its events carry.
 */
public enum BindStep {
    Cast("screen_cast"),
    CoRecording("co_recording"),
    MRC("mrc"),
    MediaRecords("media_records"),
    MirrorCasting("mirror_casting"),
    PhoneAlbum("phone_album"),
    PhoneNotification("phone_notification"),
    RemoveDevice("remove_device"),
    SendLink("send_link"),
    SetWifi("set_wifi"),
    VideoTo3D("video_to_3d");

    private final String trackName;

    BindStep(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackName() {
        return trackName;
    }
}
