// Stand-in for the lego init scheduler: a module's generated collector of its delayed tasks.
package com.bytedance.lego.init;

import com.bytedance.lego.init.model.DelayTaskInfo;

import java.util.List;

public interface IDelayTaskCollector {
    void collectDelayTask(List<DelayTaskInfo> list);
}
