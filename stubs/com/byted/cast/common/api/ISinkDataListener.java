// Stand-in for the casting SDK's sink data callback: the audio and video a sender streams, and its latency.
package com.byted.cast.common.api;

import java.util.HashMap;

public interface ISinkDataListener {
    void onAudioOutput(String ip, CodecType.ACODEC_ID codecId, byte[] buffer, int sampleRate, int channel, int bitwidth, int bitrates, long timestampUs);

    void onNotifyLatency(String ip, Long frameIndex, HashMap<String, Long> latency);

    void onVideoOutput(String ip, CodecType.VCODEC_ID codecId, byte[] buffer, int width, int height, long timestampUs, int extra);
}
