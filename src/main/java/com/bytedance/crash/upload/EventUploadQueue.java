/*
 * Buffers event bodies and uploads them in batches of up to ten on the default handler thread.
 * Until an APM config manager exists or three minutes have passed since app start, enqueue parks
 * bodies in per-log-type cache queues of at most 100. After that, a body is kept only if its
 * log_type switch is on, and it goes into the shared send queue. When that queue reaches ten, an
 * upload is posted, and start runs a check every 30 seconds that drains the cache once config
 * exists and then uploads. The cache map and send queue are static and shared by every caller.
 */
package com.bytedance.crash.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.crash.Npth;
import com.bytedance.crash.NpthBus;
import com.bytedance.crash.entity.CrashBody;
import com.bytedance.crash.entity.EventBody;
import com.bytedance.crash.runtime.NpthHandlerThread;
import com.bytedance.crash.runtime.ThreadWithHandler;
import com.bytedance.crash.runtime.assembly.CrashContextAssembly;
import com.bytedance.crash.util.NpthLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;

public final class EventUploadQueue {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see a
     * fully built instance.
     */
    private static volatile EventUploadQueue sInstance;
    /**
     * Per-log-type cap on cached bodies; adding the 101st drops the oldest.
     */
    private static final int CACHE_MAX_SIZE = 100;
    /**
     * Queue size that triggers an upload post, and also the most bodies merged into one upload
     * request.
     */
    private static final int QUEUE_LIMIT_SIZE = 10;
    /**
     * Milliseconds between runs of mCheckRunnable, and the delay before the first run when the
     * send queue is empty.
     */
    private static final int DELAY_CHECK = 30 * 1000;

    /**
     * Schedules and cancels mCheckRunnable, and its monitor guards the test-and-set of
     * mIsUploading.
     */
    private ThreadWithHandler mHandler;
    /**
     * True while uploadQueue drains, so a second caller returns at once instead of draining at the
     * same time.
     */
    private volatile boolean mIsUploading = false;
    /**
     * Three minutes; once this long has passed since app start, bodies are no longer cached to
     * wait for config.
     */
    private static final long WAIT_MONITOR_INIT = 3 * 60 * 1000;
    /**
     * Bodies approved for sending, drained by uploadQueue in batches.
     */
    private static final ConcurrentLinkedQueue<EventBody> sEventQueue = new ConcurrentLinkedQueue<>();
    /**
     * Bodies held by log_type until config decides them; every access that changes it synchronizes
     * on the map itself.
     */
    private static final HashMap<String, ConcurrentLinkedQueue<EventBody>> sCachedBodyMap = new HashMap<>();


    private EventUploadQueue() {
        mHandler = NpthHandlerThread.getDefaultHandler();
    }

    public static void enqueue(@NonNull EventBody body) {
        // Runs first so that a cache flush is posted as soon as config exists or the wait has
        // expired.
        ensureInitConfig();

        // Example: 200000 ms after start with no config, this branch is taken, but the switch
        // check below needs a manager, so the body is dropped.
        if (NpthBus.getConfigManager().getApmConfigManager() != null
                || System.currentTimeMillis() - NpthBus.getAppStartTime() >= WAIT_MONITOR_INIT) {
            // 判断之前是否已经从服务器下发配置
            String logType = null;
            // A missing log_type leaves logType null, and the body is then dropped below.
            try {
                logType = body.getJson().getString("log_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The body is sent only if it has a non-empty log_type whose switch is on; otherwise
            // it is discarded, not cached.
            if (!TextUtils.isEmpty(logType) && NpthBus.getConfigManager().getApmConfigManager() != null &&
                    NpthBus.getConfigManager().getApmConfigManager().getLogTypeSwitch(logType)) {
                enqueueAndSend(body);
            }
        } else {
            enqueueCache(body);
        }
    }

    private static void enqueueAndSend(EventBody body) {
        sEventQueue.add(body);
        int size = sEventQueue.size();
        boolean full = size >= QUEUE_LIMIT_SIZE;
        NpthLog.d("[enqueue] size=" + size);
        if (full) {
            processQueueFull();
        }
    }

    /**
     * Bodies without log_type are skipped through the JSONException path.
     */
    private static void enqueueCache(EventBody body) {
        ConcurrentLinkedQueue<EventBody> cachedQueue = null;
        try {
            String logType = body.getJson().getString("log_type");
            // Map access, add and poll run under the lock, so a body always lands in a queue that
            // is still in the map.
            synchronized (sCachedBodyMap) {
                cachedQueue = sCachedBodyMap.get(logType);
                if (cachedQueue == null) {
                    cachedQueue = new ConcurrentLinkedQueue<>();
                    sCachedBodyMap.put(logType, cachedQueue);
                }
                cachedQueue.add(body);
                // The size is checked after the add, so the queue never keeps more than 100
                // bodies; poll removes the oldest.
                if (cachedQueue.size() > CACHE_MAX_SIZE) {
                    cachedQueue.poll();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts processCache when config exists and the cache is non-empty, or when there is no config
     * but the wait has expired. In that second case processCache empties the cache and, still
     * finding no config, discards those bodies.
     */
    private static void ensureInitConfig() {
        if (NpthBus.getConfigManager().getApmConfigManager() == null) {
            if (System.currentTimeMillis() - NpthBus.getAppStartTime() > WAIT_MONITOR_INIT) {
                try {
                    NpthHandlerThread.getDefaultHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            processCache();
                        }
                    });
                } catch (Throwable e) {
                    //ignore
                }
            }
            return;
        }
        // Read without the lock as a hint only; processCache re-reads the map under the lock.
        if (!sCachedBodyMap.isEmpty()) {
            try {
                NpthHandlerThread.getDefaultHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        processCache();
                    }
                });
            } catch (Throwable e) {
                //ignore
            }

        }
    }

    public static EventUploadQueue getInstance() {
        if (sInstance == null) {
            synchronized (EventUploadQueue.class) {
                if (sInstance == null) {
                    sInstance = new EventUploadQueue();
                }
            }
        }
        return sInstance;
    }

    /**
     * The snapshot is taken and the map cleared under one lock, so enqueueCache calls made during
     * draining start new queues instead of adding to these. For each log type whose switch is on,
     * bodies are passed to enqueueAndSend in arrival order; the bodies of switched-off types are
     * dropped.
     */
    private static void processCache() {

        HashMap<String, ConcurrentLinkedQueue<EventBody>> map;
        synchronized (sCachedBodyMap) {
            map = new HashMap<>(sCachedBodyMap);
            sCachedBodyMap.clear();
        }
        if (NpthBus.getConfigManager().getApmConfigManager() == null) {
            return;
        }
        for (Map.Entry<String, ConcurrentLinkedQueue<EventBody>> entry : map.entrySet()) {
            String key = entry.getKey();
            ConcurrentLinkedQueue<EventBody> value = entry.getValue();

            if (value != null && (NpthBus.getConfigManager().getApmConfigManager() == null || NpthBus.getConfigManager().getApmConfigManager().getLogTypeSwitch(key))) {
                // The loop ends on an empty queue, a null poll or any throwable; after a
                // throwable, the rest of that type's bodies are not sent.
                while (true) {
                    try {
                        if (value.isEmpty()) {
                            break;
                        }
                        EventBody body = value.poll();
                        if (body != null) {
                            enqueueAndSend(body);
                        } else {
                            break;
                        }
                    } catch (Throwable e) {
                        //ignore
                        break;
                    }
                }
            }
        }
    }

    /**
     * Before Npth is initialised this does nothing, and bodies stay queued for the next add or
     * periodic check. The upload runs on the handler thread, not the caller's.
     */
    private static void processQueueFull() {
        if (!Npth.isInit()) {
            return;
        }
        try {
            NpthHandlerThread.getDefaultHandler().post(new Runnable() {
                @Override
                public void run() {
                    getInstance().uploadQueue();
                }
            });
        } catch (Throwable e) {
            //ignore
        }
    }

    /**
     * Cancels only a pending run; a run already executing reposts itself afterwards.
     */
    public void end() {
        mHandler.removeCallbacks(mCheckRunnable);
    }

    /**
     * Runs the check at once if bodies are waiting, otherwise after 30 s; each call starts its own
     * self-repeating chain.
     */
    public void start() {
        if (sEventQueue.isEmpty()) {
            mHandler.postDelayed(mCheckRunnable, DELAY_CHECK);
        } else {
            mHandler.post(mCheckRunnable);
        }
    }

    /**
     * Assembles and uploads one crash body immediately, bypassing the queue; if assembly returns
     * null, nothing is sent.
     */
    public void uploadOne(CrashBody body) {
        body = CrashContextAssembly.getInstance().assemblyCrash(Arrays.asList(body));
        if (body != null) {
            CrashUploadManager.getInstance().uploadEvent(body.getJson());
        }
    }

    public void uploadQueue() {
        synchronized (mHandler) {
            if (mIsUploading) {
                return;
            }
            mIsUploading = true;
        }
        List<EventBody> tempBodyList = new LinkedList<>();
        // The outer loop repeats until the queue is empty, so bodies added mid-upload go out in
        // the same run; for example, 23 queued bodies go as batches of 10, 10 and 3.
        while (!sEventQueue.isEmpty()) {
            try {
                for (int i = 0; i < QUEUE_LIMIT_SIZE; ++i) {
                    if (sEventQueue.isEmpty()) {
                        break;
                    }
                    tempBodyList.add(sEventQueue.poll());
                }

                if (!tempBodyList.isEmpty()) {
                    CrashBody body = CrashContextAssembly.getInstance().assemblyCrash(tempBodyList);
                    if (body != null) {
                        CrashUploadManager.getInstance().uploadEvent(body.getJson());

                    }
                    // Cleared after each batch so the next batch starts empty.
                    tempBodyList.clear();
                }
            } catch (Throwable e) {
                NpthLog.w(e);
                // A failed batch is discarded, so the loop moves on instead of retrying the same
                // bodies.
                tempBodyList.clear();
            }

        }
        mIsUploading = false;
    }

    /**
     * Periodic check: flushes the cache once config has arrived, uploads whatever is queued, then
     * reschedules itself for 30 s later.
     */
    private Runnable mCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (!sCachedBodyMap.isEmpty()) {
                if (NpthBus.getConfigManager().getApmConfigManager() != null) {
                    processCache();
                }
            }
            uploadQueue();
            mHandler.postDelayed(mCheckRunnable, DELAY_CHECK);
        }
    };
}
