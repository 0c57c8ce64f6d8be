/*
 * Tells the service manager that MssdkInitTaskHook is served by MssdkInitTaskHookImpl, and builds
 * a new instance each time newInstance is called.
 */
package com.ss.android.init.tasks;

import com.bytedance.mpaas.mssdk.MssdkInitTaskHookImpl;
import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

/** Lets the service manager resolve MssdkInitTaskHook to the app's MssdkInitTaskHookImpl. */
public class MssdkInitTaskHook__ServiceProxy implements IServiceProxy<MssdkInitTaskHook> {
    @Override
    public void collectService(Map<String, String> map) {
        // Keyed by full class names written as strings, which a rename does not update.
        map.put("com.ss.android.init.tasks.MssdkInitTaskHook", "com.bytedance.mpaas.mssdk.MssdkInitTaskHookImpl");
    }

    @Override
    public MssdkInitTaskHook newInstance() {
        return new MssdkInitTaskHookImpl();
    }
}
