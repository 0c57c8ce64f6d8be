// Stand-in for the push SDK: an outcome code with message; for a pull the code's bit 1 asks the red badge, bit 16 the local push.
package com.bytedance.common.model;

public class Result {
    private int code;
    private int detailCode;
    private String message = "";
    private long requestId;

    public Result withCode(int code) { this.code = code; return this; }
    public Result withDetailCode(int detailCode) { this.detailCode = detailCode; return this; }
    public Result withMessage(String message) { this.message = message; return this; }
    public Result withRequestId(long requestId) { this.requestId = requestId; return this; }

    public int getCode() { return code; }
    public int getDetailCode() { return detailCode; }
    public String getMessage() { return message; }
    public long getRequestId() { return requestId; }

    public boolean allowRequestPull() { return code > 0; }
    public boolean allowRequestRedBadge() { return code > 0 && (code & 1) == 1; }
    public boolean allowRequestLocalPush() { return code > 0 && (code & 16) == 16; }
}
