// Stand-in for the casting SDK's source (sender) type: discovery clients are made for one; the offline detector checks the sinks it lists.
package com.byted.cast.common.api;

import com.byted.cast.common.source.ServiceInfo;

import java.util.List;

public interface ICastSource {
    // The sinks this source currently lists.
    List<ServiceInfo> getServiceInfoList();
}
