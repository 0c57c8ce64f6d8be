/*
 * Schedules capability requests per capability type. submit turns a TaskInfo into a Request2, then
 * either queues it in that type's TreeSet ordered by Request2.compareTo or runs it at once through
 * RequestHelper. dispatchNext polls a queue's head, may schedule a TimeoutTask, submits a
 * RequestTask to the scheduler and records the request as the type's running one. RequestTask and
 * TimeoutTask call finish, which frees the slot and dispatches the next queued request.
 * requestsByType and runningByType are plain HashMaps guarded by lock, and nothing runs until the
 * static enabled flag is set.
 */
package app.capability.request;

import android.ss.com.vboost.CapabilityType;
import android.util.SparseBooleanArray;

import app.media.core.PerformanceLevel;
import app.media.core.TaskInfo;
import app.vibrate.provider.BaseProvider;
import app.vibrate.provider.ProviderManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class RequestManager {

    /**
     * Gates both submit and isSupported; while false every submit returns null.
     */
    public static boolean enabled;

    /**
     * One sorted queue per capability type, created on the first queued request of that type.
     */
    public Map<CapabilityType, TreeSet<Request2>> requestsByType = new HashMap<>();

    public final transient ReentrantLock lock = new ReentrantLock();
    /**
     * Holds the request last started for each type; shouldPreempt compares newcomers against it.
     */
    public Map<CapabilityType, Request2> runningByType = new HashMap<>();
    public ScheduledExecutorService scheduler = null;
    public ConcurrentHashMap<Request2, TaskInfo> sourceByRequest = new ConcurrentHashMap<>();
    /**
     * submit reuses a request stored here for the same source before creating a new one; a timeout
     * drops the entry.
     */
    public ConcurrentHashMap<TaskInfo, Request2> requestBySource = new ConcurrentHashMap<>();
    public SparseBooleanArray supported = new SparseBooleanArray();

    public RequestManager(RequestManagerConfig config) {
        lock.newCondition();
        // Two threads run both RequestTask and TimeoutTask work.
        scheduler = new ScheduledThreadPoolExecutor(2);
    }

    public static class SingletonHolder {
        /**
         * Created when the holder class is first used, with a null config.
         */
        public static final RequestManager INSTANCE = new RequestManager(null);
    }

    /**
     * Callers hold lock. With nothing running for the type it returns true. Otherwise FIFO never
     * preempts, LIFO always does, SMALL only with a lower level ordinal and LAGER only with a
     * higher one and both levels set. Example: LAGER running level 3 and new level 5 gives true.
     * USE_OURS and USE_PROVIDERS requests with 50 ms or less left never preempt a running one.
     */
    public final boolean shouldPreempt(Request2 request) {
        Request2 runningRequest = runningByType.get(request.type);
        boolean preempt = true;
        if (runningByType != null && runningRequest != null) {
            switch (request.updateStrategy) {
                case FIFO:
                    preempt = false;
                    break;
                case LIFO:
                    break;
                case SMALL:
                    if (request.level.ordinal() >= runningRequest.level.ordinal()) {
                        preempt = false;
                    }
                    break;
                case LAGER:
                    if (request.level == null || runningRequest.level == null
                            || request.level.ordinal() <= runningRequest.level.ordinal()) {
                        preempt = false;
                    }
                    break;
                default:
                    preempt = false;
                    break;
            }
            if ((request.timeoutStrategy == TimeoutStrategy.USE_OURS
                    || request.timeoutStrategy == TimeoutStrategy.USE_PROVIDERS) && request.remainingTime() <= 50) {
                return false;
            }
        }
        return preempt;
    }

    /**
     * A timeout always frees the slot. A normal completion frees it only when no TimeoutTask was
     * attached; otherwise the pending TimeoutTask later does it.
     */
    public void finish(Request2 request, boolean timeout) {
        lock.lock();
        try {
            if (timeout) {
                requestBySource.remove(request.source);
            }
            if (request.task == null || timeout) {
                sourceByRequest.remove(request);
                runningByType.remove(request.type);
                TreeSet<Request2> q = requestsByType.get(request.type);
                // Starts the next queued request of this type, if there is one, while still
                // holding the lock.
                if (q != null && !q.isEmpty()) {
                    dispatchNext(request.type);
                }
            }

        } finally {
            lock.unlock();
        }

    }

    /**
     * Returns the queued request in state 2 and the provider result in state 1. Returns null when
     * disabled, unsupported, or for ordinals 10, 11, 15 and 17.
     */
    public Object submit(TaskInfo source) {
        if (!enabled) {
            return null;
        }
        Request2 request;
        // Only type codes within the enum's range whose type the provider supports go further;
        // others return null.
        if (source.typeCode >= CapabilityType.TYPE_MIN.getValue() && source.typeCode <= CapabilityType.TYPE_MAX.getValue() && isSupported(CapabilityType.fromValue(source.typeCode))) {
            request = requestBySource.remove(source);
            if (request == null) {
                request = new Request2(CapabilityType.fromValue(source.typeCode));
                request.source = source;
            }
            // state 2: queued by type, state 1: executed right away
            request.state = 2;
            switch (CapabilityType.fromValue(source.typeCode).ordinal()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9: {
                    // Clamps stageIndex into 0 to 9, for example 12 becomes LEVEL_9 and -3 becomes
                    // LEVEL_0.
                    int levelValue = source.stageIndex;
                    if (levelValue <= 9 && levelValue >= 0) {
                        request.level = PerformanceLevel.fromValue(levelValue);
                    } else {
                        if (levelValue > 9) {
                            request.level = PerformanceLevel.LEVEL_9;
                        }
                        if (levelValue < 0) {
                            request.level = PerformanceLevel.LEVEL_0;
                        }
                    }
                    // timestamp becomes the timeout with a 50 ms floor, so 30 becomes 50.
                    if (source.timestamp < 50) {
                        request.timeout = 50L;
                    } else {
                        request.timeout = source.timestamp;
                    }
                    break;
                }
                case 10:
                case 11:
                case 15:
                case 17:
                    return null;
                // Ordinal 16 runs immediately; 12, 13 and 14 are queued without level or timeout.
                case 16:
                    request.state = 1;
                    break;
                default:
                    break;
            }
        } else {
            //不支持的能力类型
            return null;
        }
        Object result;
        sourceByRequest.put(request, source);
        lock.lock();
        try {
            if (request.state == 2) {
                TreeSet<Request2> q = requestsByType.get(request.type);
                if (q == null) {
                    q = new TreeSet<>();
                    requestsByType.put(request.type, q);
                }
                // When compareTo reports an equal element, add returns false and the request is
                // returned without being queued.
                boolean added = q.add(request);
                q.toString();
                if (added && shouldPreempt(request)) {
                    dispatchNext(request.type);
                }
                result = request;
            } else {
                runningByType.put(request.type, request);
                // Runs on the caller's thread with the lock held.
                result = RequestHelper.execute(request);
            }
        } finally {
            lock.unlock();
        }
        return result;
    }

    /**
     * Callers hold lock. Restamping commitTime makes remainingTime subtract the queue wait: a 300
     * ms timeout that waited 120 ms leaves 180, which becomes both the TimeoutTask delay and the
     * new timeout.
     */
    public final void dispatchNext(CapabilityType type) {
        Request2 nextRequest = null;
        TreeSet<Request2> q = requestsByType.get(type);
        if (q != null) {
            q.toString();
        }
        if (q == null || (nextRequest = q.pollFirst()) == null) {
            return;
        }
        nextRequest.commitTime = System.currentTimeMillis();
        long remaining = nextRequest.remainingTime();
        if (nextRequest.timeoutStrategy == TimeoutStrategy.USE_OURS && remaining > 50) {
            TimeoutTask timeoutTask = new TimeoutTask(nextRequest);
            timeoutTask.future = scheduler.schedule(timeoutTask, remaining, TimeUnit.MILLISECONDS);
            nextRequest.task = timeoutTask;
            nextRequest.timeout = remaining;
        }
        if (shouldPreempt(nextRequest)) {
            // A USE_OURS request with 50 ms or less left is dropped from the queue unrun, and the
            // next one is tried recursively.
            if (nextRequest.timeoutStrategy == TimeoutStrategy.USE_OURS && remaining <= 50) {
                dispatchNext(nextRequest.type);
            } else {
                scheduler.submit(new RequestTask(nextRequest));
                // Recorded while the lock is still held, so RequestTask's finish, which needs the
                // lock, cannot clear it first.
                runningByType.put(nextRequest.type, nextRequest);
            }
        }
    }

    /**
     * Throws NullPointerException when the provider manager or its provider is null, then checks
     * the static supportedTypes set.
     */
    public boolean isSupported(CapabilityType type) {
        if (!enabled) {
            return false;
        }
        ProviderManager pm = ProviderManager.getInstance();
        Objects.requireNonNull(pm);
        type.getName();
        Objects.requireNonNull((BaseProvider) pm.provider);
        return BaseProvider.supportedTypes.contains(type);
    }
}
