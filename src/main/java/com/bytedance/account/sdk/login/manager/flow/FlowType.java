/*
 * Lists the account flows; startAction sends each value's ordinal, so their order matters.
 */
package com.bytedance.account.sdk.login.manager.flow;

public enum FlowType {
    LOGIN,
    BIND_MOBILE,
    CHANGE_MOBILE,
    CHANGE_PASSWORD,
    REGISTER;
}
