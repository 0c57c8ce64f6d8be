/*
 * Click handler that sends a tap to the hosting activity's back handling, so the fragment's back
 * control acts like the system back key.
 */
package app.connect.fragment.actions;

import android.view.View;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class BackClickListener implements View.OnClickListener {
    public final DeviceFragment fragment;

    public BackClickListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
