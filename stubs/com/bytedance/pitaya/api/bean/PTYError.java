// Stand-in for the Pitaya on-device ML SDK: a setup or run error.
package com.bytedance.pitaya.api.bean;

public class PTYError {
    public final int code;
    public final String message;

    public PTYError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "PTYError(" + code + ", " + message + ")";
    }
}
