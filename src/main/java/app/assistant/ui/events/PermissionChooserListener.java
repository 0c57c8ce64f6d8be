/*
 * When the user picks an entry in the activity's chooser popup, this closes the popup, builds the
 * permission list for that entry and requests it. The chosen position is handed to
 * PhotoPickerPermissionCallback, so the follow-up step can tell which entry started the request.
 */
package app.assistant.ui.events;

import android.view.View;

import app.permission.PermissionHelper;

import com.quasavex.assistantphone.ui.ChooserPopup;
import com.quasavex.assistantphone.ui.UserInfoActivity;

import java.util.ArrayList;
import java.util.Arrays;

public final class PermissionChooserListener implements ChooserPopup.ChooserListener {
    public final UserInfoActivity activity;

    @Override // com.quasavex.assistantphone.ui.ChooserPopup.ChooserListener
    public final void onItemSelected(View view, final int i) {
        final UserInfoActivity userInfo = this.activity;
        // The popup is closed before anything else, whatever the later permission result turns out
        // to be.
        userInfo.chooserPopup.dismiss();
        ArrayList arrayList = new ArrayList();
        // The first entry needs the camera in addition to storage access
        if (i == 0) {
            arrayList.add("android.permission.CAMERA");
        }
        PermissionHelper.Companion companion = PermissionHelper.Companion;
        arrayList.addAll(Arrays.asList(PermissionHelper.storagePermissions));
        // For position 0 the array is CAMERA followed by the storage entries; any other position
        // requests only the storage entries.
        Object[] array = arrayList.toArray(new String[0]);
        PermissionHelper.requestPermissions(userInfo, new PhotoPickerPermissionCallback(userInfo, i), (String[]) array);
    }

    public PermissionChooserListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }
}
