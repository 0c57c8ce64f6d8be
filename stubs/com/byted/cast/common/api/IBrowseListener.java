// Stand-in for the casting SDK's browse result callback: the clients hand it their current device list, or an error.
package com.byted.cast.common.api;

import com.byted.cast.common.source.ServiceInfo;

import java.util.List;

public interface IBrowseListener {
    void onBrowse(List<ServiceInfo> serviceInfos);

    void onError(int code, String message);
}
