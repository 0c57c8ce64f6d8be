// Stand-in for the RTC SDK: the room options given to joinRoom.
package com.ss.bytertc.engine;

import com.ss.bytertc.engine.type.ChannelProfile;

public class RTCRoomConfig {
    public final ChannelProfile profile;
    public final boolean autoPublish;
    public final boolean autoSubscribeAudio;
    public final boolean autoSubscribeVideo;

    public RTCRoomConfig(ChannelProfile profile, boolean autoPublish, boolean autoSubscribeAudio, boolean autoSubscribeVideo) {
        this.profile = profile;
        this.autoPublish = autoPublish;
        this.autoSubscribeAudio = autoSubscribeAudio;
        this.autoSubscribeVideo = autoSubscribeVideo;
    }
}
