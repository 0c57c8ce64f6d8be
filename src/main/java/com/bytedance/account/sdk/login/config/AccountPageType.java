package com.bytedance.account.sdk.login.config;

/**
 * 用户页面类型
 *
 */
public interface AccountPageType {
    /**
     * 修改手机号页入口
     */
    int CHANGE_MOBILE = 100;
    /**
     * 修改手机号后验证码校验页
     */
    int CHANGE_MOBILE_SMS_CODE_INPUT = CHANGE_MOBILE * 10 + 1;
    /**
     * 修改密码页入口
     */
    int CHANGE_PASSWORD = 101;
    /**
     * 修改密码后验证码校验页
     */
    int CHANGE_PASSWORD_CODE_INPUT = 1002;
    /**
     * 一次性验证码校验页
     */
    int SMS_CODE_INPUT = 1000;
    /**
     * 使用密码登录页
     */
    int PASSWORD_LOGIN = 5;
    /**
     * 使用安全环境登录页
     */
    int SAFE_ENV_LOGIN = 1;
    /**
     * 分享登录页
     */
    int SHARE_LOGIN = 2;
    /**
     * 使用一键登录页
     */
    int MOBILE_ONE_LOGIN = 3;
    /**
     * 使用短信验证码登录页
     */
    int MOBILE_SMS_LOGIN = 4;
    /**
     * 使用邮箱验证码登录页
     */
    int EMAIL_VERIFY_LOGIN = 6;
    /**
     * 一键绑定手机号页
     */
    int MOBILE_ONE_BIND = 50;
    /**
     * 短信绑定手机号页
     */
    int MOBILE_SMS_BIND = 51;
    /**
     * 注册邮箱inputAccount页
     */
    int EMAIL_REGISTER = 2000;
}
