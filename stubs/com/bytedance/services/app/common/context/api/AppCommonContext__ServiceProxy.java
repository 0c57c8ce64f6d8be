// Stand-in for the maker's app-context service: its generated proxy, answering the running Application.
package com.bytedance.services.app.common.context.api;

import android.app.ActivityThread;
import android.content.Context;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class AppCommonContext__ServiceProxy implements IServiceProxy<AppCommonContext> {
    @Override
    public void collectService(Map<String, String> map) {
        map.put("com.bytedance.services.app.common.context.api.AppCommonContext", getClass().getName());
    }

    @Override
    public AppCommonContext newInstance() {
        return new AppCommonContext() {
            @Override
            public Context getContext() {
                return ActivityThread.currentApplication();
            }

            @Override
            public int getAid() {
                // Always 0 in this stub; the real service answers the host app's own id.
                return 0;
            }
        };
    }
}
