/*
 * Process helpers reached through a lazy singleton. One finds the current process's name among the
 * running app processes. The other kills every pid in the pids list in ascending order, then exits
 * this process.
 */
package app.bootstrap;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class ProcessManager {
    /**
     * Starts empty and is filled by callers; with no entries, killAllProcesses only exits.
     */
    public List<Integer> pids = new ArrayList();

    private ProcessManager() {
    }

    public String getCurrentProcessName(Context context) {
        int pid = Process.myPid();
        ActivityManager manager = (ActivityManager)context.getSystemService("activity");
        List<RunningAppProcessInfo> infoList = manager.getRunningAppProcesses();
        // A missing process list, or no entry matching this pid, gives an empty string.
        if (infoList == null) {
            return "";
        } else {
            Iterator iterator = infoList.iterator();

            RunningAppProcessInfo processInfo;
            do {
                if (!iterator.hasNext()) {
                    return "";
                }

                processInfo = (RunningAppProcessInfo)iterator.next();
            } while(processInfo.pid != pid);

            return processInfo.processName;
        }
    }

    public void killAllProcesses() {
        Collections.sort(this.pids, new Comparator() {
            public int compare(Object lhs, Object rhs) {
                // Subtraction cannot overflow here, since pids are non-negative.
                return (Integer)lhs - (Integer)rhs;
            }
        });
        Iterator iterator = this.pids.iterator();

        while(iterator.hasNext()) {
            int pid = (Integer)iterator.next();
            Process.killProcess(pid);
        }

        // Exit runs after the loop; if this process's own pid is in the list, killProcess ends it
        // first.
        System.exit(0);
    }

    public static class SingletonHolder {
        public static final ProcessManager instance = new ProcessManager();
    }
}
