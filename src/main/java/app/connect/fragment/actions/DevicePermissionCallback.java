package app.connect.fragment.actions;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import app.sport.util.SportUtils;
import app.permission.PermissionHelper;

/**
 * Granting continues with setWifi. Denial only shows the hint that every permission must be
 * agreed.
 */
public class DevicePermissionCallback implements PermissionHelper.PermissionCallback {
    public final DeviceFragment fragment;

    public DevicePermissionCallback(DeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.setWifi();
    }

    @Override
    public void onDenied() {
        SportUtils.showToastResource(fragment.getActivity(), R.string.permission_must_agree_all);
    }
}
