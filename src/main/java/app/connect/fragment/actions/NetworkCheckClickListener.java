/*
 * Click handler that refreshes device status only when a network is available; otherwise it shows
 * a network error toast and sends no request.
 */
package app.connect.fragment.actions;

import android.view.View;

import app.network.util.NetworkUtils2;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class NetworkCheckClickListener implements View.OnClickListener {
    public final DeviceFragment fragment;

    public NetworkCheckClickListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!NetworkUtils2.isNetworkAvailable()) {
            // The message is read through the fragment's getString, which needs the fragment
            // attached.
            GlobalUIManager.showToast(fragment.getString(R.string.content_ios_newrwork_err), null, null);
        } else {
            fragment.requestDeviceStatus();
        }
    }
}
