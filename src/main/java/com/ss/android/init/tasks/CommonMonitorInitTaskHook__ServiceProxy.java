/*
 * Maps the CommonMonitorInitTaskHook name to CommonMonitorInitTaskHooker for the service manager,
 * and builds a fresh hooker on every newInstance call.
 */
package com.ss.android.init.tasks;

import com.bytedance.mpaas.commonitor.CommonMonitorInitTaskHooker;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

/** Lets the service manager resolve CommonMonitorInitTaskHook to the app's CommonMonitorInitTaskHooker. */
public class CommonMonitorInitTaskHook__ServiceProxy implements IServiceProxy<CommonMonitorInitTaskHook> {
    @Override
    public void collectService(Map<String, String> map) {
        // Both are full class names written as strings, so renaming or moving either class needs
        // this line changed too.
        map.put("com.ss.android.init.tasks.CommonMonitorInitTaskHook", "com.bytedance.mpaas.commonitor.CommonMonitorInitTaskHooker");
    }

    @Override
    public CommonMonitorInitTaskHook newInstance() {
        return new CommonMonitorInitTaskHooker();
    }
}
