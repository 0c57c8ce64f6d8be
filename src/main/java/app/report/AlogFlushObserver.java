package app.report;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.alog.IALogActiveUploadObserver;
import com.ss.android.agilelogger.ALog;

/**
 * Passed to ApmAgent.activeUploadAlog as its flush step for ALog data.
 */
public final class AlogFlushObserver implements IALogActiveUploadObserver {
    public static final AlogFlushObserver INSTANCE = new AlogFlushObserver();

    @Override
    public final void flushAlogDataToFile() {
        // Touching the reporter makes sure its preferences are initialized
        AlogReporter alogReporter = AlogReporter.INSTANCE;
        try {
            ALog.asyncFlush();
            Logger.d("ALogReporter", "uploadAlogInternal.asyncFlush ");

            // Give the asynchronous flush time to reach the file
            Thread.sleep(1000L);
        } catch (Exception e) {
            Logger.e("ALogReporter", "[uploadAlogInternal] Error in flush Alog to file!", e);
        }
    }
}
