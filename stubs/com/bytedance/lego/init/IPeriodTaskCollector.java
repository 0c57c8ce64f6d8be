// Stand-in for the lego init scheduler: a module's generated collector of its period tasks.
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.PeriodTaskInfo;

import java.util.List;

public interface IPeriodTaskCollector {
    void collectPeriodTask(List<PeriodTaskInfo> list);
}
