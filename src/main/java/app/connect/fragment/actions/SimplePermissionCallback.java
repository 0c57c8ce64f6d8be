/*
 * Permission outcome handler for SimpleDeviceFragment. A grant continues with ensureBleReady,
 * while a denial shows the toast saying every permission must be agreed.
 */
package app.connect.fragment.actions;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import app.sport.util.SportUtils;
import app.permission.PermissionHelper;

public class SimplePermissionCallback implements PermissionHelper.PermissionCallback {
    public final SimpleDeviceFragment fragment;

    public SimplePermissionCallback(SimpleDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        fragment.ensureBleReady();
    }

    @Override
    public void onDenied() {
        SportUtils.showToastResource(fragment.getActivity(), R.string.permission_must_agree_all);
    }
}
