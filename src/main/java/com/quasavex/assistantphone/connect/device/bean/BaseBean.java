/*
 * Holds a server response envelope that Gson fills from the "data", "ret_code" and "ret_msg" keys.
 * Callers read the payload with getData and check the outcome with isSuccess. getCode and getMsg
 * return an empty string where the raw getters would return null.
 */
package com.quasavex.assistantphone.connect.device.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import kotlin.text.StringsKt;

/**
 * 网络请求回包实体
 */
@Keep
public final class BaseBean<T> {

    @SerializedName(value = "data")
    private final T data;

    @SerializedName(value = "ret_code")
    private final String retCode;

    @SerializedName(value = "ret_msg")
    private final String retMsg;

    public BaseBean(T data, String retCode, String retMsg) {
        this.data = data;
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    /**
     * The default constructor leaves data null and sets code and message to empty strings.
     */
    public BaseBean() {
        this(null, "", "");
    }

    public T getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getCode() {
        return retCode == null ? "" : retCode;
    }

    public String getMsg() {
        return retMsg == null ? "" : retMsg;
    }


    public boolean isSuccess() {
        // The comparison ignores case, so "SUCCESS" also counts, and a null retCode gives false.
        return StringsKt.equals("success", retCode, true);
    }

    @Override
    public String toString() {
        return "BaseBean(data=" + data + ", errMsg='" + retMsg + "', errNo=" + retCode + ')';
    }

}
