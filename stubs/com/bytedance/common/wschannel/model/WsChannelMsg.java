// Stand-in for the frontier ws channel SDK: one message on a channel (service, method, payload, headers).
package com.bytedance.common.wschannel.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class WsChannelMsg {
    private int channelId;
    private long logId;
    private long seqId;
    private int service;
    private int method;
    private byte[] payload;
    private String payloadType;
    private String payloadEncoding;
    private final Map<String, String> headers = new LinkedHashMap<>();

    public int getChannelId() { return channelId; }
    public long getLogId() { return logId; }
    public long getSeqId() { return seqId; }
    public int getService() { return service; }
    public int getMethod() { return method; }
    public byte[] getPayload() { return payload; }
    public String getPayloadType() { return payloadType; }
    public String getPayloadEncoding() { return payloadEncoding; }
    public Map<String, String> getMsgHeaders() { return headers; }

    public static final class Builder {
        private final WsChannelMsg msg = new WsChannelMsg();

        public static Builder create(int channelId) {
            Builder builder = new Builder();
            builder.msg.channelId = channelId;
            return builder;
        }

        public Builder setLogId(long logId) { msg.logId = logId; return this; }
        public Builder setSeqId(long seqId) { msg.seqId = seqId; return this; }
        public Builder setService(int service) { msg.service = service; return this; }
        public Builder setMethod(int method) { msg.method = method; return this; }
        public Builder setPayload(byte[] payload) { msg.payload = payload; return this; }
        public Builder setPayloadType(String type) { msg.payloadType = type; return this; }
        public Builder setPayloadEncoding(String encoding) { msg.payloadEncoding = encoding; return this; }
        public Builder addMsgHeader(String key, String value) { msg.headers.put(key, value); return this; }
        public WsChannelMsg build() { return msg; }
    }
}
