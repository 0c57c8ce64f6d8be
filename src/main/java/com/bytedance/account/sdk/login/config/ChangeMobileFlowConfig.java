/*
 * Adds nothing to BaseConfig. Its Builder only fixes the builder type for chaining and builds, and
 * getDefault builds one with no settings changed.
 */
package com.bytedance.account.sdk.login.config;

/**
 * Config of the change-mobile flow: only the base settings.
 */
public class ChangeMobileFlowConfig extends BaseConfig {
    public ChangeMobileFlowConfig(ChangeMobileFlowConfig.Builder builder) {
        super(builder);
    }

    public static ChangeMobileFlowConfig getDefault() {
        return new ChangeMobileFlowConfig.Builder().build();
    }

    public static class Builder extends BaseConfig.Builder<ChangeMobileFlowConfig.Builder> {
        public ChangeMobileFlowConfig build() {
            return new ChangeMobileFlowConfig(this);
        }
    }
}
