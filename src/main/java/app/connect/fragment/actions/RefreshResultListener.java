/*
 * Result callback that ends the fragment's pull-to-refresh animation whatever the outcome; the
 * boolean result is ignored.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class RefreshResultListener implements DeviceFragment.ResultCallback {
    public final DeviceFragment fragment;

    public RefreshResultListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean it) {
        fragment.refreshLayout.finishRefresh();
    }
}
