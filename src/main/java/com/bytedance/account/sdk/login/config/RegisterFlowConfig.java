/*
 * Carries the register flow settings: the shared base settings plus an extra bundle and a register
 * extra view type. from() rebuilds a builder from an existing config so a caller can change some
 * values and build a copy, and the type getter maps an unset type to NONE.
 */
package com.bytedance.account.sdk.login.config;

import android.os.Bundle;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.ui.register.view.extra.RegisterExtraType;

public class RegisterFlowConfig extends BaseConfig {
    /**
     * extra parameters passed to the flow
     */
    private final Bundle mArgs;
    /**
     * set what kind of view to show
     */
    private final RegisterExtraType mRegisterExtraType;

    /**
     * Because super runs first, a custom UI config on the builder is already pushed to the global
     * params before these fields are copied.
     */
    public RegisterFlowConfig(RegisterFlowConfig.Builder builder) {
        super(builder);
        mRegisterExtraType = builder.mRegisterExtraType;
        mArgs = builder.args;
    }

    public static RegisterFlowConfig getDefault() {
        return new RegisterFlowConfig.Builder().build();
    }

    public Bundle getArgs() {
        return mArgs;
    }

    public RegisterExtraType getRegisterExtraType() {
        // A null type is stored as given and mapped to NONE only here, so callers never see null
        // from this getter.
        return mRegisterExtraType == null ? RegisterExtraType.NONE : mRegisterExtraType;
    }

    public static class Builder extends BaseConfig.Builder<RegisterFlowConfig.Builder> {
        private Bundle args;
        private RegisterExtraType mRegisterExtraType;

        /**
         * A null config gives an empty builder. The error interceptor is not copied, so the copy's
         * constructor takes the global one again. The UI config is read from the global params, so
         * building the copy writes the same value back there when it is non-null. The raw type
         * field is copied, so an unset type stays null.
         */
        public static RegisterFlowConfig.Builder from(RegisterFlowConfig config) {
            if (config == null) {
                return new RegisterFlowConfig.Builder();
            } else {
                return new RegisterFlowConfig.Builder()
                        .setFlowListener(config.getFlowListener())
                        .setCustomUiConfig(InitParams.getCurrentParams().getCustomUiConfig())
                        .setEnterFrom(config.getEnterFrom())
                        .setParams(config.mArgs)
                        .setRegisterExtraType(config.mRegisterExtraType);
            }
        }

        public RegisterFlowConfig build() {
            return new RegisterFlowConfig(this);
        }

        public RegisterFlowConfig.Builder setParams(Bundle args) {
            this.args = args;
            return this;
        }

        /**
         * set what kind of view to show
         */
        public RegisterFlowConfig.Builder setRegisterExtraType(RegisterExtraType registerExtraType) {
            this.mRegisterExtraType = registerExtraType;
            return this;
        }
    }
}
