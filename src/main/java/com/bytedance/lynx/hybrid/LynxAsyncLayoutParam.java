package com.bytedance.lynx.hybrid;

import f.u.j.a0_2;

/**
 * Lynx 异步布局相关参数
 */
public final class LynxAsyncLayoutParam {
    /**
     * Both fields are nullable boxed values. Their defaults are FALSE and the value of
     * a0_2.ALL_ON_UI.a(), and the setters accept null.
     */
    private Boolean presetSafePoint = Boolean.FALSE;
    private Integer threadStrategy = a0_2.ALL_ON_UI.a();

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
