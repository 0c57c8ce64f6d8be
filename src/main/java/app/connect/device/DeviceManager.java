/*
 * Holds the signed-in user's bound device list as one singleton, reached through Holder, and
 * refreshes it from the passport getStatus API. requestBindDevices is the entry point: on a
 * response it sorts the list and restarts NSD and per-serial polling when the set of serials
 * changes. It also caches the serials and the selected device in the sp_cache store and updates
 * SelectedDeviceCache. dispatchResult then tells weak-referenced callbacks and listeners, and
 * re-arms a 30-second refresh through refreshHandler unless the request was immediate or stopped
 * is set. The requesting flag prevents overlapping requests.
 */
package app.connect.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.android.standard.tools.serilization.JSONConverter;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.hmd.IHmdManageService;
import com.bytedance.retrofit2.Call;
import com.bytedance.mediachooser.image.utils.ImageUtilsKt;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.connect.device.bean.BaseBean;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.device.bean.DeviceWrapper;

import app.storage.SpCacheStore;
import app.bootstrap.AnalyticsLogger;
import app.bootstrap.UserSession;
import app.pico.device.DeviceHelper;
import app.discovery.DiscoveryEventAdapter;
import app.discovery.DiscoveryManager;
import app.discovery.NsdDiscoverySession;
import app.discovery.SnDiscoveryTask;
import app.discovery.SnPollRunnable;
import app.discovery.listener.DiscoveryListener;
import app.network.callback.DefaultResponseCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class DeviceManager {

    public static final String TAG = "h";

    /**
     * Holder idiom: the JVM creates INSTANCE on first access to Holder, and class initialization
     * makes that single creation thread-safe.
     */
    public static class Holder {
        public static final DeviceManager INSTANCE = new DeviceManager();
    }

    /*
     * 设备列表数据
     */
    public final List<Device> devices = new ArrayList<>();
    /*
     * 绑定列表的序列号
     */
    public List<String> snList;
    /*
     * 外部试图加载设备数据的回调
     */
    public final List<WeakReference<ResultCallback>> callbacks = new ArrayList<>();
    /*
     * 发现状态监听器
     */
    public final List<WeakReference<DiscoveryStateListener>> listeners = new ArrayList<>();
    /*
     * 请求标志位
     */
    public boolean requesting = false;


    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /*
     * 在线离线状态监听器
     */
    public final List<OnlineStateListener> onlineListeners = new ArrayList<>();
    /*
     * 当前离线状态
     */
    public boolean offline = false;
    /**
     * 是否已停止
     */
    public boolean stopped = false;
    /**
     * Free space of the selected headset in GB as the upload screen last read it, and the media
     * queued for upload per serial number; the import reports send both.
     */
    public float storage;
    /**
     * Queued media count per serial; countByType reads 0 for a serial that is not in the map.
     */
    public final Map<String, Integer> queuedCounts = new HashMap<>();

    /*
     * 定时刷新
     */
    public final Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 9999) {
                // 定时刷新
                refresh(null);
            } else if (msg.what == 9998) {
                // 立即重新拉取
                requestBindDevices(null, true);
            }
        }
    };
    /*
     * 刷新状态的重试次数
     */
    public int offlineRetryCount = 0;
    /**
     * 发现服务
     */
    public static DiscoveryManager discoveryManager;

    /**
     * Told the new serial when updateSelectedDevice sees the selection move to a different device.
     */
    public final List<DeviceChangeListener> deviceChangeListeners = new ArrayList<>();

    private DeviceManager() {
        // Loads the last saved serial list so the first response can be compared against it.
        snList = loadSnListFromCache();
    }

    /**
     * 按新的序列号列表重启设备发现
     */
    public final void checkSNListForDiscovery2(List<String> snList) {
        final DiscoveryManager discoveryManager = getDiscoveryManager2();
        if (discoveryManager != null) {
            Logger.i(TAG, "checkSNListForDiscovery() : restartDiscovery()");
            // 关闭原有所有任务
            synchronized (discoveryManager.snTasks) {
                NsdDiscoverySession session = discoveryManager.nsdSession;
                if (session != null && session.nsdManager != null && session.discoveryListener != null) {
                    session.nsdManager.stopServiceDiscovery(session.discoveryListener);
                    session.discoveryListener = null;
                }
                for (SnDiscoveryTask task : discoveryManager.snTasks.values()) {
                    // future and executor are swapped under the task's own lock, which is the same
                    // lock held when they are set further down.
                    synchronized (task) {
                        ScheduledFuture future = task.future;
                        if (future != null) {
                            // cancel(true) also interrupts a poll that is running at that moment.
                            future.cancel(true);
                            task.future = null;
                        }
                        ScheduledExecutorService executor = task.executor;
                        if (executor != null) {
                            executor.shutdown();
                            task.executor = null;
                        }
                    }
                }
                discoveryManager.snTasks.clear();
            }
            // This listener overrides nothing, so the new tasks get the type's inherited
            // behaviour.
            final DiscoveryListener listener = new DiscoveryListener() {
            };
            // An empty list leaves discovery fully stopped after the teardown.
            if (!snList.isEmpty()) {
                synchronized (discoveryManager.snTasks) {
                    // 启动轮询
                    if (discoveryManager.snTasks.isEmpty()) {
                        for (String sn : snList) {
                            final SnDiscoveryTask task = new SnDiscoveryTask(sn, listener, false, discoveryManager.context);
                            synchronized (task) {
                                if (task.executor == null) {
                                    // Each serial gets its own single-thread scheduled executor.
                                    task.executor = Executors.newScheduledThreadPool(1);
                                }
                                // The first poll runs after 4 s, and each later poll starts 4 s
                                // after the previous one finishes.
                                task.future = task.executor.scheduleWithFixedDelay(new SnPollRunnable(task),
                                        4000L, 4000L, TimeUnit.MILLISECONDS);
                            }
                            discoveryManager.snTasks.put(sn, task);
                        }
                    }
                    // 启动 NSD 监听
                    if (discoveryManager.nsdSession == null) {
                        discoveryManager.nsdSession = new NsdDiscoverySession(discoveryManager.context,
                                new DiscoveryEventAdapter(discoveryManager), false, snList);
                    }
                    discoveryManager.nsdSession.start();
                }
            }
        } else {
            Logger.e(TAG, "checkSNListForDiscovery() : discoveryManager is null");
        }
    }

    /**
     * 拉取绑定列表
     *
     * @param callback 回调
     * @param now      是否立即刷新
     */
    public void requestBindDevices(ResultCallback callback, boolean now) {
        // When not logged in, only the direct callback hears of it (false with an empty list);
        // registered callbacks get nothing and no refresh is scheduled.
        if (!UserSession.isUserLogin()) {
            if (callback != null) {
                callback.onResult(false, new ArrayList<>());
            }
            return;
        }
        // While a request is in flight, a periodic call only pushes the timer back 30 s and an
        // immediate call is dropped; neither reaches the direct callback.
        if (requesting) {
            if (!now && !stopped) {
                scheduleRefresh();
            }
            return;
        }
        // Listeners are told a request is starting before it is sent, with the same now flag they
        // later receive in onDiscoveryChanged.
        for (WeakReference<DiscoveryStateListener> listener : listeners) {
            DiscoveryStateListener discoveryStateListener = listener.get();
            if (discoveryStateListener != null) {
                discoveryStateListener.onRequestStateChanged(now);
            }
        }
        requesting = true;
        String token = UserSession.getToken();
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        Map<String, String> paramsMap = DeviceHelper.signRequestParams(params);
        DeviceHelper.getPassportApi().getStatus(DeviceHelper.toParamRequestBody(paramsMap))
            .enqueue(new DefaultResponseCallback() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    Logger.e(TAG, "requestBindDevices.onFailure() : " + t.getMessage());
                    requesting = false;
                    // Failure dispatches a new empty list, not devices, so the cached list is left
                    // as it was; with now=false the next refresh is still scheduled.
                    dispatchResult(DeviceManager.this, false, new ArrayList<>(), now);
                    if (callback != null) {
                        callback.onResult(false, new ArrayList<>());
                    }
                }

                @Override
                public void onResponse(Call<String> call, String response) {
                    super.onResponse(call, response);
                    Logger.d(TAG, "requestBindDevices.onResponse() : " + response);
                    requesting = false;
                    boolean success = false;
                    BaseBean<DeviceWrapper> bean = (BaseBean<DeviceWrapper>) com.bytedance.android.standard.tools.serilization.JSONConverter.fromJson(response, new TypeToken<BaseBean<DeviceWrapper>>() {
                    }.getType());
                    // Only a successful bean with data changes devices; any other response leaves
                    // the list untouched and dispatches success=false.
                    if (bean != null && bean.isSuccess() && bean.getData() != null) {
                        success = true;
                        devices.clear();
                        final List<Device> resultDevices = bean.getData().getDevices();
                        if (!resultDevices.isEmpty()) {
                            // With no device given, selectAndSort moves the cached selected device
                            // to the front after sorting newest first.
                            selectAndSort(null, resultDevices);

                            // 绑定列表有变化时重启设备发现并更新缓存
                            List<String> newSnList = resultDevices.stream().map(Device::getSn).collect(Collectors.toList());
                            // Discovery restarts only when the lists differ as ordered lists and
                            // also as sorted lists. Old [A,B] and new [B,A] are equal once sorted,
                            // so nothing restarts; old [A] and new [A,C] restart.
                            if (!snList.equals(newSnList) && !snList.stream().sorted().collect(Collectors.toList()).equals(newSnList.stream().sorted().collect(Collectors.toList()))) {
                                Logger.i(TAG, "checkSNListForDiscovery() : snList changed, oldList = " + snList + ", newList = " + newSnList);
                                checkSNListForDiscovery2(newSnList);
                                if (newSnList.isEmpty()) {
                                    SpCacheStore.getStore("sp_cache").putString("device_sn_list", "");
                                } else {
                                    String json = JSONConverter.toJson(newSnList);
                                    SpCacheStore.getStore("sp_cache").putString("device_sn_list", json);
                                }
                                snList = newSnList;
                            }
                            // 更新设备发现中的设备地址
                            resultDevices.forEach(DeviceUpdater.INSTANCE);
                            devices.addAll(resultDevices);

                            // Joins the serials with commas: serials A and B give "A,B", stored as
                            // the pico_did analytics header.
                            StringBuilder builder = new StringBuilder();
                            for (int i = 0; i < resultDevices.size(); i++) {
                                Device device = resultDevices.get(i);
                                if (device != null) {
                                    int lastIndex = resultDevices.size() - 1;
                                    builder.append(device.getSn());
                                    if (i != lastIndex) {
                                        builder.append(",");
                                    }
                                }

                            }
                            String deviceId = builder.toString();
                            if (!TextUtils.isEmpty("pico_did")) {
                                AnalyticsLogger.headerInfo.put("pico_did", deviceId);
                            }

                            // Index 0 is the cached selection if it is still bound, otherwise the
                            // newest device.
                            updateSelectedDevice(devices.get(0));

                            // Records when this successful list was fetched.
                            SpCacheStore.getStore("cache_getStatus").preferences.edit()
                                    .putLong("cache_time", System.currentTimeMillis()).apply();
                        } else if (!snList.isEmpty()) {
                            Logger.i(TAG, "checkSNListForDiscovery() : snList changed, oldList = " + snList + ", newList = []");
                            List<String> newSnList = new ArrayList<>();
                            checkSNListForDiscovery2(newSnList);
                            SpCacheStore.getStore("sp_cache").putString("device_sn_list", "");
                            snList = newSnList;
                        }
                        // 是否在线状态改变
                        boolean newOffline = devices.isEmpty();
                        // 状态改变，通知状态监听器
                        if (offline != newOffline) {
                            for (OnlineStateListener listener : onlineListeners) {
                                if (listener != null) {
                                    listener.onOnlineChanged(newOffline);
                                }
                            }
                            offline = newOffline;
                        }
                    }
                    // Registered callbacks get the result first, then the direct callback, both
                    // with the live devices list.
                    dispatchResult(DeviceManager.this, success, devices, now);
                    if (callback != null) {
                        callback.onResult(success, devices);
                    }
                }
            });
    }

    /**
     * 在收到 mDNS 或 DNS Discovery 时，检查当前设备的 IP
     */
    public void updateSelectedDevice(Device currentDevice) {
        // Applies to a device online per DNS but missing an IP or secret. The counter goes 1, 2,
        // 3, each time queuing an immediate re-request after 1 s. On the 4th consecutive miss the
        // device is marked OFFLINE and the counter resets.
        if (currentDevice != null && currentDevice.onlineForDNS()) {
            // 无 IP 或 secret 时延迟重新拉取，超过 3 次则置为离线
            boolean ready = currentDevice.onlineForDNS() && !TextUtils.isEmpty(currentDevice.getIp()) && !TextUtils.isEmpty(currentDevice.getAssistantSecret());
            if (!ready) {
                offlineRetryCount++;
                if (offlineRetryCount > 3) {
                    currentDevice.setStatus("OFFLINE");
                    offlineRetryCount = 0;
                } else {
                    // 继续尝试
                    refreshHandler.removeMessages(9998);
                    refreshHandler.sendEmptyMessageDelayed(9998, 1000);
                }
            } else {
                offlineRetryCount = 0;
            }
        }
        // The previous selection is read before it is overwritten, so the comparison further down
        // is against the old cached device.
        Device selectedDevice = loadSelectedDevice();
        if (currentDevice == null) {
            SpCacheStore.getStore("sp_cache").putString("selected_device", "");
        } else {

            // 当前选中设备更新，则同步进内存缓存
            String sn = currentDevice.getSn();
            String assistantSecret = currentDevice.getAssistantSecret();
            String ip = currentDevice.getIp();
            SelectedDeviceCache.selectedSn = sn;
            HashMap<String, String> secretMap = SelectedDeviceCache.secretMap;
            // An empty secret or IP keeps the value already stored for that serial instead of
            // erasing it.
            secretMap.put(sn, TextUtils.isEmpty(assistantSecret) ? secretMap.get(sn) : assistantSecret);
            HashMap<String, String> ipMap = SelectedDeviceCache.ipMap;
            ipMap.put(sn, TextUtils.isEmpty(ip) ? ipMap.get(sn) : ip);

            SpCacheStore.getStore("sp_cache").putString("selected_device", currentDevice.toJson());
            // 写入 IP 到 selected_device_ip
            if (currentDevice.onlineForDNS()) {
                SpCacheStore.getStore("sp_cache").putString("selected_device_ip", currentDevice.getSnIp());
            }
        }

        // Both the old and new selection must exist, so the very first selection, or clearing it,
        // notifies no one.
        boolean diff = selectedDevice != null && currentDevice != null && !TextUtils.equals(selectedDevice.getSn(), currentDevice.getSn());
        if (diff) {
            for (DeviceChangeListener listener : deviceChangeListeners) {
                listener.onDeviceChanged(currentDevice.getSn());
            }
            IHmdManageService hmdManageService = ServiceManager.getService(IHmdManageService.class);
            hmdManageService.notifyDeviceChanged();
        }
    }

    @Nullable
    public static DiscoveryManager getDiscoveryManager2() {
        if (discoveryManager == null) {
            final Context context = ImageUtilsKt.getApplicationContext();
            if (context != null) {
                discoveryManager = DiscoveryManager.getInstance(context);
            } else {
                Logger.e(TAG, "getDiscoveryManager() : context is null");
            }
        }
        return discoveryManager;
    }

    public float getStorage() {
        return storage;
    }

    public int countByType(String sn) {
        Integer count = queuedCounts.get(sn);
        return count == null ? 0 : count;
    }

    /**
     * Duplicates are detected by identity against the live references, so one callback is
     * registered once.
     */
    public void addCallback(ResultCallback callback) {
        for (WeakReference<ResultCallback> ref : callbacks) {
            if (callback == ref.get()) return;
        }
        callbacks.add(new WeakReference<>(callback));
    }

    public void removeCallback(ResultCallback callback) {
        // Also removes references whose targets were garbage-collected.
        for (Iterator<WeakReference<ResultCallback>> iterator = callbacks.iterator(); iterator.hasNext(); ) {
            WeakReference<ResultCallback> ref = iterator.next();
            if (ref.get() == null || callback == ref.get()) {
                iterator.remove();
            }
        }
    }

    /**
     * Always a non-immediate request with no direct callback, so results reach only registered
     * callbacks and the 30-second timer is re-armed.
     */
    public void refresh(ResultCallback callback) {
        requestBindDevices(null, false);
    }

    public void scheduleRefresh() {
        // Removing any pending 9999 message first keeps at most one periodic refresh queued.
        stopped = false;
        refreshHandler.removeMessages(9999);
        refreshHandler.sendEmptyMessageDelayed(9999, 30000);
    }

    /**
     * 发现状态监听器
     */
    public interface DiscoveryStateListener {

        /**
         * Called with the request's now flag just before the request is sent.
         */
        void onRequestStateChanged(boolean quick);

        /**
         * Called with the same flag after each result, successful or not.
         */
        void onDiscoveryChanged(boolean quick);
    }

    /**
     * 在线离线状态监听器
     */
    public interface OnlineStateListener {
        /*
         * 在线离线状态改变
         */
        void onOnlineChanged(boolean offline);
    }

    public interface DeviceChangeListener {
        void onDeviceChanged(String selectedSn);
    }

    public interface ResultCallback {
        void onResult(boolean success, List<Device> models);
    }

    @Nullable
    public static Device loadSelectedDevice() {
        String string = SpCacheStore.getStore("sp_cache").preferences.getString("selected_device", "");
        return Device.create(string);
    }

    /*
     * 置顶选中设备并按创建时间逆序排序
     */
    public static void selectAndSort(Device device, List<Device> devices) {
        Collections.sort(devices, DeviceCreateTimeComparator.INSTANCE);
        if (device == null) {
            device = loadSelectedDevice();
        }
        if (device != null) {
            String sn = device.getSn();
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).equal(sn)) {
                    devices.get(i).setChecked(true);
                    devices.add(0, devices.remove(i));
                    break;
                }
            }
        }
    }

    public static List<String> loadSnListFromCache() {
        List<String> snList = JSONConverter.fromJson(SpCacheStore.getStore("sp_cache").preferences.getString("device_sn_list", ""), new TypeToken<List<String>>() {
        }.getType());
        // A missing or unparsable cache entry becomes a new empty list.
        if (snList == null) {
            snList = new ArrayList<>();
        }
        return snList;
    }

    /**
     * Static so the Runnable tasks can dispatch through a given manager. It calls each live
     * callback and listener in turn, then schedules the next refresh only for non-immediate,
     * non-stopped dispatches.
     */
    public static void dispatchResult(DeviceManager manager, final boolean success, final List<Device> devices, boolean now) {
        Logger.d(TAG, String.format("dispatchResult: success(%b), stop(%b), size(%d)", success, manager.stopped, devices.size()));
        // 回调
        for (WeakReference<ResultCallback> ref : manager.callbacks) {
            if (ref.get() != null) ref.get().onResult(success, devices);
        }
        for (WeakReference<DiscoveryStateListener> ref : manager.listeners) {
            DiscoveryStateListener listener = ref.get();
            if (listener != null) listener.onDiscoveryChanged(now);
        }
        // 非立即刷新且未停止时，安排下一次定时刷新
        if (!now && !manager.stopped) {
            manager.scheduleRefresh();
        }
    }

    public void setCheckedDevice(Device targetDevice) {
        // Clears the checked flag on every device except the one equal to the target, then
        // reorders through selectAndSort so the target moves to the front.
        for (int i = 0; i < devices.size(); i++) {
            boolean isCurrentDevice = devices.get(i).equals(targetDevice);
            devices.get(i).setChecked(isCurrentDevice);
        }
        selectAndSort(targetDevice, devices);
    }

}
