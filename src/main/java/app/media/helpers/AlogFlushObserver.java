/*
 * Singleton observer that, when asked to flush, starts an asynchronous log flush and then blocks
 * the calling thread for one second so the data can reach the file; any error, including
 * interruption of the sleep, is only logged.
 */
package app.media.helpers;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.alog.IALogActiveUploadObserver;
import com.ss.android.agilelogger.ALog;

public final class AlogFlushObserver implements IALogActiveUploadObserver {
    public static final AlogFlushObserver INSTANCE = new AlogFlushObserver();

    @Override
    public final void flushAlogDataToFile() {
        try {
            ALog.asyncFlush();
            Logger.d("UploadJSBUtil", "uploadAlogInternal.asyncFlush ");
            Thread.sleep(1000L);
        } catch (Exception e) {
            Logger.e("UploadJSBUtil", "[uploadAlogInternal] Error in flush Alog to file!", e);
        }
    }
}
