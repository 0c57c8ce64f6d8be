// Stand-in for the mPaaS plug-in module: the installed plug-ins and their versions (none is registered here).
package com.bytedance.mpaas.morpheus;

import java.util.Map;

public interface IMorpheusService {
    Map<String, Integer> getPluginInfoMap();
}
