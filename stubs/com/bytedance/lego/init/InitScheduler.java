// Stand-in for the lego init scheduler: runs the start-up tasks of the task graph period by period.
package com.bytedance.lego.init;

import android.util.Log;

import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.InitTaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class InitScheduler {
    private static final String TAG = "InitScheduler";
    private static Map<String, InitTaskInfo> sTasks = Collections.emptyMap();
    private static boolean sMainProcess;

    public static void init(Map<String, InitTaskInfo> tasks, boolean mainProcess) {
        sTasks = tasks;
        sMainProcess = mainProcess;
    }

    /**
     * Runs the tasks of the period on the calling thread: a task runs once the tasks of the same period it
     * depends on have run; among those ready, the higher priority goes first.
     */
    public static void onPeriod(InitPeriod period) {
        List<InitTaskInfo> pending = new ArrayList<>();
        for (InitTaskInfo info : sTasks.values()) {
            if (info.period == period && info.task != null
                    && (info.process.contains("all") || (sMainProcess && info.process.contains("main")))) {
                pending.add(info);
            }
        }
        while (!pending.isEmpty()) {
            InitTaskInfo next = null;
            for (InitTaskInfo info : pending) {
                if ((next == null || info.priority > next.priority) && isReady(info, pending)) {
                    next = info;
                }
            }
            pending.remove(next);
            try {
                next.task.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "init task " + next.taskId + " failed", e);
            }
        }
    }

    private static boolean isReady(InitTaskInfo info, List<InitTaskInfo> pending) {
        for (InitTaskInfo other : pending) {
            if (info.dependencies.contains(other.taskId)) {
                return false;
            }
        }
        return true;
    }
}
