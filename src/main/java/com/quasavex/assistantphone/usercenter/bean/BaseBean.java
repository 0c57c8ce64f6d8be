package com.quasavex.assistantphone.usercenter.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The passport server's answer envelope: code 0 is success, data the payload, em the error text.
 */
@Keep
public class BaseBean<T> {
    @SerializedName("code")
    public int code;
    @SerializedName("data")
    public T data;
    @SerializedName("em")
    public String em;
    @SerializedName("et")
    public String et;

    public boolean isSuccess() {
        return code == 0;
    }

    public T getData() {
        return data;
    }
}
