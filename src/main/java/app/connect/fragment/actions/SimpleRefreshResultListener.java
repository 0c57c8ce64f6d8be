/*
 * Callback given to the simple device fragment's refresh. On any result, success or failure, it
 * resets the refresh icon, and it does nothing when the fragment has no refresh helper.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

/**
 * Ends the simple fragment's refresh button animation whatever the result.
 */
public final class SimpleRefreshResultListener implements SimpleDeviceFragment.ResultCallback {
    public final SimpleDeviceFragment fragment;

    public SimpleRefreshResultListener(SimpleDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(boolean success) {
        if (fragment.refreshHelper != null) {
            fragment.refreshHelper.setRefreshIcon();
        }
    }
}
