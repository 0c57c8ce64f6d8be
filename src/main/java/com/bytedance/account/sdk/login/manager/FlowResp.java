/*
 * Plain result object that a flow hands to its listeners on finish or error. The static factories
 * fill either the success flag or the error code and message, plus an optional platform.
 */
package com.bytedance.account.sdk.login.manager;

/**
 * 流程的返回
 */
public class FlowResp {
    public int code;
    public String message;
    public boolean success;
    public String platform;

    /**
     * Leaves code at 0 and message and platform null.
     */
    public static FlowResp success(boolean success) {
        FlowResp flowResp = new FlowResp();
        flowResp.success = success;
        return flowResp;
    }

    public static FlowResp success(String platform, boolean success) {
        FlowResp flowResp = new FlowResp();
        flowResp.success = success;
        flowResp.platform = platform;
        return flowResp;
    }

    /**
     * Leaves success false, so onFinish listeners given this response see a failed flow.
     */
    public static FlowResp error(String platform, int code, String message) {
        FlowResp flowResp = new FlowResp();
        flowResp.code = code;
        flowResp.message = message;
        flowResp.platform = platform;
        return flowResp;
    }

    /**
     * Like the three-argument error factory but with platform left null.
     */
    public static FlowResp error(int code, String message) {
        FlowResp flowResp = new FlowResp();
        flowResp.code = code;
        flowResp.message = message;
        return flowResp;
    }
}
