// Stand-in for the account SDK: extra data of a saved login.
package com.bytedance.sdk.account.save.entity;

public interface Ext {
    Integer getCountryCode();
}
