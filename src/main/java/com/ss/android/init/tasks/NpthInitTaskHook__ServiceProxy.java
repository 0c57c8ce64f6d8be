/*
 * Binds the NpthInitTaskHook interface to NpthInitTaskHooker: collectService records the pair by
 * class name, and newInstance builds the hooker.
 */
package com.ss.android.init.tasks;

import com.bytedance.mpaas.npth.NpthInitTaskHooker;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class NpthInitTaskHook__ServiceProxy implements IServiceProxy<NpthInitTaskHook> {
@Override
public void collectService(Map<String, String> map) {
    map.put("com.ss.android.init.tasks.NpthInitTaskHook", "com.bytedance.mpaas.npth.NpthInitTaskHooker");
}

@Override
public NpthInitTaskHook newInstance() {
    // A new object on each call; nothing is cached here.
    return new NpthInitTaskHooker();
}

}
