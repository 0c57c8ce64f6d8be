/*
 * Bundles nine sub-configurations for a hybrid container into one object whose fields are set once
 * in the private constructor and then only read through getters. Values are gathered in a Builder:
 * the base info config is required and null-checked when the Builder is made, while the other
 * eight start as null and are filled by optional setters. Companion.build creates the Builder,
 * runs the caller's block on it, then calls Builder.build. Any setter left uncalled leaves the
 * matching getter returning null.
 */
package com.bytedance.lynx.hybrid;

import com.bytedance.lynx.hybrid.base.BaseInfoConfig;
import com.bytedance.lynx.hybrid.base.IBridgeConfig;
import com.bytedance.lynx.hybrid.base.ILynxConfig;
import com.bytedance.lynx.hybrid.base.IPrefetchConfig;
import com.bytedance.lynx.hybrid.base.IResourceConfig;
import com.bytedance.lynx.hybrid.base.ISSPConfig;
import com.bytedance.lynx.hybrid.base.IWebConfig;
import com.bytedance.lynx.hybrid.base.LogConfig;
import com.bytedance.lynx.hybrid.base.MonitorConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hybrid 配置类
 */
public class HybridConfig {
    public static final Companion Companion = new Companion(null);
    private final BaseInfoConfig baseInfoConfig;
    private final IBridgeConfig bridgeConfig;
    private final LogConfig logConfig;
    private final ILynxConfig lynxConfig;
    private final MonitorConfig monitorConfig;
    private final IPrefetchConfig prefetchConfig;
    private final IResourceConfig resourceConfig;
    private final ISSPConfig sspConfig;
    private final IWebConfig webConfig;

    /**
     * Parameter order differs from field order (base info, monitor, lynx, resource, web, bridge,
     * log, prefetch, SSP). Builder.build and the marker constructor pass arguments in this same
     * order, so a reorder must change all three together.
     */
    private HybridConfig(BaseInfoConfig baseInfoConfig,
                         MonitorConfig monitorConfig,
                         ILynxConfig lynxConfig,
                         IResourceConfig resourceConfig,
                         IWebConfig webConfig,
                         IBridgeConfig bridgeConfig,
                         LogConfig logConfig,
                         IPrefetchConfig prefetchConfig,
                         ISSPConfig sSPConfig) {
        this.baseInfoConfig = baseInfoConfig;
        this.monitorConfig = monitorConfig;
        this.lynxConfig = lynxConfig;
        this.resourceConfig = resourceConfig;
        this.webConfig = webConfig;
        this.bridgeConfig = bridgeConfig;
        this.logConfig = logConfig;
        this.prefetchConfig = prefetchConfig;
        this.sspConfig = sSPConfig;
    }
    /**
     * Getters return the stored references as they are. Only baseInfoConfig is sure to be non-null
     * when built through the Builder; the rest are null unless their setter ran.
     */
    public final BaseInfoConfig getBaseInfoConfig() {
        return this.baseInfoConfig;
    }
    public final IBridgeConfig getBridgeConfig() {
        return this.bridgeConfig;
    }
    public final LogConfig getLogConfig() {
        return this.logConfig;
    }
    public final ILynxConfig getLynxConfig() {
        return this.lynxConfig;
    }
    public final MonitorConfig getMonitorConfig() {
        return this.monitorConfig;
    }
    public final IPrefetchConfig getPrefetchConfig() {
        return this.prefetchConfig;
    }
    public final IResourceConfig getResourceConfig() {
        return this.resourceConfig;
    }
    public final ISSPConfig getSspConfig() {
        return this.sspConfig;
    }
    public final IWebConfig getWebConfig() {
        return this.webConfig;
    }

    /**
     * Builder类，用于初始化HybridConfig
     */
    public static final class Builder {
        /**
         * Only this Builder field is final and checked non-null. The eight others default to null
         * and may be set any number of times, with the last call winning.
         */
        private final BaseInfoConfig baseInfoConfig;
        private IBridgeConfig bridgeConfig;
        private LogConfig logConfig;
        private ILynxConfig lynxConfig;
        private MonitorConfig monitorConfig;
        private IPrefetchConfig prefetchConfig;
        private IResourceConfig resourceConfig;
        private ISSPConfig sspConfig;
        private IWebConfig webConfig;

        public Builder(BaseInfoConfig baseInfoConfig) {
            Intrinsics.checkNotNullParameter(baseInfoConfig, "baseInfoConfig");
            this.baseInfoConfig = baseInfoConfig;
        }

        /**
         * May be called repeatedly. Each call makes a new HybridConfig from the current fields, so
         * later setter calls do not change configs already built.
         */
        public final HybridConfig build() {
            return new HybridConfig(this.baseInfoConfig, this.monitorConfig, this.lynxConfig, this.resourceConfig, this.webConfig, this.bridgeConfig, this.logConfig, this.prefetchConfig, this.sspConfig);
        }

        /**
         * Setters accept null, which clears an earlier value. They return void, so calls cannot be
         * chained.
         */
        public final void setBridgeConfig(IBridgeConfig iBridgeConfig) {
            this.bridgeConfig = iBridgeConfig;
        }

        public final void setLogConfig(LogConfig logConfig) {
            this.logConfig = logConfig;
        }

        public final void setLynxConfig(ILynxConfig iLynxConfig) {
            this.lynxConfig = iLynxConfig;
        }

        public final void setMonitorConfig(MonitorConfig monitorConfig) {
            this.monitorConfig = monitorConfig;
        }

        public final void setPrefetchConfig(IPrefetchConfig iPrefetchConfig) {
            this.prefetchConfig = iPrefetchConfig;
        }

        public final void setResourceConfig(IResourceConfig iResourceConfig) {
            this.resourceConfig = iResourceConfig;
        }

        public final void setSSPConfig(ISSPConfig iSSPConfig) {
            this.sspConfig = iSSPConfig;
        }

        public final void setWebConfig(IWebConfig iWebConfig) {
            this.webConfig = iWebConfig;
        }
    }

    /**
     * The marker argument is ignored and the nine configs are forwarded unchanged. Unlike the
     * Builder, this path performs no null check on baseInfoConfig.
     */
    public HybridConfig(BaseInfoConfig baseInfoConfig,
                        MonitorConfig monitorConfig,
                        ILynxConfig lynxConfig,
                        IResourceConfig resourceConfig,
                        IWebConfig webConfig,
                        IBridgeConfig bridgeConfig,
                        LogConfig logConfig,
                        IPrefetchConfig prefetchConfig,
                        ISSPConfig sSPConfig,
                        DefaultConstructorMarker defaultConstructorMarker) {
        this(baseInfoConfig, monitorConfig, lynxConfig, resourceConfig, webConfig, bridgeConfig, logConfig, prefetchConfig, sSPConfig);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Example: build(base, b -> { b.setLynxConfig(lynx); return Unit.INSTANCE; }) yields a
         * config where the base and lynx getters return values and the other seven return null.
         */
        public final HybridConfig build(BaseInfoConfig baseInfoConfig, Function1<? super Builder, Unit> block) {
            Intrinsics.checkNotNullParameter(baseInfoConfig, "baseInfoConfig");
            Intrinsics.checkNotNullParameter(block, "block");
            Builder builder = new Builder(baseInfoConfig);
            // The block runs before build and sees a Builder holding only baseInfoConfig. An
            // exception thrown from the block propagates, and no config is produced.
            block.invoke(builder);
            return builder.build();
        }
    }
}
