/*
 * Response wrapper holding an error number, a message and a payload. errno starts at 0, so an
 * instance never given an errno counts as success.
 */
package com.quasavex.assistantphone.bean;

public class BaseJson<T> {

    private int errno = 0;
    private String errmsg;
    private T data;

    public T getData() {
        return data;
    }

    public String getErrMsg() {
        return errmsg == null ? "" : errmsg;
    }

    public int getErrNo() {
        return errno;
    }


    public boolean isSuccess() {
        return getErrNo() == 0;
    }
}
