/*
 * Gson model holding two int values, time and timestamp; because they are primitives, a key
 * missing from the JSON leaves the value at 0.
 */
package com.quasavex.assistantphone.base.bean.v2;

import com.google.gson.annotations.SerializedName;

public class OnLineReportBean {

    @SerializedName("time")
    private int time;
    @SerializedName("timestamp")
    private int timestamp;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

}
