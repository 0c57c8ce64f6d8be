/*
 * Combines the NSD, SSDP and optional BLE discovery clients behind one IClient, passing most calls
 * on to each client that exists. It also runs two BDLink helpers by setting their fields and
 * posting messages to their handlers directly. One is a disk cache of found services, which is
 * read once and written through a listener. The other is an offline detector that runs timed
 * rounds. init must run before startBrowse so the cache helper has its context, check interval,
 * channel and enable flag. startBrowse sets up the helpers, throttles the cache check, then starts
 * each client.
 */
package com.ss.cast.discovery;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.byted.cast.common.ContextManager;
import com.byted.cast.common.api.IBrowseListener;
import com.byted.cast.common.api.ICastSource;
import com.byted.cast.common.api.IConnectListener;
import com.byted.cast.common.api.ILibraryLoader;
import com.byted.cast.common.api.ILogger;
import com.byted.cast.common.api.IPlayerListener;
import com.byted.cast.common.api.IWriteCacheListener;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.source.IClient;
import com.byted.cast.common.source.SearchType;
import com.byted.cast.common.source.ServiceInfo;
import com.byted.cast.common.utils.DLNAOptionUtils;

import cast.sdk.discovery.bdlink.DiskCacheListener;
import cast.sdk.discovery.bdlink.ServiceDetectListener;
import cast.sdk.discovery.bdlink.ServiceOfflineListener;
import gardalor.nsd.BDLinkServiceDetector;
import gardalor.nsd.BDLinkServiceDiskCacheHelper;
import gardalor.nsd.NsdClient;
import gardalor.nsd.WriteCacheTask;
import cast.sdk.discovery.bdlink.ssdp.SsdpClient;

import java.util.List;

public class ClientProxy implements IClient {

    private final IClient mNsdClient;
    /**
     * Not final because the BLE client is loaded by reflection and stays null when that fails, so
     * every use of it is null-guarded.
     */
    private IClient mBleClient;
    private final IClient mSsdpClient;
    // for bdlink service disk cache
    private final BDLinkServiceDiskCacheHelper diskCacheHelper;
    // for bdlink service detect
    private final BDLinkServiceDetector bdLinkServiceDetector;
    /**
     * Used only to read the detector and disk-cache enable options in initCacheAndServiceDetector.
     */
    private  ContextManager.CastContext mCastContext;

    /**
     * NSD and SSDP clients are built directly, while the BLE client is built only if its class can
     * be found and constructed.
     */
    public ClientProxy(ContextManager.CastContext castContext, ICastSource castSource, ICastSource mirrorSource) {
        this.mCastContext = castContext;
        this.diskCacheHelper = new BDLinkServiceDiskCacheHelper(castContext, castSource);
        this.bdLinkServiceDetector = new BDLinkServiceDetector(castContext, castSource);
        mNsdClient = new NsdClient(castContext, castSource, mirrorSource);
        mSsdpClient  = new SsdpClient(castContext, castSource, mirrorSource);
        try {
            // Needs a constructor taking (CastContext, ICastSource, ICastSource); a missing class
            // or a mismatched signature throws, which is caught and printed, leaving mBleClient
            // null.
            mBleClient  = (IClient) Class.forName("com.ss.cast.ble.BleClient").
                    getDeclaredConstructor(ContextManager.CastContext.class, ICastSource.class, ICastSource.class).newInstance(castContext, castSource, mirrorSource);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Destroys each client, then stops the offline detector if it is running.
     */
    @Override
    public void destroy() {
        if (mNsdClient != null) {
            mNsdClient.destroy();
        }
        if (mBleClient != null) {
            mBleClient.destroy();
        }
        mSsdpClient.destroy();
        // Clearing started lets a later startBrowse start detection again, and
        // removeCallbacksAndMessages(null) drops every queued message and runnable on the
        // detector's handler, so no pending detect round fires afterwards.
        if (bdLinkServiceDetector.started) {
            bdLinkServiceDetector.logger.i("BDLinkServiceDetector", "stopDetect");
            if (!bdLinkServiceDetector.started) {
                bdLinkServiceDetector.logger.w("BDLinkServiceDetector", "has stopped");
            } else {
                bdLinkServiceDetector.started = false;
                bdLinkServiceDetector.handler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Picks the client by search type; any other type, or BLE when no BLE client was loaded,
     * returns null, which callers must handle.
     */
    @Override
    public List<ServiceInfo> getDeviceList(SearchType type) {
        if (SearchType.MDNS.equals(type)) {
            return mNsdClient.getDeviceList(type);
        } else if (SearchType.SSDP.equals(type)) {
            return mSsdpClient.getDeviceList(type);
        } else if (mBleClient!= null && SearchType.BLE.equals(type)) {
            return mBleClient.getDeviceList(type);
        } else {
            return null;
        }
    }

    /**
     * Passes the context to each client, then sets up the disk cache helper from the init config:
     * context, check interval, private channel and whether BDLink is enabled.
     */
    @Override
    public void init(Context context) {
        if (mNsdClient != null) {
            mNsdClient.init(context);
        }
        if (mBleClient != null) {
            mBleClient.init(context);
        }
        mSsdpClient.init(context);
        this.diskCacheHelper.context = context;
        Config initConfig = ContextManager.getConfigManager(diskCacheHelper.castContext).getInitConfig();
        // The interval is static, so every helper instance shares it and the last init call wins.
        BDLinkServiceDiskCacheHelper.detectIntervalMillis = initConfig.getBDLinkDiskCacheDetectIntervalMills();
        String privateChannel = initConfig.getPrivateChannel();
        // An empty channel from config leaves the helper's current channel in place.
        if (!TextUtils.isEmpty(privateChannel)) {
            diskCacheHelper.privateChannel = privateChannel;
        }
        String localProtocols = initConfig.getLocalProtocols();
        // Substring match, so "DLNA,BDLink" enables it, while a null or empty protocol string
        // disables it and makes startBrowse skip the cache check.
        diskCacheHelper.bdLinkEnabled = !TextUtils.isEmpty(localProtocols) && localProtocols.contains("BDLink");
    }

    /**
     * Each client gets the channel as given, even if empty, but the cache helper keeps its old
     * channel unless the new one is non-empty.
     */
    @Override
    public void setPrivateChannel(String privateChannel) {
        if (mNsdClient != null) {
            mNsdClient.setPrivateChannel(privateChannel);
        }
        if (mBleClient != null) {
            mBleClient.setPrivateChannel(privateChannel);
        }
        mSsdpClient.setPrivateChannel(privateChannel);
        if (!TextUtils.isEmpty(privateChannel)) {
            this.diskCacheHelper.privateChannel = privateChannel;
        }
    }

    /**
     * Reached from the disk cache listener set in initCacheAndServiceDetector, so each cached
     * service is offered to every client.
     */
    @Override
    public void onDiskCacheFoundService(ServiceInfo serviceInfo) {
        mNsdClient.onDiskCacheFoundService(serviceInfo);
        if (mBleClient != null) {
            mBleClient.onDiskCacheFoundService(serviceInfo);
        }
        mSsdpClient.onDiskCacheFoundService(serviceInfo);
    }

    @Override
    public void onDeviceOffline(ServiceInfo serviceInfo) {
        mNsdClient.onDeviceOffline(serviceInfo);
        if (mBleClient != null) {
            mBleClient.onDeviceOffline(serviceInfo);
        }
        mSsdpClient.onDeviceOffline(serviceInfo);

    }

    /**
     * Only the NSD and BLE clients get this; SSDP is not told.
     */
    @Override
    public void onAppendBDLinkInfoSuccess(ServiceInfo serviceInfo) {
        if (mNsdClient != null) {
            mNsdClient.onAppendBDLinkInfoSuccess(serviceInfo);
        }
        if (mBleClient != null) {
            mBleClient.onAppendBDLinkInfoSuccess(serviceInfo);
        }
    }

    @Override
    public void setBrowseResultListener(IBrowseListener browseResultListener) {
        if (mNsdClient != null) {
            mNsdClient.setBrowseResultListener(browseResultListener);
        }
        if (mBleClient != null) {
            mBleClient.setBrowseResultListener(browseResultListener);
        }
        mSsdpClient.setBrowseResultListener(browseResultListener);
    }

    @Override
    public void setConnectListener(IConnectListener connectListener) {
        if (mNsdClient != null) {
            mNsdClient.setConnectListener(connectListener);
        }
        if (mBleClient != null) {
            mBleClient.setConnectListener(connectListener);
        }
        mSsdpClient.setConnectListener(connectListener);
    }

    /**
     * The SSDP client does not receive the loader; the same holds for the player listener below.
     */
    @Override
    public void setLibraryLoader(ILibraryLoader libraryLoader) {
        if (mNsdClient != null) {
            mNsdClient.setLibraryLoader(libraryLoader);
        }
        if (mBleClient != null) {
            mBleClient.setLibraryLoader(libraryLoader);
        }
    }

    @Override
    public void setLogger(ILogger logger) {
        if (mNsdClient != null) {
            mNsdClient.setLogger(logger);
        }
        if (mBleClient != null) {
            mBleClient.setLogger(logger);
        }
        mSsdpClient.setLogger(logger);
    }

    @Override
    public void setOption(int id, Object... params) {
        if (mNsdClient != null) {
            mNsdClient.setOption(id, params);
        }
        if (mBleClient != null) {
            mBleClient.setOption(id, params);
        }
        mSsdpClient.setOption(id, params);
    }

    @Override
    public void setPlayerListener(IPlayerListener playerListener) {
        if (mNsdClient != null) {
            mNsdClient.setPlayerListener(playerListener);
        }
        if (mBleClient != null) {
            mBleClient.setPlayerListener(playerListener);
        }
    }

    @Override
    public void setBrowseTime(int time) {
        if (mNsdClient != null) {
            mNsdClient.setBrowseTime(time);
        }
        if (mBleClient != null) {
            mBleClient.setBrowseTime(time);
        }
        mSsdpClient.setBrowseTime(time);
    }

    /**
     * initCacheAndServiceDetector calls this to hook each client's cache writes into the helper.
     */
    @Override
    public void setWriteCacheListener(IWriteCacheListener writeCacheListener) {
        mNsdClient.setWriteCacheListener(writeCacheListener);
        if (mBleClient != null) {
            mBleClient.setWriteCacheListener(writeCacheListener);
        }
        mSsdpClient.setWriteCacheListener(writeCacheListener);
    }

    /**
     * Sets up the helpers first so the cache read is queued before any client starts browsing.
     */
    @Override
    public void startBrowse() {
        initCacheAndServiceDetector();
        diskCacheHelper.logger.i("BDLinkServiceDiskCacheHelper", "startCheck");
        if (!diskCacheHelper.bdLinkEnabled) {
            diskCacheHelper.logger.i("BDLinkServiceDiskCacheHelper", "ignore this detect, due to BDLink is been disabled.");
        } else {
            // Throttles cache checks, for example with a 30000 ms interval and the last check
            // 10000 ms ago, 10000 < 30000 so this call only logs; 40000 ms ago passes and queues a
            // check.
            long interval = System.currentTimeMillis() - diskCacheHelper.lastCheckTime;
            if (interval >= BDLinkServiceDiskCacheHelper.detectIntervalMillis) {
                // lastCheckTime is updated before sending so the bundle carries the same time, and
                // the old queued check is removed so at most one is pending.
                diskCacheHelper.lastCheckTime = System.currentTimeMillis();
                // message 2 starts a disk cache check, carrying its start time
                diskCacheHelper.handler.removeMessages(2);
                Message message = Message.obtain();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putLong("msg.key.start_check_time", diskCacheHelper.lastCheckTime);
                message.setData(bundle);
                diskCacheHelper.handler.sendMessage(message);
            } else {
                diskCacheHelper.logger.i("BDLinkServiceDiskCacheHelper", "ignore this detect, because detect interval is "
                        + interval + ", less than " + BDLinkServiceDiskCacheHelper.detectIntervalMillis);
            }
        }
        // Clients start browsing whether or not the cache check ran.
        if (mNsdClient != null) {
            mNsdClient.startBrowse();
        }
        if (mBleClient != null) {
            mBleClient.startBrowse();
        }
        mSsdpClient.startBrowse();
    }

    @Override
    public void stopBrowse() {
        if (mNsdClient != null) {
            mNsdClient.stopBrowse();
        }
        if (mBleClient != null) {
            mBleClient.stopBrowse();
        }
        mSsdpClient.stopBrowse();
    }

    /**
     * Two separate setup blocks, each gated by its option and by a one-time flag (started,
     * cacheRead), so repeated startBrowse calls do each only once.
     */
    private void initCacheAndServiceDetector() {
        if (!this.bdLinkServiceDetector.started && DLNAOptionUtils.isEnableDeviceOffline(mCastContext)) {
            this.bdLinkServiceDetector.serviceDetectListener = new ServiceDetectListener() {
                         @Override
                         public void serviceDetected(ServiceInfo serviceInfo) {
                         }

                     };
            this.bdLinkServiceDetector.serviceOfflineListener =
                    new ServiceOfflineListener() {

                        @Override
                        public boolean serviceOffline(String uuid, boolean expired) {
                            return false;
                        }
                    };
            this.bdLinkServiceDetector.logger.i("BDLinkServiceDetector", "startDetect");
            if (this.bdLinkServiceDetector.started) {
                this.bdLinkServiceDetector.logger.w("BDLinkServiceDetector", "has started");
            } else {
                this.bdLinkServiceDetector.started = true;
                // The first detect round runs after one interval rather than at once.
                long detectInterval = DLNAOptionUtils.getBdlinkDeviceOfflineDetectInterval(bdLinkServiceDetector.castContext);
                // message 1 schedules the next offline detect round
                this.bdLinkServiceDetector.handler.removeMessages(1);
                this.bdLinkServiceDetector.handler.sendEmptyMessageDelayed(1, detectInterval);
            }
        }
        // Runs only until a read is queued, because cacheRead is set before the read message is
        // sent.
        if (!this.diskCacheHelper.cacheRead && DLNAOptionUtils.isEnableBdlinkDiskCache(mCastContext)) {
            this.diskCacheHelper.diskCacheListener = new DiskCacheListener() {
                @Override
                public void serviceFoundFromDiskCache(ServiceInfo serviceInfo) {
                    ClientProxy.this.onDiskCacheFoundService(serviceInfo);
                }
            };
            // Each client write is posted as a WriteCacheTask to the helper's handler, so writes
            // queue behind the pending read on that handler.
            this.setWriteCacheListener(new IWriteCacheListener() {
                @Override
                public void writeCache(ServiceInfo serviceInfo) {
                    diskCacheHelper.logger.i("BDLinkServiceDiskCacheHelper", "writeCache");
                    diskCacheHelper.handler.post(new WriteCacheTask(diskCacheHelper, serviceInfo));
                }
            });
            if (diskCacheHelper.cacheRead) {
                diskCacheHelper.logger.w("BDLinkServiceDiskCacheHelper", "hasReadCache");
            } else {
                diskCacheHelper.logger.i("BDLinkServiceDiskCacheHelper", "readCache");
                diskCacheHelper.cacheRead = true;
                // message 1 reads the disk cache
                diskCacheHelper.handler.removeMessages(1);
                diskCacheHelper.handler.sendEmptyMessage(1);
            }
        }
    }
}
