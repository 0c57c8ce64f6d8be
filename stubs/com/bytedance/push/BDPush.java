// Stand-in for the maker's push SDK: there is no push channel; the service remembers whether it was initialised
// (TTPush.init) and started, starts the pull module with the device id, and keeps the child switches (per tag).
package com.bytedance.push;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.android.service.manager.PushServiceManager;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.android.service.manager.pull.PullExternalService;

import com.bytedance.push.interfaze.OnSwitcherServerListener;
import com.bytedance.push.interfaze.OnSwitcherSyncListener;
import com.bytedance.push.model.SwitcherStatus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BDPush {
    private static final PushService SERVICE = new PushService();

    private BDPush() {
    }

    public static PushService getPushService() {
        return SERVICE;
    }

    public static final class PushService {
        volatile boolean initialized;
        private volatile boolean started;

        public boolean isPushInit() {
            return initialized;
        }

        public boolean isPushStarted() {
            return started;
        }

        public void start(Map<String, String> params, boolean fromBackground) {
            started = true;
            PullExternalService pull = PushServiceManager.get().getPullExternalService();
            if (pull != null) {
                String did = params.get("device_id");
                PullConfiguration configuration = new PullConfiguration(Application.getProcessName(), 1, did);
                configuration.setIsActive(!TextUtils.isEmpty(did));
                pull.start(configuration);
            }
        }

        private final Map<String, Boolean> switchers = new LinkedHashMap<>();

        public void notifyChildrenSwitcherChange(Context context, SwitcherStatus status, OnSwitcherSyncListener listener) {
            synchronized (switchers) {
                if (status.switchers != null) {
                    for (SwitcherStatus.ChildSwitcher child : status.switchers) {
                        switchers.put(child.tag, child.isOpen);
                    }
                }
            }
            listener.onSuccess();
        }

        public void getChildrenSwitcherStatus(Context context, OnSwitcherServerListener listener) {
            SwitcherStatus status = new SwitcherStatus();
            status.switchers = new ArrayList<>();
            synchronized (switchers) {
                for (Map.Entry<String, Boolean> e : switchers.entrySet()) {
                    status.switchers.add(new SwitcherStatus.ChildSwitcher(e.getKey(), e.getValue(), null));
                }
            }
            listener.onSwitcherStatus(true, status);
        }
    }
}
