/*
 * Lets callers reach deep-link handling through the service manager: collectService pairs
 * IUriService's qualified name with UriServiceImpl's, and newInstance creates a new
 * UriServiceImpl. Both names are unchecked strings.
 */
package com.bytedance.picovr.apilayer.router;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.utils.UriServiceImpl;

import java.util.Map;

/**
 * Registers UriServiceImpl as the implementation of IUriService.
 */
public class IUriService__ServiceProxy implements IServiceProxy<IUriService> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.picovr.apilayer.router.IUriService", "com.quasavex.assistantphone.utils.UriServiceImpl");
    }

    @Override
    public IUriService newInstance() {
        return new UriServiceImpl();
    }
}
