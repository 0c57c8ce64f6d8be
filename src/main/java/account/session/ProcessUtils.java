/*
 * Decides whether the code runs in the app's main process by comparing the current process name
 * with the package name. The name is looked up once and kept in the static processName field. The
 * lookup first matches this pid in ActivityManager's running-process list, then falls back to
 * /proc/<pid>/cmdline. Names containing ':' count as sub-processes.
 */
package account.session;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

public class ProcessUtils
{
    /**
     * Shared by all calls; a null or empty value triggers a new lookup.
     */
    public static String processName;

    public static boolean isMainProcess(Context context)
    {
        String name = processName;
        if (TextUtils.isEmpty(name))
        {
            boolean found = false;
            try
            {
                int pid = android.os.Process.myPid();
                // Any exception here, including from the system service call, is reported and
                // leads to the /proc fallback.
                Iterator<ActivityManager.RunningAppProcessInfo> iterator = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
                while (iterator.hasNext())
                {
                    ActivityManager.RunningAppProcessInfo info = iterator.next();
                    if (info.pid == pid)
                    {
                        AccountSession.logDebug("Process", "processName = " + info.processName);
                        name = info.processName;
                        processName = name;
                        found = true;
                        break;
                    }
                }
            }
            catch (Exception e)
            {
                EventReporter.reportException(e);
            }

            if (!found)
            {
                // Fall back to reading the process name from /proc
                name = null;
                BufferedReader reader = null;
                try
                {
                    // ISO-8859-1 maps each byte to exactly one char, so the byte-by-byte copy
                    // below loses nothing.
                    reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/"
                            + android.os.Process.myPid() + "/cmdline"), "iso-8859-1"));
                    StringBuilder builder = new StringBuilder();
                    int read;
                    // cmdline arguments are separated by zero bytes, so reading stops at the first
                    // zero (or at end of stream, -1), keeping only the process name.
                    while ((read = reader.read()) > 0)
                    {
                        builder.append((char) read);
                    }
                    AccountSession.logDebug("Process", "get processName = " + builder.toString());
                    name = builder.toString();
                }
                catch (Throwable e)
                {
                    EventReporter.reportException(e);
                }
                finally
                {
                    if (reader != null)
                    {
                        try
                        {
                            reader.close();
                        }
                        catch (Exception e)
                        {
                            EventReporter.reportException(e);
                        }
                    }
                }
                // Stored even when null, so a failed read is retried on the next call.
                processName = name;
            }
        }

        // Sub-processes carry a ":" suffix in their name
        if (name != null && name.contains(":"))
            return false;
        return name != null && name.equals(context.getPackageName());
    }
}
