// Stand-in for the app's logger SDK: starts ALog in the app's files folder, one folder per process.
package common.log.core.setup;

import android.content.Context;

import com.ss.android.agilelogger.ALog;
import com.ss.android.agilelogger.ALogConfig;

import java.io.File;

public class LoggerInitializer {
    public static String processName = "";

    public static void init(Context context, String processes) {
        String folder = processName.isEmpty() ? "alog" : "alog/" + processName.replace(':', '_');
        ALog.init(new ALogConfig(new File(context.getFilesDir(), folder).getPath()));
    }
}
