package com.bytedance.account.sdk.login.entity.page;

/**
 * A page that shows the carriers' authentication terms, with their urls.
 */
public interface ICarrierProtocolConfig {
    String getMobileProtocolUrl();

    String getUnicomProtocolUrl();

    String getTelecomProtocolUrl();
}
