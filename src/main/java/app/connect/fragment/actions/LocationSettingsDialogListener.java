/*
 * Dialog button handler that opens the system location settings screen from DeviceFragment. It
 * uses request code 998 so the fragment's onActivityResult can recognise the return. Whichever
 * button triggered it is ignored.
 */
package app.connect.fragment.actions;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class LocationSettingsDialogListener implements DialogInterface.OnClickListener {
    public final DeviceFragment fragment;

    public LocationSettingsDialogListener(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 998);
    }
}
