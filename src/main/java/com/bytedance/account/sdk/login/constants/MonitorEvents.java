/*
 * Event names reported to monitoring; one covers email verification codes.
 */
package com.bytedance.account.sdk.login.constants;

public interface MonitorEvents {

    /**
     * 邮箱相关事件
     */
    String EMAIL_VERIFICATION = "email_code";
}
