package com.bytedance.lynx.hybrid;

import com.lynx.tasm.ThreadStrategyForRendering;

/**
 * Lynx 异步布局相关参数
 */
public final class LynxAsyncLayoutParam {
    /**
     * Both fields are nullable boxed values. Their defaults are FALSE and the value of
     * ALL_ON_UI's ordinal, and the setters accept null.
     */
    private Boolean presetSafePoint = Boolean.FALSE;
    private Integer threadStrategy = ThreadStrategyForRendering.ALL_ON_UI.ordinal();

    public final Boolean getPresetSafePoint() {
        return this.presetSafePoint;
    }

    public final Integer getThreadStrategy() {
        return this.threadStrategy;
    }

    public final void setPresetSafePoint(Boolean presetSafePoint) {
        this.presetSafePoint = presetSafePoint;
    }

    public final void setThreadStrategy(Integer threadStrategy) {
        this.threadStrategy = threadStrategy;
    }
}
