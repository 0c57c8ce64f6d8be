/*
 * Discovers cast receivers by exchanging SSDP-style UDP messages and keeps a map of the ones
 * currently known, keyed by device id. start() first calls stop() to release earlier sockets. It
 * then opens the listening notify sockets and the unicast search-response sockets, points both at
 * this object, and sends a search. Alive notifications and search responses come back through
 * notifyReceived and searchResponseReceived. Each packet is checked against the configured
 * protocol and search target and becomes a CastDevice entry; byebye packets and onDeviceOffline
 * remove entries. Protocol and search target should be set before start(): while they are null,
 * every packet fails the equality checks and no device is added.
 */
package com.ss.cast.discovery.ssdp;

import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.CastMonitor;
import com.byted.cast.common.ContextManager;
import com.byted.cast.common.Dispatcher;
import com.byted.cast.common.Logger;
import com.byted.cast.common.source.ServiceInfo;
import com.byted.cast.common.utils.DLNAOptionUtils;
import com.byted.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.byted.cast.linkcommon.cybergarage.util.ListenerList;

import cast.ssdp.CastDeviceListener;
import cast.ssdp.NotifySocket;
import cast.ssdp.NotifySocketList;
import cast.ssdp.SearchRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CastControlPoint {

    private static final String TAG = "CastControlPoint";
    /**
     * 协议版本号
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * Holds CastDeviceListener objects, which are cast back to that type at each callback.
     */
    private ListenerList deviceChangeListenerList;//设备添加移除监听器列表

    private ConcurrentHashMap<String, CastDevice> mDeviceMap; // key: deviceId, value: Device object.
    private String mSearchTarget; // 搜索目标
    private String mProtocol; // 协议名称
    private String mSourceVersion; // Source端SDK版本
    /**
     * Becomes true only after both socket groups opened and the first search was sent; stop()
     * resets it.
     */
    private boolean mIsStart = false;
    private CastSSDPSearchResponseSocketList mSsdpSearchResponseSocketList; // UDP通信的单播socket
    private NotifySocketList mSsdpNotifySocketList; // UDP通信的多播socket
    private ContextManager.CastContext mCastContext;
    private CastLogger mLogger;
    private CastMonitor mMonitor;

    //单次搜索间隔
    private static final int QUICK_SEARCH_INTERVAL_SECONDS = 1;
    //低频率搜索间隔
    private static final int SLOW_SEARCH_INTERVAL_SECONDS = 3;
    //最多搜索次数
    private static final int MAX_SEARCH_COUNT = 30;
    //最多快速搜索次数，达到后进入低频率搜索
    private static final int MAX_QUICK_SEARCH_COUNT = 15;
    //当前搜索次数
    private int searchCount = 0;
    /**
     * Taken as a write lock around each listener callback together with its map update, so a found
     * or lost callback and the matching map change happen as one step.
     */
    private final ReentrantReadWriteLock devLock;

    /**
     * Socket lists are only created here; nothing is opened or listening until start().
     */
    public CastControlPoint(ContextManager.CastContext castContext) {
        mIsStart = false;
        deviceChangeListenerList = new ListenerList();
        devLock = new ReentrantReadWriteLock();
        mDeviceMap = new ConcurrentHashMap<>();
        mCastContext = castContext;
        mLogger = ContextManager.getLogger(mCastContext);
        mMonitor = ContextManager.getMonitor(mCastContext);
        mSsdpNotifySocketList = new NotifySocketList(mCastContext, null);
        mSsdpSearchResponseSocketList = new CastSSDPSearchResponseSocketList(mCastContext, null);
    }

    /**
     * 启动控制点，开启socket，启动监听线程，发送搜索请求
     */
    public boolean start() {
        mLogger.d(TAG, " start begin");
        // 这里需要释放一下相关的资源
        stop();
        NotifySocketList socketList = getSSDPNotifySocketList();
        if (!socketList.openSockets(DLNAOptionUtils.isEnableSourceBDLinkSSDPBroadcast(mCastContext))) {// 打开监听socket
            mLogger.w(TAG, " ssdp notify socket open failed");
            // Error code 1001 marks a notify-socket failure; the search-response sockets are not
            // touched in this case.
            mMonitor.getSourceMonitor().trackSsdpErrorEvent("ssdp_start_browse_failed", 1001, "ssdp notify socket open failed");
            return false;
        }
        int size = socketList.size(); // 遍历所有的socket，设置好属性
        // Every socket gets its control point before any listener thread starts, so the first
        // packet a thread receives already has somewhere to go.
        for (int i = 0; i < size; i++) {
            NotifySocket socket = socketList.getSocket(i);
            socket.controlPoint = this;
        }
        size = socketList.size(); // 遍历所有的socket，启动监听线程
        for (int i = 0; i < size; i++) {
            socketList.getSocket(i).startThread();
        }
        CastSSDPSearchResponseSocketList responseSocketList = getSSDPSearchResponseSocketList();
        if (responseSocketList.open(0)) {// 查询socket
            responseSocketList.setControlPoint(this);
            responseSocketList.start();// 遍历所有的socket，启动监听线程
            // The search goes out only after the listener threads are running, so early replies
            // are not missed.
            search();// 发送搜索请求
            mIsStart = true;
        } else {
            mLogger.i(TAG, " ssdp search response socket open failed");
            // Error code 1002 distinguishes this failure from the notify-socket one.
            mMonitor.getSourceMonitor().trackSsdpErrorEvent("ssdp_start_browse_failed", 1002, "ssdp search response socket open failed");
            return false;
        }
        mLogger.i(TAG, " start end");
        return true;
    }

    /**
     * 停止控制点，清理相关内容
     */
    public boolean stop() {
        // Safe to call before any start(): with empty lists the loops do nothing, and it always
        // returns true.
        mLogger.i(TAG, " stop begin");
        NotifySocketList socketList = getSSDPNotifySocketList();
        int size = socketList.size();
        for (int i = 0; i < size; i++) {
            NotifySocket socket = socketList.getSocket(i);
            Logger.d(NotifySocket.TAG, " stop");
            socket.thread = null;
        }
        size = socketList.size();
        for (int i = 0; i < size; i++) {
            NotifySocket socket = socketList.getSocket(i);
            socket.closeSocket();
        }
        socketList.clear();
        socketList.clear();

        CastSSDPSearchResponseSocketList responseSocketList = getSSDPSearchResponseSocketList();
        responseSocketList.stop();
        responseSocketList.close();
        responseSocketList.clear();
        mIsStart = false;
        mLogger.i(TAG, " stop end");
        return true;
    }

    /**
     * 添加设备，校验后走addDevice(CastDevice device)
     */
    private void addDevice(CastSSDPPacket ssdpPacket) {
        mLogger.d(TAG, " addDevice ssdpPacket is " + ssdpPacket);
        if (ssdpPacket == null) {
            mLogger.d(TAG, " addDevice ssdpPacket is null");
            return;
        }
        String protocol = ssdpPacket.getProtocol();
        // Protocol and service must match the configured values exactly and case-sensitively; an
        // empty or null field rejects the packet.
        if (TextUtils.isEmpty(protocol) || !protocol.equals(getProtocol())) {
            mLogger.d(TAG, " addDevice protocol error");
            return;
        }
        String service = ssdpPacket.getService();
        if (TextUtils.isEmpty(service) || !service.equals(getSearchTarget())) {
            mLogger.d(TAG, " addDevice service error");
            return;
        }
        int port;
        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text such as
            // "abc", so those packets are dropped here.
            port = Integer.parseInt(ssdpPacket.getPort());
        } catch (NumberFormatException e) {
            mLogger.d(TAG, " addDevice port error");
            return;
        }
        // Only ports 1 to 65535 are accepted, e.g. "0" or "70000" are rejected.
        if (port <= 0 || port > 65535) {
            mLogger.d(TAG, " addDevice port error");
            return;
        }
        // The receive event is tracked only for packets that passed every check; search responses
        // also arrive here and are tagged "alive".
        HashMap<String, String> trackMapParams = new HashMap<>();
        trackMapParams.put("ssdp_packet", ssdpPacket.toString());
        trackMapParams.put("ssdp_type", "alive");
        mMonitor.getSourceMonitor().trackSsdpBrowseEvent("ssdp_receive_success", trackMapParams);
        // A fresh CastDevice is built for each accepted packet, carrying the receiver's address,
        // port, name and sink version.
        CastDevice dev = new CastDevice(mCastContext);
        dev.setDeviceId(ssdpPacket.getDeviceId());
        dev.setServiceType(ssdpPacket.getService());
        dev.setProtocol(ssdpPacket.getProtocol());
        dev.setIp(ssdpPacket.getIp());
        dev.setPort(port);
        dev.setMyName(ssdpPacket.getMyName());
        dev.setSinkVersion(ssdpPacket.getSinkVersion());
        addDevice(dev);
    }

    /**
     * 添加设备
     * 1，写锁
     * 2，调用监听器增加设备
     * 3，设备添加到设备列表
     */
    private void addDevice(CastDevice dev) {
        if (dev == null) {
            return;
        }
        devLock.writeLock().lock();
        try {
            // 回调监听器，添加设备
            performAddDeviceListener(dev);
            // 设备添加到设备列表
            mDeviceMap.put(dev.getDeviceId(), dev);
        } finally {
            devLock.writeLock().unlock();
        }
    }

    public void addDeviceChangeListener(CastDeviceListener listener) {
        deviceChangeListenerList.add(listener);
    }

    /**
     * clear掉DeviceMap
     */
    public void clearDeviceList() {
        // Empties the map directly, without the lock and without calling onDeviceLost.
        mDeviceMap.clear();
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getSearchTarget() {
        return mSearchTarget;
    }

    public String getSourceVersion() {
        return mSourceVersion;
    }

    /**
     * 获取通知socket列表
     */
    private NotifySocketList getSSDPNotifySocketList() {
        return mSsdpNotifySocketList;
    }

    private CastSSDPSearchResponseSocketList getSSDPSearchResponseSocketList() {
        return mSsdpSearchResponseSocketList;
    }

    public boolean isStart() {
        return mIsStart;
    }

    /**
     * 收到通知报文，添加设备或移除设备
     */
    public void notifyReceived(CastSSDPPacket ssdpPacket) {
        // Packets that are neither alive nor byebye are ignored.
        if (ssdpPacket.isAlive()) {
            addDevice(ssdpPacket);
        } else if (ssdpPacket.isByeBye()) {
            removeDevice(ssdpPacket);
        }
    }

    /**
     * 设备摘除
     */
    public void onDeviceOffline(ServiceInfo serviceInfo) {
        if (serviceInfo == null) {
            return;
        }
        // Entries are matched by IP and port, not by id, so every entry at that address is
        // removed; the ConcurrentHashMap iterator tolerates removal during the loop.
        for (Map.Entry<String, CastDevice> entry : mDeviceMap.entrySet()) {
            CastDevice dev = entry.getValue();
            if (serviceInfo.ip.equals(dev.getIp()) && serviceInfo.port == dev.getPort()) {
                removeDevice(dev);
            }
        }
    }


    /**
     * 回调监听器，添加设备，在writeLock内部使用
     */
    public void performAddDeviceListener(CastDevice dev) {
        // Listeners run in list order; if one throws, the rest are skipped and the exception
        // propagates, while the caller's finally block still releases the lock.
        int size = deviceChangeListenerList.size();
        for (int i = 0; i < size; i++) {
            CastDeviceListener listener = (CastDeviceListener) deviceChangeListenerList.get(i);
            listener.onDeviceFound(dev);
        }
    }

    /**
     * 回调监听器，删除设备，在writeLock内部使用
     */
    public void performRemoveDeviceListener(CastDevice dev) {
        int size = deviceChangeListenerList.size();
        for (int i = 0; i < size; i++) {
            CastDeviceListener listener = (CastDeviceListener) deviceChangeListenerList.get(i);
            listener.onDeviceLost(dev);
        }
    }

    /**
     * 删除设备
     */
    private void removeDevice(CastSSDPPacket ssdpPacket) {
        mLogger.d(TAG, " removeDevice ssdpPacket is " + ssdpPacket);
        if (ssdpPacket == null) {
            mLogger.d(TAG, " removeDevice ssdpPacket is null");
            return;
        }
        // The same protocol and service checks as for alive packets apply, but no port is checked
        // because only the device id is used to find the entry.
        String protocol = ssdpPacket.getProtocol();
        if (TextUtils.isEmpty(protocol) || !protocol.equals(getProtocol())) {
            mLogger.d(TAG, " removeDevice protocol error");
            return;
        }
        String service = ssdpPacket.getService();
        if (TextUtils.isEmpty(service) || !service.equals(getSearchTarget())) {
            mLogger.d(TAG, " removeDevice service error");
            return;
        }
        // The byebye event is tracked even when the id is not in the map.
        HashMap<String, String> trackMapParams = new HashMap<>();
        trackMapParams.put("ssdp_packet", ssdpPacket.toString());
        trackMapParams.put("ssdp_type", "byebye");
        mMonitor.getSourceMonitor().trackSsdpBrowseEvent("ssdp_receive_success", trackMapParams);
        String deviceId = ssdpPacket.getDeviceId();
        // 1，写锁
        devLock.writeLock().lock();
        try {
            // An unknown id is ignored, and no onDeviceLost fires for it.
            if (mDeviceMap.containsKey(deviceId)) {
                // 2，调用监听器移除设备
                CastDevice dev = mDeviceMap.get(deviceId);
                performRemoveDeviceListener(dev);
                // 3，移除设备列表
                mDeviceMap.remove(deviceId);
            }
        } finally {
            devLock.writeLock().unlock();
        }
    }

    /**
     * 删除设备
     * 1，写锁
     * 2，调用监听器移除设备
     * 3，移除设备列表
     */
    private void removeDevice(CastDevice dev) {
        devLock.writeLock().lock();
        try {
            // onDeviceOffline calls this only for entries it found in the map.
            performRemoveDeviceListener(dev);
            mDeviceMap.remove(dev.getDeviceId());
        } finally {
            devLock.writeLock().unlock();
        }
    }

    public void removeDeviceChangeListener(CastDeviceListener listener) {
        deviceChangeListenerList.remove(listener);
    }

    /**
     * 发送搜索请求
     * 开启循环搜索时，先快速搜索，达到次数后改为低频率搜索，达到最多搜索次数后停止
     */
    public void search() {
        // One request object is built per call and reused for every post of a cyclic search.
        SearchRequest searchRequest = new SearchRequest(mCastContext);
        searchRequest.setProtocol(getProtocol());
        searchRequest.setSearchTarget(getSearchTarget());
        searchRequest.setSourceVersion(getSourceVersion());
        searchRequest.setProtocolVersion(PROTOCOL_VERSION);
        CastSSDPSearchResponseSocketList socketList = getSSDPSearchResponseSocketList();
        boolean cycleSearchEnable = DLNAOptionUtils.isEnableSsdpCycleSearch(mCastContext);
        if (cycleSearchEnable) {
            // Resetting the shared counter and shutting down any earlier "bdlink_browse" schedule
            // keeps a single search loop running per control point.
            searchCount = 0;
            Dispatcher.getInstance().shutdownScheduleService("bdlink_browse");
            Dispatcher.getInstance().schedule("bdlink_browse", new Runnable() {
                @Override
                public void run() {
                    // If the response sockets were cleared, e.g. by stop(), the loop ends itself
                    // instead of posting.
                    if (socketList == null || socketList.isEmpty()) {
                        Dispatcher.getInstance().shutdownScheduleService("bdlink_browse");
                        mLogger.d(TAG, "no available socket, stop cyclic search");
                        return;
                    }
                    socketList.post(searchRequest, DLNAOptionUtils.isEnableSourceBDLinkSSDPBroadcast(mCastContext));
                    searchCount++;
                    mLogger.d(TAG, "searchCount is " + searchCount);
                    // Worked count: posts 1 to 15 run on the first schedule. The 15th post
                    // reschedules the same task with the slow interval for both arguments, and the
                    // 30th post shuts the schedule down, so at most 30 requests are sent per
                    // search() call.
                    if (searchCount == MAX_QUICK_SEARCH_COUNT) {
                        Dispatcher.getInstance().shutdownScheduleService("bdlink_browse");
                        Dispatcher.getInstance().schedule("bdlink_browse", this, SLOW_SEARCH_INTERVAL_SECONDS, SLOW_SEARCH_INTERVAL_SECONDS);
                        mLogger.d(TAG, "change to slow search");
                    } else if (searchCount >= MAX_SEARCH_COUNT) {
                        Dispatcher.getInstance().shutdownScheduleService("bdlink_browse");
                        mLogger.d(TAG, "reach max search count, stop cyclic search");
                    }
                }
            }, QUICK_SEARCH_INTERVAL_SECONDS, 0);
        } else {
            // Without the cycle option, exactly one request is posted.
            socketList.post(searchRequest, DLNAOptionUtils.isEnableSourceBDLinkSSDPBroadcast(mCastContext));
        }
    }

    public void searchResponseReceived(CastSSDPPacket ssdpPacket) {
        // Responses pass through the same validation as alive notifications.
        addDevice(ssdpPacket);
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public void setSearchTarget(String home) {
        mSearchTarget = home;
    }

    public void setSourceVersion(String sourceVersion) {
        mSourceVersion = sourceVersion;
    }
}
