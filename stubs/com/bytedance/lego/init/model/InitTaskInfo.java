// Stand-in for the lego init scheduler: one node of the start-up task graph.
package com.bytedance.lego.init.model;

import java.util.List;

public class InitTaskInfo {
    public final String taskId;
    public final boolean mustRunInMainThread;
    public final float priority;
    public final List<String> process;
    /** Ids of the tasks that wait for this one. */
    public final List<String> children;
    /** Ids of the tasks this one waits for. */
    public final List<String> dependencies;
    public final List<String> allDependencies;
    public final String taskClassName;
    public final IInitTask task;
    public final InitPeriod period;

    public InitTaskInfo(String taskId, boolean mustRunInMainThread, float priority, List<String> process,
            List<String> children, List<String> dependencies, List<String> allDependencies, String taskClassName,
            InitPeriod period) {
        this(taskId, mustRunInMainThread, priority, process, children, dependencies, allDependencies, taskClassName,
                null, period);
    }

    public InitTaskInfo(String taskId, boolean mustRunInMainThread, float priority, List<String> process,
            List<String> children, List<String> dependencies, List<String> allDependencies, String taskClassName,
            IInitTask task, InitPeriod period) {
        this.taskId = taskId;
        this.mustRunInMainThread = mustRunInMainThread;
        this.priority = priority;
        this.process = process;
        this.children = children;
        this.dependencies = dependencies;
        this.allDependencies = allDependencies;
        this.taskClassName = taskClassName;
        this.task = task;
        this.period = period;
    }
}
