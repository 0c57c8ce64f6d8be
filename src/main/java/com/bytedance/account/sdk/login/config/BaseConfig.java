/*
 * Holds the settings that login and register flow configs share, copied once from a self-typed
 * builder whose setters return the subclass builder, so chained calls keep the concrete type. The
 * constructor has side effects on process-wide state: a UI config set on the builder is written
 * into the current InitParams instead of being kept on this object. An error interceptor left
 * unset is read from those same params at construction time, so changing the global interceptor
 * later does not reach configs already built.
 */
package com.bytedance.account.sdk.login.config;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.listener.FlowListener;
import com.bytedance.account.sdk.login.listener.RequestInterceptor;

public class BaseConfig {
    private final String mEnterFrom;
    private final FlowListener mFlowListener;
    private final RequestInterceptor.ErrorInterceptor mErrorInterceptor;

    /**
     * Subclass constructors pass their own builder here through super, before they copy their own
     * fields.
     */
    public <T extends Builder<T>> BaseConfig(T builder) {
        this.mEnterFrom = builder.enterFrom;
        this.mFlowListener = builder.flowListener;
        // Only a non-null UI config replaces the global one, so leaving it unset keeps whatever
        // was registered earlier.
        if (builder.uiConfigEntity != null){
            InitParams.getCurrentParams().setCustomUiConfig(builder.uiConfigEntity);
        }
        this.mErrorInterceptor = (builder.errorInterceptor == null ? InitParams.getCurrentParams().getErrorInterceptor() : builder.errorInterceptor);
    }

    public String getEnterFrom() {
        return mEnterFrom;
    }

    /**
     * Falls back to the global error interceptor when none was set on the builder.
     */
    public RequestInterceptor.ErrorInterceptor getErrorInterceptor() {
        return mErrorInterceptor;
    }

    public FlowListener getFlowListener() {
        return mFlowListener;
    }


    /**
     * The recursive bound lets each setter return T, so a subclass builder's own setters can
     * follow a base setter in one chain; the casts hold because each subclass names itself as T.
     */
    public static class Builder<T extends Builder<T>> {
        public String enterFrom;
        public FlowListener flowListener;
        public RequestInterceptor.ErrorInterceptor errorInterceptor;
        public UiConfigEntity uiConfigEntity;

        public T setCustomUiConfig(UiConfigEntity uiConfigEntity){
            this.uiConfigEntity = uiConfigEntity;
            return (T) this;
        }

        public T setEnterFrom(String enterFrom) {
            this.enterFrom = enterFrom;
            return (T) this;
        }

        public T setErrorInterceptor(RequestInterceptor.ErrorInterceptor errorInterceptor) {
            this.errorInterceptor = errorInterceptor;
            return (T) this;
        }

        public T setFlowListener(FlowListener flowListener) {
            this.flowListener = flowListener;
            return (T) this;
        }
    }
}
