/*
 * Sends analytics events for the phone album import flow and for device connect results through
 * AnalyticsTracker, using one singleton with static state. startImport makes a fresh random import
 * id, and both import events attach it, so calling startImport first groups one import's events
 * under one id. Until startImport runs, the id is empty. reportImportStart saves enterFrom on the
 * GalleryItem so that reportImportResult can repeat it later, and reportImportResult derives
 * timing and send-size figures from the same item. reportConnectResult uses connectedSns to send
 * at most one event per serial number while the process lives.
 */
package app.assistant.phone.connect.features.album.stats;

import android.os.SystemClock;

import app.tracking.AnalyticsTracker;
import app.tracking.BaseTracker;
import app.connect.device.DeviceManager;
import app.core.assistant.connect.features.importalbum.stats.GalleryUploadManager;
import app.importalbum.stats.GalleryItem;
import app.upload.task.UploadTaskInfo;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class UpdateParamsRunnable extends BaseTracker {
    public static final UpdateParamsRunnable INSTANCE = new UpdateParamsRunnable();
    public static long startTime;
    public static long endTime;
    public static long pauseTime;
    public static int retryCount;
    /**
     * Empty until startImport runs; both import events read whatever value it holds at send time.
     */
    public static String importId = "";
    public static Map<String, UploadTask> uploadTasks = new LinkedHashMap<>();
    /**
     * Serial numbers that have already produced a connect-result event; reportConnectResult checks
     * it and then adds to it.
     */
    public static List<String> connectedSns = CollectionsKt.mutableListOf(new String[]{""});

    /**
     * Writes enterFrom onto the item before building the event, because reportImportResult reads
     * enter_from back from cache.enterFrom rather than from a parameter. The device count and
     * storage are read fresh from DeviceManager on each call.
     */
    public final void reportImportStart(GalleryItem cache, String enterFrom, String status) {
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(enterFrom, "enterFrom");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(enterFrom, "<set-?>");
        cache.enterFrom = enterFrom;
        DeviceManager deviceManager = DeviceManager.Holder.INSTANCE;
        int totalNum = deviceManager.countByType(cache.media.getSerialNumber());
        float storage = deviceManager.getStorage();
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        Pair[] pairArr = new Pair[13];
        pairArr[0] = new Pair("file_type", cache.fileType);
        pairArr[1] = new Pair("file_extention", cache.fileExtension);
        pairArr[2] = new Pair("file_size", cache.fileSize);
        pairArr[3] = new Pair("file_duration", cache.media.getFileDuration());
        pairArr[4] = new Pair("file_id", cache.media.getId());
        pairArr[5] = new Pair("total_num", Integer.valueOf(totalNum));
        UploadTaskInfo uploadTaskInfo = cache.uploadTask;
        // When the item has no upload task, the ternary yields a null Long, and String.valueOf
        // turns it into the text "null" instead of throwing.
        pairArr[6] = new Pair("task_id", String.valueOf(uploadTaskInfo == null ? null : Long.valueOf(uploadTaskInfo.taskId)));
        pairArr[7] = new Pair("storage", Float.valueOf(storage));
        pairArr[8] = new Pair("enter_from", enterFrom);
        pairArr[9] = new Pair("status", status);
        pairArr[10] = new Pair("fail_reason", cache.failReason);
        pairArr[11] = new Pair("send_pct", cache.sendPct);
        // Holds the id from the latest startImport call, or the empty initial value if startImport
        // has not run.
        pairArr[12] = new Pair("import_id", importId);
        analyticsTracker.track("import_phone_album", MapsKt.mapOf(pairArr));
    }

    /**
     * Computes wait and send times from the item's start and end marks against the current uptime,
     * then sends average, max and min send sizes in KB. It also reads fail_code, enter_from and
     * status from the item and sends them in one ordered event.
     */
    public final void reportImportResult(GalleryItem cache, String result, String cancelFrom, String failNote) {
        String failCode;
        Intrinsics.checkNotNullParameter(cache, "cache");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(cancelFrom, "cancelFrom");
        Intrinsics.checkNotNullParameter(failNote, "failNote");
        DeviceManager deviceManager = DeviceManager.Holder.INSTANCE;
        int totalNum = deviceManager.countByType(cache.media.getSerialNumber());
        float storage = deviceManager.getStorage();
        long uptimeMillis = SystemClock.uptimeMillis();
        long endMillis = cache.endMillis;
        // An endMillis of 0 means the wait has not ended, so the wait runs up to now and the send
        // time is 0. For example, start 1000, end 4000 and now 9000 give wait 3000 and send 5000.
        // With end 0, the same start and now give wait 8000 and send 0.
        long waitTime = endMillis == 0 ? uptimeMillis - cache.startMillis : endMillis - cache.startMillis;
        long sendTime = endMillis == 0 ? 0L : uptimeMillis - endMillis;
        // fail_code is filled only for status 4 (failed). Every other status sends an empty string.
        if (cache.media.getStatus() == GalleryUploadManager.STATUS_FAILED) {
            failCode = String.valueOf(cache.errorCode);
        } else {
            failCode = "";
        }
        // Average of the recorded send sizes, in KB
        float avgSendSpeed;
        // With no samples, the average, max and min all fall back to 0.
        if (!cache.sendSizes.isEmpty()) {
            Iterable sendSizes = cache.sendSizes;
            double sum = 0.0d;
            int count = 0;
            for (Number number : (Iterable<Number>) sendSizes) {
                sum += (double) number.longValue();
                count++;
            }
            // Example: samples 1024 and 3072 sum to 4096 over a count of 2, which is 2048 bytes
            // and gives an average of 2.0 KB.
            avgSendSpeed = (float) ((count == 0 ? Double.NaN : sum / count) / 1024.0d);
        } else {
            avgSendSpeed = 0.0f;
        }
        float maxSendSpeed;
        if (!cache.sendSizes.isEmpty()) {
            // Max and min are scaled by 1024 in the same way as the average, so samples 1024 and
            // 3072 report a max of 3.0 and a min of 1.0.
            Long max = CollectionsKt.maxOrNull(cache.sendSizes);
            maxSendSpeed = (float) (max == null ? 0.0d : max.longValue() / 1024.0d);
        } else {
            maxSendSpeed = 0.0f;
        }
        float minSendSpeed = 0.0f;
        if (!cache.sendSizes.isEmpty()) {
            Long min = CollectionsKt.minOrNull(cache.sendSizes);
            minSendSpeed = (float) (min != null ? min.longValue() / 1024.0d : 0.0d);
        }
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        Pair[] pairArr = new Pair[22];
        pairArr[0] = new Pair("file_type", cache.fileType);
        pairArr[1] = new Pair("file_extention", cache.fileExtension);
        pairArr[2] = new Pair("file_size", cache.fileSize);
        pairArr[3] = new Pair("file_duration", cache.media.getFileDuration());
        pairArr[4] = new Pair("file_id", cache.media.getId());
        pairArr[5] = new Pair("total_num", Integer.valueOf(totalNum));
        UploadTaskInfo uploadTaskInfo = cache.uploadTask;
        pairArr[6] = new Pair("task_id", String.valueOf(uploadTaskInfo == null ? null : Long.valueOf(uploadTaskInfo.taskId)));
        pairArr[7] = new Pair("result", result);
        pairArr[8] = new Pair("cancel_from", cancelFrom);
        pairArr[9] = new Pair("fail_reason", cache.failReason);
        pairArr[10] = new Pair("fail_code", failCode);
        pairArr[11] = new Pair("fail_note", failNote);
        pairArr[12] = new Pair("wait_time", Long.valueOf(waitTime));
        pairArr[13] = new Pair("send_time", Long.valueOf(sendTime));
        pairArr[14] = new Pair("avg_send_speed", Float.valueOf(avgSendSpeed));
        pairArr[15] = new Pair("max_send_speed", Float.valueOf(maxSendSpeed));
        pairArr[16] = new Pair("min_send_speend", Float.valueOf(minSendSpeed));
        pairArr[17] = new Pair("send_pct", cache.sendPct);
        pairArr[18] = new Pair("storage", Float.valueOf(storage));
        // Comes from the value that reportImportStart stored on the item, so a result sent without
        // a prior start event reports whatever the item already held.
        pairArr[19] = new Pair("enter_from", cache.enterFrom);
        // This is the item's own status field, while the fail_code choice above reads the status
        // of cache.media.
        pairArr[20] = new Pair("status", cache.status);
        pairArr[21] = new Pair("import_id", importId);
        analyticsTracker.track("import_phone_album_result", MapsKt.mapOf(pairArr));
    }

    /**
     * Sends only the first result seen for each serial. Later calls with the same sn send nothing,
     * whatever result or failCode they carry, because the sn is recorded after tracking.
     */
    public final void reportConnectResult(String sn, String result, int failCode) {
        Intrinsics.checkNotNullParameter(sn, "sn");
        Intrinsics.checkNotNullParameter(result, "result");
        if (!connectedSns.contains(sn)) {
            AnalyticsTracker.INSTANCE.track("interface_connect_result", MapsKt.mapOf(new Pair[]{new Pair("sn", sn), new Pair("result", result), new Pair("failCode", Integer.valueOf(failCode))}));
            connectedSns.add(sn);
        }
    }

    /**
     * Each call replaces the shared import id, so every import event sent afterwards carries the
     * new id until the next call.
     */
    public final void startImport() {
        String newImportId = UUID.randomUUID().toString();
        Intrinsics.checkNotNullExpressionValue(newImportId, "randomUUID().toString()");
        importId = newImportId;
        AnalyticsTracker.INSTANCE.track("start_import", MapsKt.mapOf(new Pair("import_id", newImportId)));
    }

    /**
     * Supplies no values to the BaseTracker base: after the null checks it returns null for every
     * key.
     */
    @Override
    public Object provideValue(Map<Class<?>, ? extends Object> context, String key) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }
}
