package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.IDelayTaskCollector;
import com.bytedance.lego.init.model.DelayTaskInfo;

import java.util.List;

/** Delayed tasks of the init_share_i18n module: it declares none. */
public class DelayTaskCollector__init_share_i18n implements IDelayTaskCollector {
    @Override
    public void collectDelayTask(List<DelayTaskInfo> list) {
    }
}
