/*
 * Gives the service manager the run-mode binding: collectService keys RunModeService's qualified
 * name under IRunModeService's, and newInstance returns a new RunModeService for callers asking
 * for IRunModeService.
 */
package com.bytedance.picovr.api;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.quasavex.assistantphone.base.RunModeService;

import java.util.Map;

/**
 * Registers RunModeService as the implementation of IRunModeService.
 */
public class IRunModeService__ServiceProxy implements IServiceProxy<IRunModeService> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.picovr.api.IRunModeService", "com.quasavex.assistantphone.base.RunModeService");
    }

    @Override
    public IRunModeService newInstance() {
        return new RunModeService();
    }
}
