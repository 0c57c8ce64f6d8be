/*
 * Pull-to-refresh handler that logs a "pull_page_refresh" analytics event with no parameters, then
 * asks DeviceFragment to request device status again. The refresh layout passed in is not used.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.bootstrap.AnalyticsLogger;

public final class PullRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    public final DeviceFragment fragment;

    public PullRefreshListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout it) {
        AnalyticsLogger.logEvent("pull_page_refresh", null);
        fragment.requestDeviceStatus();
    }
}
