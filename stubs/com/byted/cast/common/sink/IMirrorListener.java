// Stand-in for the casting SDK's mirror listener: the casts, streams and stream stats a sink receives.
package com.byted.cast.common.sink;

import com.byted.cast.common.api.CodecType;

import java.util.HashMap;

public interface IMirrorListener {
    void onCast(int type, CastInfo castInfo);

    void onAudioOutput(String clientId, CodecType.ACODEC_ID codecId, byte[] data, int dataType, int sampleRate,
            int channels, int sampleHt, long pts);

    void onVideoOutput(String clientId, CodecType.VCODEC_ID codecId, byte[] data, int width, int height, long pts,
            int dataType);

    void onNotifyLatency(String ip, Long frameIndex, HashMap<String, Long> latency);

    void onError(String ip, int code, String msg);

    void onInviteResult(boolean result);

    void onSinkLatencyStat(int latency, String ip, String recommendedBitrate);

    void onSinkStuckStat(int stuck, String ip, String recommendedBitrate);

    void onStatistics(Statistics statistics);

    void onVolume(String ip, int volume);
}
