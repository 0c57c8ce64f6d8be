package com.bytedance.account.sdk.login.config;

/**
 * Config of the bind-mobile and change-password flows: only the base settings.
 */
public class CommonFlowConfig extends BaseConfig {
    public CommonFlowConfig(CommonFlowConfig.Builder builder) {
        super(builder);
    }

    public static CommonFlowConfig getDefault() {
        return new CommonFlowConfig.Builder().build();
    }

    public static class Builder extends BaseConfig.Builder<CommonFlowConfig.Builder> {
        public CommonFlowConfig build() {
            return new CommonFlowConfig(this);
        }
    }
}
