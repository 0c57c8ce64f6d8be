// Stand-in for the casting SDK's codec names of the streams a sink receives.
package com.byted.cast.common.api;

public final class CodecType {
    public enum ACODEC_ID { AAC, OPUS, PCM }

    public enum VCODEC_ID { H264, H265 }
}
