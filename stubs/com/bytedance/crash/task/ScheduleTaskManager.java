// Stand-in for the crash SDK: its periodic tasks after the launch scan; the stand-in has none to run.
package com.bytedance.crash.task;

import android.content.Context;
import android.os.Handler;

public final class ScheduleTaskManager {
    private ScheduleTaskManager() {
    }

    public static ScheduleTaskManager create(Handler handler, Context context) {
        return new ScheduleTaskManager();
    }

    public void execute() {
    }
}
