// Stand-in for the casting SDK's sink info lookup: asks the sink at an address for its device info, null when it gives none.
package com.byted.cast.common.source;

import com.byted.cast.common.bean.DeviceInfo;

public interface ISinkInfoProvider {
    DeviceInfo getSinkDeviceInfo(String ip, int port);
}
