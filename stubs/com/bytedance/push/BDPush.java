// Stand-in for the maker's push SDK: there is no push channel; the service only remembers whether it was
// initialised (TTPush.init) and started, and keeps the child switches (per message tag) that are set.
package com.bytedance.push;

import android.content.Context;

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
