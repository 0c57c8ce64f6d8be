// Stand-in for the lego init scheduler: one node of the start-up task graph.
package com.bytedance.lego.init.model;

import java.util.List;

public class InitTaskInfo {
    public final String taskId;
    public final boolean mustRunInMainThread;
    public final float priority;
    public final List<String> process;
    public final List<String> dependOn;
    public final List<String> dependedBy;
    public final List<String> runAfter;
    public final String taskClassName;
    public final IInitTask task;
    public final InitPeriod period;

    public InitTaskInfo(String taskId, boolean mustRunInMainThread, float priority, List<String> process,
            List<String> dependOn, List<String> dependedBy, List<String> runAfter, String taskClassName,
            InitPeriod period) {
        this(taskId, mustRunInMainThread, priority, process, dependOn, dependedBy, runAfter, taskClassName, null, period);
    }

    public InitTaskInfo(String taskId, boolean mustRunInMainThread, float priority, List<String> process,
            List<String> dependOn, List<String> dependedBy, List<String> runAfter, String taskClassName,
            IInitTask task, InitPeriod period) {
        this.taskId = taskId;
        this.mustRunInMainThread = mustRunInMainThread;
        this.priority = priority;
        this.process = process;
        this.dependOn = dependOn;
        this.dependedBy = dependedBy;
        this.runAfter = runAfter;
        this.taskClassName = taskClassName;
        this.task = task;
        this.period = period;
    }
}
