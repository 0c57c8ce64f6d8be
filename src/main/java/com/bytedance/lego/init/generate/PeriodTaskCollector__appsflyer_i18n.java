package com.bytedance.lego.init.generate;

import com.bytedance.lego.init.IPeriodTaskCollector;
import com.bytedance.lego.init.model.PeriodTaskInfo;

import java.util.List;

/**
 * Period tasks of the appsflyer_i18n module. Its start-up work is an init task of the task graph
 * (TaskCollectorManager.initTasksIndexs), so it declares no period task.
 */
public class PeriodTaskCollector__appsflyer_i18n implements IPeriodTaskCollector {
    @Override
    public void collectPeriodTask(List<PeriodTaskInfo> list) {
    }
}
