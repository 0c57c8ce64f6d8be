/*
 * Implements the cast SDK's sink data listener for diagnostics only. Each of the three callbacks
 * builds one text line from its arguments and writes it through LogUtils.dPico. A null codec ID
 * logs as an empty name and a null buffer as length 0, so neither stops a line from being written.
 */
package app.recorder.control;

import com.byted.cast.common.api.CodecType;
import com.byted.cast.common.api.ISinkDataListener;
import com.quasavex.mrc.business.utils.LogUtils;

import app.util.AppUtils2;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Logs each sink callback as one debug line under the tag "GardaLorSinkDataListener". Buffers are
 * only measured, never read.
 */
public final class SinkDataLogger implements ISinkDataListener {
    @Override
    public void onAudioOutput(String ip, CodecType.ACODEC_ID acodecId, byte[] buffer, int sampleRate, int channel, int bitwidth, int bitrates, long timestampUs) {
        LogUtils logUtils = LogUtils.INSTANCE;
        StringBuilder append = new StringBuilder().append("onAudioOutput ==> ip: ").append((Object) ip).append(", acodecId: ");
        // A null codec ID yields an empty name rather than the text null.
        String name = acodecId == null ? null : acodecId.name();
        if (name == null) {
            name = "";
        }
        // Each label passed here ends with the name of the value that comes next, so the following
        // call or append must supply that value in the same order.
        AppUtils2.appendMixedFive(append.append(name).append(", buffer.len: "), buffer == null ? 0 : buffer.length, ", sampleRate: ", sampleRate, ", channel: ");
        AppUtils2.appendMixedFive(append, channel, ", bitwidth: ", bitwidth, ", bitrates: ");
        logUtils.dPico("GardaLorSinkDataListener", append.append(bitrates).append(", timestampUs: ").append(timestampUs).toString());
    }

    @Override
    public void onNotifyLatency(String ip, Long frameIndex, HashMap<String, Long> latency) {
        StringBuilder builder = AppUtils2.newBuilderWith("onNotifyLatency ==> ");
        // A null frameIndex prints as null through stringPlus.
        builder.append(Intrinsics.stringPlus("ip: " + ip + ", ", Intrinsics.stringPlus("frameIndex: ", frameIndex)));
        // Stays null when the latency map is null, so the line ends after the frame index.
        Iterator<Map.Entry<String, Long>> it = null;
        if (latency != null) {
            Set<Map.Entry<String, Long>> entrySet = latency.entrySet();
            if (entrySet != null) {
                it = entrySet.iterator();
            }
        }
        if (it != null) {
            while (it.hasNext()) {
                Map.Entry<String, Long> next = it.next();
                // Each entry adds text such as ",  decode: 12" for key decode and value 12, in
                // HashMap iteration order, which is not fixed.
                builder.append(Intrinsics.stringPlus(",  " + next.getKey() + ": ", Long.valueOf(next.getValue().longValue())));
            }
        }
        LogUtils.INSTANCE.dPico("GardaLorSinkDataListener", builder.toString());
    }

    @Override
    public void onVideoOutput(String ip, CodecType.VCODEC_ID codecId, byte[] buffer, int width, int height, long timestampUs, int extra) {
        LogUtils logUtils = LogUtils.INSTANCE;
        StringBuilder append = new StringBuilder().append("onVideoOutput ==> ip: ").append((Object) ip).append(", vcodecId: ");
        String name = codecId == null ? null : codecId.name();
        if (name == null) {
            name = "";
        }
        // Uses the same label-then-value chaining as the audio line, and height and timestamp are
        // appended directly afterwards.
        AppUtils2.appendMixedFive(append.append(name).append(", data.len: "), buffer == null ? 0 : buffer.length, ", width: ", width, ", height: ");
        logUtils.dPico("GardaLorSinkDataListener", append.append(height).append(", timestampUs: ").append(timestampUs).toString());
    }
}
