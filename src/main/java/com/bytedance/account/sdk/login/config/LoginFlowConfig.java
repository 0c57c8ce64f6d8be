package com.bytedance.account.sdk.login.config;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Configuration of the login flow: initial page, UI type, enter method
 * and the register flow to use.
 *
 */
public class LoginFlowConfig extends BaseConfig {
    /**
     * extra parameters passed to the flow
     */
    private final Bundle mArgs;
    /**
     * which way use to enter the flow
     */
    private final String mEnterMethod;
    /**
     * the page which control the flow use to show
     */
    private final int mLoginPage;
    /**
     * the config used for the register flow
     */
    private final RegisterFlowConfig mRegisterFlowConfig;
    /**
     * the flow's unique session id
     */
    private final String mSessionString;
    /**
     * the type which account UI used
     */
    private final String mUiType;

    /**
     * A null or empty UI type becomes "fullscreen". A page of -1 or below becomes 1
     * (AccountPageType.SAFE_ENV_LOGIN). 0 and every other value pass through unchecked.
     */
    public LoginFlowConfig(LoginFlowConfig.Builder builder) {
        super(builder);
        mEnterMethod = builder.enterMethod;
        mUiType = TextUtils.isEmpty(builder.uiType) ? "fullscreen" : builder.uiType;
        mLoginPage = builder.loginPage <= -1 ? 1 : builder.loginPage;
        // Every construction draws a new random session id, so two build() calls on the same
        // builder give two different sessions.
        mSessionString = UUID.randomUUID().toString();
        mRegisterFlowConfig = builder.registerFlowConfig;
        mArgs = builder.args;
    }

    /**
     * Each call returns a new instance with its own session id. Nothing is cached, and since no UI
     * config is set, the global one is left as it is.
     */
    public static LoginFlowConfig getDefault() {
        return new LoginFlowConfig.Builder().build();
    }

    /**
     * 界面展示类型，未设置时为 fullscreen
     */
    public String getUiType() {
        return mUiType;
    }


    public Bundle getArgs() {
        return mArgs;
    }

    public String getEnterMethod() {
        return mEnterMethod;
    }

    public int getLoginPage() {
        return mLoginPage;
    }

    public RegisterFlowConfig getRegisterFlowConfig() {
        return mRegisterFlowConfig;
    }

    public String getSessionString() {
        return mSessionString;
    }


    /**
     * Unset fields stay null, except loginPage, which the constructor maps to a default page.
     */
    public static class Builder extends BaseConfig.Builder<LoginFlowConfig.Builder> {
        private Bundle args;
        private String enterMethod;
        private String uiType;
        private int loginPage = -1;         //-1 是默认值
        private RegisterFlowConfig registerFlowConfig;

        public LoginFlowConfig build() {
            return new LoginFlowConfig(this);
        }
        public LoginFlowConfig.Builder setEnterMethod(String enterMethod) {
            this.enterMethod = enterMethod;
            return this;
        }
        /**
         * set which page to show
         */
        public LoginFlowConfig.Builder setLoginPage(int loginPage) {
            this.loginPage = loginPage;
            return this;
        }
        public LoginFlowConfig.Builder setParams(Bundle args) {
            this.args = args;
            return this;
        }
        public LoginFlowConfig.Builder setRegisterFlowConfig(RegisterFlowConfig registerFlowConfig) {
            this.registerFlowConfig = registerFlowConfig;
            return this;
        }
        public LoginFlowConfig.Builder setUiType(String uiType) {
            this.uiType = uiType;
            return this;
        }
    }
}
