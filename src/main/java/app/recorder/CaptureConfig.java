/*
 * Holds audio capture settings as public mutable fields with defaults: 44100 Hz, 16-bit, one
 * channel, buffer size 256, AGC on, and noise suppression and echo cancellation off.
 */
package app.recorder;

import android.media.projection.MediaProjection;

public class CaptureConfig {
    public CaptureConfig(Builder builder) { }
    public CaptureConfig () {}

    public enum SampleFormat {
        TEAudSmpFmt_U8,
        TEAudSmpFmt_S16,
        TEAudSmpFmt_S32,
        TEAudSmpFmt_FLT,
        TEAudSmpFmt_DBL,
        TEAudSmpFmt_U8P,
        TEAudSmpFmt_S16P,
        TEAudSmpFmt_S32P,
        TEAudSmpFmt_FLTP,
        TEAudSmpFmt_DBLP,
        TEAudSmpFmt_Count
    }

    public int   channelLayout = 2;             // 通道布局
    public int   sampleRate = 44100;            // 采样频率
    /**
     * With the defaults of 44100 Hz, 16 bits and one channel, raw PCM comes to 44100 × 2 × 1 =
     * 88200 bytes per second.
     */
    public int   bitDepth = 16;                 // 采样深度
    public int   channelCount = 1;              // 单/双声道
    public int   audioSource = 0;               // 录音源
    public int   bufferSize = 256;              // 缓冲区大小
    /**
     * Defaults to TEAudSmpFmt_Count, the last constant, which follows the ten concrete formats.
     */
    public SampleFormat sampleFormat = SampleFormat.TEAudSmpFmt_Count;

    // 降噪
    public boolean noiseSuppression = false;

    // 回音消除
    public boolean echoCancellation = false;

    // 自动增益均衡AGC
    public boolean autoGainControl = true;

    // 录屏/录音
    public MediaProjection mediaProjection = null;

}
