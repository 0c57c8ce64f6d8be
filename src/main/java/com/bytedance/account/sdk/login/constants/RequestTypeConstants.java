/*
 * Integer identifiers for account request types, covering SMS, carrier one-tap, third-party,
 * share, password and email login, plus mobile binding, mobile change and password reset or
 * change.
 */
package com.bytedance.account.sdk.login.constants;

/**
 * Values run without gaps from 100 to 123, one per constant, so each request type has its own
 * number and 124 is the next free value. The types ending in CONTINUE repeat an SMS, one-tap or
 * third-party login after an earlier step, and each has a number separate from the first
 * attempt's, so the two stay distinguishable.
 */
public interface RequestTypeConstants {
    /**
     * 获取短信验证码 100
     */
    int GET_SMS_CODE = 100;

    /**
     * 短信登录 101
     */
    int SMS_LOGIN = 101;

    /**
     * 一键登录换取运营商token 102
     */
    int GET_CARRIER_TOKEN = 102;

    /**
     * 运营商一键登录 103
     */
    int MOBILE_ONE_LOGIN = 103;

    /**
     * 第三方平台登录 104
     */
    int THIRD_PARTY_LOGIN = 104;


    /**
     * 安全环境一键登录 105
     */
    int SAFE_ENV_ONE_LOGIN = 105;

    /**
     * 分享登录 106
     */
    int SHARE_LOGIN = 106;

    /**
     * 一键登录绑定手机号 107
     */
    int MOBILE_ONE_BIND = 107;

    /**
     * 短信绑定手机号 108
     */
    int SMS_BIND = 108;

    /**
     * 手机号密码登录
     */
    int PASSWORD_LOGIN = 109;

    /**
     * 校验原手机号 110
     */
    int VALIDATE_ORIGINAL_MOBILE = 110;

    /**
     * 更换新手机号 111
     */
    int CHANGE_NEW_MOBILE = 111;

    /**
     * 通过手机号重置密码 112
     */
    int RESET_PASSPORT_BY_MOBILE = 112;

    /**
     * 通过邮箱重置密码 113
     */
    int RESET_PASSPORT_BY_EMAIL = 113;

    /**
     * 通过手机号修改密码 114
     */
    int CHANGE_PASSPORT_BY_MOBILE = 114;

    /**
     *  通过邮箱修改密码 115
     */
    int CHANGE_PASSPORT_BY_EMAIL = 115;

    /**
     * 短信登录不验证: 116
     */
    int SMS_LOGIN_CONTINUE = 116;

    /**
     * 一键登录错误，继续登录 117
     */
    int ONE_KEY_LOGIN_CONTINUE = 117;


    /**
     * 第三方平台登录不验证 118
     */
    int THIRD_PARTY_LOGIN_CONTINUE = 118;


    /**
     * 通过验证票据登录 119
     */
    int LOGIN_BY_VERIFY_TICKET = 119;

    /**
     * 下发邮箱验证码
     */
    int EMAIL_SEND_CODE = 120;

    /**
     * 验证邮箱和验证码登录
     */
    int LOGIN_BY_EMAIL_VERIFY_CODE = 121;


    /**
     * 使用邮箱验证码注册
     */
    int REGISTER_BY_EMAIL_VERIFY_CODE = 122;

    /**
     * 使用邮箱密码登录
     */
    int EMAIL_PASSWORD_LOGIN = 123;
}
