/*
 * Holds the bridge start-up settings in nullable fields, which are filled once through the nested
 * Builder and read back through getters. Each Boolean getter turns an unset (null) value into
 * false, so callers never unbox a null. The Builder starts ignoreNameSpace at true, while every
 * other flag starts null and therefore reads as false.
 */
package com.bytedance.sdk.bridge;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.bridge.api.BridgeMonitorInterceptor;

/**
 * Bridge 初始化配置，构造器私有，外部只能使用 Builder 构建。
 */
public class BridgeConfig {
    /**
     * The Boolean fields stay null when the Builder never set them; the getters below supply the
     * fallback.
     */
    private Boolean isDebug;
    private String schema;
    private Boolean ignoreNameSpace;
    private Boolean jsCallSuccessCostEnable;
    private Boolean isCompatiblePreLoadWebview;
    private BridgeMonitorInterceptor bridgeMonitorInterceptor;
    private Context application;

    private BridgeConfig(Boolean isDebug, String schema, Boolean ignoreNameSpace, Boolean jsCallSuccessCostEnable, Boolean isCompatiblePreLoadWebview, BridgeMonitorInterceptor bridgeMonitorInterceptor, Context application) {
        this.isDebug = isDebug;
        this.schema = schema;
        this.ignoreNameSpace = ignoreNameSpace;
        this.jsCallSuccessCostEnable = jsCallSuccessCostEnable;
        this.isCompatiblePreLoadWebview = isCompatiblePreLoadWebview;
        this.bridgeMonitorInterceptor = bridgeMonitorInterceptor;
        this.application = application;
    }

    public Context getApplication() {
        return application;
    }

    /**
     * Returns null when the Builder was never given an interceptor, so callers must check before
     * use.
     */
    @Nullable
    public BridgeMonitorInterceptor getBridgeMonitorInterceptor() {
        return bridgeMonitorInterceptor;
    }

    public String getSchema() {
        return schema;
    }

    /**
     * 是否兼容预加载
     */
    public Boolean isCompatiblePreLoadWebview() {
        return isCompatiblePreLoadWebview == null ? false : isCompatiblePreLoadWebview;
    }

    public Boolean isDebug() {
        // Example: a Builder that never calls isDebug(...) leaves this field null, and this
        // returns false.
        return isDebug == null ? false : isDebug;
    }

    /**
     * 是否忽略 namespace
     */
    public Boolean isIgnoreNameSpace() {
        // Null reads as false here, but the Builder defaults this field to true, so null only
        // arrives when setIgnoreNameSpace(null) is called explicitly.
        return ignoreNameSpace == null ? false : ignoreNameSpace;
    }

    public Boolean jsCallSuccessCostEnable() {
        return jsCallSuccessCostEnable == null ? false : jsCallSuccessCostEnable;
    }

    public static class Builder {
        private Boolean isDebug;
        private String schema;
        /**
         * This is the only flag with a non-null default: a config built without setIgnoreNameSpace
         * reports isIgnoreNameSpace() as true.
         */
        private Boolean ignoreNameSpace = true;
        private Boolean jsCallSuccessCostEnable;
        private Boolean isCompatiblePreLoadWebview;
        private BridgeMonitorInterceptor bridgeMonitorInterceptor;
        private Context application;

        public Builder bridgeMonitorInterceptor(BridgeMonitorInterceptor bridgeMonitorInterceptor) {
            this.bridgeMonitorInterceptor = bridgeMonitorInterceptor;
            return this;
        }

        /**
         * Passes the current Builder values to the private constructor. Calling build again after
         * more setter calls gives a separate config, and configs built earlier keep their field
         * values.
         */
        public BridgeConfig build() {
            return new BridgeConfig(isDebug, schema, ignoreNameSpace, jsCallSuccessCostEnable, isCompatiblePreLoadWebview, bridgeMonitorInterceptor, application);
        }

        /**
         * 设置是否兼容预加载
         */
        public Builder isCompatiblePreLoadWebview(Boolean isCompatiblePreLoadWebview) {
            this.isCompatiblePreLoadWebview = isCompatiblePreLoadWebview;
            return this;
        }

        public Builder isDebug(Boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }
        public Builder jsCallSuccessCostEnable(Boolean jsCallSuccessCostEnable) {
            this.jsCallSuccessCostEnable = jsCallSuccessCostEnable;
            return this;
        }

        public Builder setApplication(Context application) {
            this.application = application;
            return this;
        }

        /**
         * 设置是否忽略 namespace
         */
        public Builder setIgnoreNameSpace(Boolean ignoreNameSpace) {
            this.ignoreNameSpace = ignoreNameSpace;
            return this;
        }

        /**
         * 设置schema
         */
        @Deprecated
        public Builder setSchema(String schema) {
            this.schema = schema;
            return this;
        }
    }
}
