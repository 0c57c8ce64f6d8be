/*
 * Lets the service manager find UserStateManagerImpl as the IUserStateManager implementation, by
 * class name in collectService and by direct construction in newInstance.
 */
package com.quasavex.app.fundation.service.interfaces;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.app.fundation.service.UserStateManagerImpl;

import java.util.Map;

/**
 * Registers UserStateManagerImpl as the implementation of IUserStateManager.
 */
public class IUserStateManager__ServiceProxy implements IServiceProxy<IUserStateManager> {
    @Override
    public void collectService(Map<String, String> map) {
        // Both names are plain strings, so renaming or moving either class must be mirrored here.
        map.put("com.quasavex.app.fundation.service.interfaces.IUserStateManager", "com.quasavex.app.fundation.service.UserStateManagerImpl");
    }

    @Override
    public IUserStateManager newInstance() {
        return new UserStateManagerImpl();
    }
}
