// Stand-in for the casting SDK's discovery client interface: one search method (mDNS, SSDP, BLE) behind common calls.
package com.byted.cast.common.source;

import android.content.Context;

import com.byted.cast.common.api.IBrowseListener;
import com.byted.cast.common.api.IConnectListener;
import com.byted.cast.common.api.ILibraryLoader;
import com.byted.cast.common.api.ILogger;
import com.byted.cast.common.api.IPlayerListener;
import com.byted.cast.common.api.IWriteCacheListener;

import java.util.List;

public interface IClient {
    void destroy();

    List<ServiceInfo> getDeviceList(SearchType type);

    void init(Context context);

    void setPrivateChannel(String privateChannel);

    void onDiskCacheFoundService(ServiceInfo serviceInfo);

    void onDeviceOffline(ServiceInfo serviceInfo);

    void onAppendBDLinkInfoSuccess(ServiceInfo serviceInfo);

    void setBrowseResultListener(IBrowseListener browseResultListener);

    void setConnectListener(IConnectListener connectListener);

    void setLibraryLoader(ILibraryLoader libraryLoader);

    void setLogger(ILogger logger);

    void setOption(int id, Object... params);

    void setPlayerListener(IPlayerListener playerListener);

    void setBrowseTime(int time);

    void setWriteCacheListener(IWriteCacheListener writeCacheListener);

    void startBrowse();

    void stopBrowse();
}
