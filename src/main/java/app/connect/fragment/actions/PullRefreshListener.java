package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.bootstrap.AnalyticsLogger;

public final class PullRefreshListener implements f.z.a.a.a.d.g {
    public final DeviceFragment fragment;

    public PullRefreshListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void h(f.z.a.a.a.a.f_2 it) {
        AnalyticsLogger.logEvent("pull_page_refresh", null);
        fragment.requestDeviceStatus();
    }
}
