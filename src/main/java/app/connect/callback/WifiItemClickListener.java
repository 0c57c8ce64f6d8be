/*
 * Handles taps on Wi-Fi list items: a network with a password opens or reuses the password dialog,
 * and an open network is joined at once with an empty password.
 */
package app.connect.callback;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.picovr.toplayer.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;
import com.quasavex.assistantphone.connect.dialog.SetWifiDialog;

import razerdp.basepopup.BasePopupWindow;

public final class WifiItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final BindStepFiveActivity activity;

    public WifiItemClickListener(BindStepFiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        BindStepFiveActivity activity = this.activity;
        if (view.getId() == R.id.rl_item_wifi) {
            // Position i indexes the activity's wifiList, so that list must match the adapter's
            // order.
            boolean wifiHasPsd = activity.wifiList.get(i).wifiHasPsd();
            String ssid = activity.wifiList.get(i).getSSID();
            if (wifiHasPsd) {
                BasePopupWindow basePopupWindow = activity.wifiDialog;
                // A dialog already on screen is reused: its title switches to the tapped SSID when
                // the SSID is not empty, and the password is cleared.
                if (basePopupWindow != null && basePopupWindow.isShowing()) {
                    SetWifiDialog setWifiDialog = activity.wifiDialog;
                    if (setWifiDialog.titleView != null && !TextUtils.isEmpty(ssid)) {
                        setWifiDialog.titleView.setText(ssid);
                    }
                    activity.wifiDialog.setPassword("");
                } else {
                    // Only a newly created dialog gets a BindSetWifiListener, built with the
                    // tapped SSID and an empty password.
                    activity.wifiDialog = new SetWifiDialog(activity);
                    activity.wifiDialog.listener = new BindSetWifiListener(activity, ssid, "");
                    activity.wifiDialog.showDelayed();
                }
                SetWifiDialog setWifiDialog2 = activity.wifiDialog;
                if (setWifiDialog2 != null) {
                    // The error state is cleared in both branches.
                    setWifiDialog2.showError(false, "");
                    return;
                }
                return;
            }
            activity.connectWifi(ssid, "");
        }
    }
}
