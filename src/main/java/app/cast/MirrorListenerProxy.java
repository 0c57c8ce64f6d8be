/*
 * Forwards every mirror callback from the cast sink to one client listener, unchanged and on the
 * calling thread. Each of the ten overrides makes exactly one call on client with the same
 * arguments, so whatever the client does with audio, video, latency or statistics runs inside the
 * sink's own callback.
 */
package app.cast;

import com.byted.cast.common.api.CodecType;
import com.byted.cast.common.sink.CastInfo;
import com.byted.cast.common.sink.IMirrorListener;
import com.byted.cast.common.sink.Statistics;

import java.util.HashMap;

/**
 * Set on the service's sinks; hands each mirror callback on to the client.
 */
public class MirrorListenerProxy implements IMirrorListener {
    public final CastSinkService service;
    /**
     * Must not be null: every override calls it without a check, unlike ServerListenerProxy, which
     * checks its target on each event.
     */
    public final IMirrorListener client;

    /**
     * The client is fixed at construction, so sending callbacks somewhere else takes a new proxy.
     */
    public MirrorListenerProxy(CastSinkService service, IMirrorListener client) {
        this.service = service;
        this.client = client;
    }

    @Override
    public void onCast(int type, CastInfo castInfo) {
        client.onCast(type, castInfo);
    }

    @Override
    public void onAudioOutput(String clientId, CodecType.ACODEC_ID codecId, byte[] data, int dataType, int sampleRate,
            int channels, int sampleHt, long pts) {
        // The byte array is passed on as is, not copied, so the client sees the same buffer the
        // sink handed in.
        client.onAudioOutput(clientId, codecId, data, dataType, sampleRate, channels, sampleHt, pts);
    }

    @Override
    public void onVideoOutput(String clientId, CodecType.VCODEC_ID codecId, byte[] data, int width, int height,
            long pts, int dataType) {
        client.onVideoOutput(clientId, codecId, data, width, height, pts, dataType);
    }

    @Override
    public void onNotifyLatency(String ip, Long frameIndex, HashMap<String, Long> latency) {
        client.onNotifyLatency(ip, frameIndex, latency);
    }

    @Override
    public void onError(String ip, int code, String msg) {
        client.onError(ip, code, msg);
    }

    @Override
    public void onInviteResult(boolean result) {
        client.onInviteResult(result);
    }

    @Override
    public void onSinkLatencyStat(int latency, String ip, String recommendedBitrate) {
        client.onSinkLatencyStat(latency, ip, recommendedBitrate);
    }

    @Override
    public void onSinkStuckStat(int stuck, String ip, String recommendedBitrate) {
        client.onSinkStuckStat(stuck, ip, recommendedBitrate);
    }

    @Override
    public void onStatistics(Statistics statistics) {
        client.onStatistics(statistics);
    }

    @Override
    public void onVolume(String ip, int volume) {
        client.onVolume(ip, volume);
    }
}
