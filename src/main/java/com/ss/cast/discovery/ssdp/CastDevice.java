/*
 * Holds one cast receiver's identity and address, and speaks the receiver side of the same
 * SSDP-style exchange. CastControlPoint builds these with setters only, as plain records of found
 * receivers. start() turns the object into an advertiser. It opens search sockets that call back
 * into bdlinkDeviceSearchReceived, announces alive on every local address, and starts a
 * CastDeviceThread. Matching search packets get a unicast OK response built from the current
 * fields. stop() sends byebye on each host address before closing the search sockets and the
 * advertiser thread.
 */
package com.ss.cast.discovery.ssdp;

import android.text.TextUtils;

import com.byted.cast.common.ContextManager;
import com.byted.cast.common.Logger;
import com.byted.cast.common.utils.DLNAOptionUtils;
import com.byted.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.byted.cast.linkcommon.cybergarage.net.HostInterface;
import com.byted.cast.linkcommon.cybergarage.upnp.device.SearchListener;
import com.byted.cast.linkcommon.cybergarage.upnp.ssdp.SSDP;

import cast.ssdp.CastDeviceThread;
import cast.ssdp.NotifyRequest;
import cast.ssdp.NotifySocket;
import cast.ssdp.OkResponse;
import link.cast.discovery.ssdp.core.SearchSocketList;

import java.util.ArrayList;

public class CastDevice implements SearchListener {
    private static final String TAG = CastDevice.class.getSimpleName();
    /**
     * Sent as the protocol version in every alive, byebye and search-response message built here.
     */
    private static final String PROTOCOL_VERSION = "1";
    private String mServiceType;
    private String mIp;
    private int mPort;
    private int mLeaseTime;
    private String mDeviceId; // 设备唯一id
    /**
     * 该设备所支持的投屏协议名称
     */
    private String mProtocol;
    private String mMyName;
    /**
     * Sink端SDK版本
     */
    private String mSinkVersion;

    /**
     * Replaced on each start() with the current local addresses; announce() walks this list, while
     * byebye() queries HostInterface on its own.
     */
    public ArrayList<String> hostAddresses = new ArrayList<String>();
    /**
     * Null until start() and again after stop(), so a restart always creates a new thread.
     */
    private CastDeviceThread mAdvertiser;
    private SearchSocketList mSsdpSearchSockList; // UDP socket
    private ContextManager.CastContext mCastContext;

    /**
     * Leaves the context null, and it is handed as-is to every request and socket this object
     * builds.
     */
    public CastDevice() {
        this(null);
    }

    public CastDevice(ContextManager.CastContext castContext) {
        mCastContext = castContext;
    }

    /*  发送Alive
     * 1，本地地址列表
     * 2，挨个IP发送多播，广播
     */
    public void announce() {
        for (String address : hostAddresses) {
            // TextUtils.isEmpty also covers null, so null entries are skipped.
            if (TextUtils.isEmpty(address)) {
                continue;
            }
            announce(address);
        }
    }

    /** 广播和多播
     * 1，发送多播
     * 2，如果广播使能，则发送广播
     */
    public void announce(String bindAddr) {
        NotifyRequest ssdpReq = new NotifyRequest(mCastContext);
        ssdpReq.setNts("ssdp:alive");
        ssdpReq.setDeviceId(getDeviceId());
        ssdpReq.setService(getServiceType());
        ssdpReq.setProtocol(getProtocol());
        ssdpReq.setProtocolVersion(PROTOCOL_VERSION);
        ssdpReq.setIp(getIp());
        ssdpReq.setPort(String.valueOf(getPort()));
        ssdpReq.setMyName(getMyName());
        ssdpReq.setSinkVersion(getSinkVersion());

        Logger.d(TAG, " announce ssdpReq is : " + ssdpReq + " bindAddr is: " + bindAddr);
        // A new socket is made for each send; the broadcast copy goes out only when the sink
        // broadcast option is on.
        NotifySocket ssdpMulticastSocket = new NotifySocket(mCastContext, false);
        ssdpMulticastSocket.postMulticast(ssdpReq, bindAddr, 0);// 发送多播通知报文
        if (DLNAOptionUtils.isEnableSinkBDLinkSSDPBroadcast(mCastContext)) {
            NotifySocket ssdpBroadcastSocket = new NotifySocket(mCastContext, false);
            ssdpBroadcastSocket.postBroadcast(ssdpReq, bindAddr, 0);// 发送广播通知报文
        }
    }

    @Override
    public void bdlinkDeviceSearchReceived(CastSSDPPacket packet) {
        deviceSearchResponse(packet);
    }

    /* 发送ByeBye
     * 1，本地地址列表
     * 2，挨个IP发送多播，广播
     */
    public void byebye() {
        // Because addresses are read fresh, byebye works even if start() never filled
        // hostAddresses.
        int nHostAddrs = HostInterface.getNHostAddresses();
        String hostAddrs[] = new String[nHostAddrs];
        for (int i = 0; i < nHostAddrs; i++)
            hostAddrs[i] = HostInterface.getHostAddress(i);
        for (int i = 0; i < nHostAddrs; i++) {
            if ((hostAddrs[i] != null) && (0 < hostAddrs[i].length()))
                byebye(hostAddrs[i]);
        }
    }

    public void byebye(String bindAddr) {
        NotifyRequest ssdpReq = new NotifyRequest(mCastContext);
        // The byebye message carries only id, service, protocol and version, which is enough for
        // CastControlPoint because it removes entries by device id.
        ssdpReq.setNts("ssdp:byebye");
        ssdpReq.setDeviceId(getDeviceId());
        ssdpReq.setService(getServiceType());
        ssdpReq.setProtocol(getProtocol());
        ssdpReq.setProtocolVersion(PROTOCOL_VERSION);

        Logger.d(TAG, " byebye ssdpReq is : " + ssdpReq + " bindAddr is: " + bindAddr);
        new NotifySocket(mCastContext, false).postMulticast(ssdpReq, bindAddr, 0);
        if (DLNAOptionUtils.isEnableSinkBDLinkSSDPBroadcast(mCastContext)) {
            new NotifySocket(mCastContext, false).postBroadcast(ssdpReq, bindAddr, 0);
        }
    }

    /**
     * deviceSearchResponse
     * 响应search
     */
    public void deviceSearchResponse(CastSSDPPacket ssdpPacket) {
        Logger.d(TAG, "deviceSearchResponse, ssdpPacket:" + ssdpPacket);
        String searchTarget = ssdpPacket.getSearchTarget();
        String protocol = ssdpPacket.getProtocol();
        // Matching uses contains, not equals: a search target of "urn:cast:1" matches a service
        // type "cast". An empty or unset service type or protocol on this device means it never
        // responds.
        if (TextUtils.isEmpty(searchTarget) || TextUtils.isEmpty(getServiceType()) || !searchTarget.contains(getServiceType())) {
            Logger.d(TAG, "deviceSearchResponse, searchTarget:" + searchTarget + " getServiceType " + getServiceType());
            return;
        }
        if (TextUtils.isEmpty(protocol) || TextUtils.isEmpty(getProtocol()) || !protocol.contains(getProtocol())) {
            Logger.d(TAG, "deviceSearchResponse, protocol:" + protocol + " getProtocol() " + getProtocol());
            return;
        }
        postSearchResponse(ssdpPacket);
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public String getIp() {
        return mIp;
    }

    public int getLeaseTime() {
        return mLeaseTime;
    }

    public String getMyName() {
        return mMyName;
    }

    public int getPort() {
        return mPort;
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getServiceType() {
        return mServiceType;
    }

    public String getSinkVersion() {
        return mSinkVersion;
    }

    /**
     * 发现设备,回应发现
     */
    public boolean postSearchResponse(CastSSDPPacket ssdpPacket) {
        OkResponse ssdpRes = new OkResponse(mCastContext);
        ssdpRes.setDeviceId(getDeviceId());
        ssdpRes.setService(getServiceType());
        ssdpRes.setProtocol(getProtocol());
        ssdpRes.setProtocolVersion(PROTOCOL_VERSION);
        ssdpRes.setIp(getIp());
        ssdpRes.setPort(String.valueOf(getPort()));
        ssdpRes.setMyName(getMyName());
        ssdpRes.setSinkVersion(getSinkVersion());

        // The reply goes straight back to the address and port the search came from, which is
        // where the searcher's response socket is listening.
        String remoteAddr = ssdpPacket.getRemoteAddress();
        int remotePort = ssdpPacket.getRemotePort();

        // Each response uses a short-lived socket that is opened, posted and closed here, and the
        // method returns true regardless of the outcome.
        CastSSDPSearchResponseSocket sock = new CastSSDPSearchResponseSocket(mCastContext);
        sock.open();
        Logger.d(TAG, " postSearchResponse ssdpRes is : " + ssdpRes + " remoteAddr is: " + remoteAddr);
        sock.post(remoteAddr, remotePort, ssdpRes);
        sock.close();
        return true;
    }

    public void setDeviceId(String id) {
        mDeviceId = id;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public void setLeaseTime(int time) {
        mLeaseTime = time;
    }

    public void setMyName(String myName) {
        mMyName = myName;
    }

    public void setPort(int port) {
        mPort = port;
    }

    public void setProtocol(String protocol) {
        mProtocol = protocol;
    }

    public void setServiceType(String type) {
        mServiceType = type;
    }

    public void setSinkVersion(String sinkVersion) {
        mSinkVersion = sinkVersion;
    }

    /**
     * 先告诉大家下线，再关闭Socket
     */
    public boolean stop() {
        return stop(true);
    }

    /**
     * 停止Socket
     */
    private boolean stop(boolean sendByeBye) {
        if (sendByeBye) {
            byebye();// 告诉主题我下线了
        }
        if (mSsdpSearchSockList != null) {
            // Synchronizes on the same list object as the thread-start loop in start(), so
            // stopping and starting the search threads don't interleave.
            synchronized (mSsdpSearchSockList) {
                int socks = mSsdpSearchSockList.size();
                for (int i = 0; i < socks; i++)
                    mSsdpSearchSockList.getSocket(i).stopSearch();
            }
            mSsdpSearchSockList.close();
            mSsdpSearchSockList.clear();
        }
        if (mAdvertiser != null) {
            mAdvertiser.stop();
            mAdvertiser = null;
        }
        return true;
    }

    /**
     * 开启建立socket, 告诉大家上线了
     */
    public boolean start() {
        // Passing true means a byebye is sent on every start(), even the first, before the new
        // alive.
        stop(true);//关闭上次的
        hostAddresses = HostInterface.getHostAddresses();//获取本地IP地址，为字符串
        mSsdpSearchSockList = new SearchSocketList(mCastContext, null, 1900, "239.250.250.250", SSDP.getIPv6Address());
        // On failure nothing is announced and no advertiser starts; the list stays assigned, so a
        // later stop() still closes it.
        if (mSsdpSearchSockList.open() == false) {
            return false;
        }
        // 监听器设置
        int socks = mSsdpSearchSockList.size();
        // Listeners are attached before any socket thread starts, so no search packet arrives
        // without a handler.
        for (int i = 0; i < socks; i++)
            mSsdpSearchSockList.getSocket(i).addSearchListener(this);
        // 开启
        synchronized (mSsdpSearchSockList) {
            socks = mSsdpSearchSockList.size();
            for (int i = 0; i < socks; i++)
                mSsdpSearchSockList.getSocket(i).startThread();
        }
        // The alive announcement goes out only after the search threads are listening.
        announce();//告诉主题我上线了,

        // 启动Advertiser线程
        mAdvertiser = new CastDeviceThread(this);
        mAdvertiser.start();
        return true;
    }

    @Override
    public String toString() {
        return "Device{" +
                ", mDeviceId='" + mDeviceId + '\'' +
                ", mServiceType='" + mServiceType + '\'' +
                ", mIp='" + mIp + '\'' +
                ", mPort='" + mPort + '\'' +
                ", mProtocol='" + mProtocol + '\'' +
                ", mLeaseTime='" + mLeaseTime + '\'' +
                ", mSinkVersion='" + mSinkVersion + '\'' +
                ", mMyName='" + mMyName + '\'' +
                '}';
    }
}
