/*
 * Handles the agree button of the privacy dialog on the policy page. It closes the dialog, stores
 * the agreement in preferences and on the policy manager, and tells any registered listener. It
 * then sets IMsSdkService's collect mode from the device time zone and reports the device and
 * install ids. Finally it opens the main screen after a 500 ms delay through PrivacyAgreeRunnable.
 */
package app.assistant.ui.events;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.mssdk.CollectMode;
import com.bytedance.mpaas.mssdk.IMsSdkService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.quasavex.assistant.ui.widget.DialogAlertPopup;
import com.quasavex.assistantphone.base.MyApplication;
import com.quasavex.assistantphone.ui.PrivatePolicyActivity;

import java.util.Objects;
import java.util.TimeZone;

import app.policy.PrivacyPolicyManager;

public final class PrivacyAgreeClickListener implements View.OnClickListener {

    public final PrivatePolicyActivity activity;

    public final DialogAlertPopup dialog;

    public PrivacyAgreeClickListener(PrivatePolicyActivity privatePolicyActivity, DialogAlertPopup dialogAlertPopup) {
        this.activity = privatePolicyActivity;
        this.dialog = dialogAlertPopup;
    }

    @Override
    public final void onClick(View view) {
        PrivatePolicyActivity privatePolicyActivity = this.activity;
        DialogAlertPopup dialogAlertPopup = this.dialog;
        Objects.requireNonNull(privatePolicyActivity);
        // The dismiss listener ends the app, so it is removed before an agreed dismiss.
        dialogAlertPopup.setOnDismissListener(null);
        dialogAlertPopup.dismiss();
        PrivacyPolicyManager privacyPolicyManager = PrivacyPolicyManager.InstanceHolder.instance;
        Objects.requireNonNull(privacyPolicyManager);
        // The preference is written first, so the stored agreement does not depend on the flag or
        // the listener below.
        MyApplication.putPref("private_policy", Boolean.TRUE);
        privacyPolicyManager.privatePolicyEnabled = true;
        PrivacyPolicyManager.PolicyListener policyListener = privacyPolicyManager.listener;
        // onAgree runs only when a listener is registered on the manager.
        if (policyListener != null) {
            policyListener.onAgree();
        }
        IMsSdkService iMsSdkService = (IMsSdkService) ServiceManager.getService(IMsSdkService.class);
        IBdtrackerService iBdtrackerService = (IBdtrackerService) ServiceManager.getService(IBdtrackerService.class);
        // Both services must be registered; if either is missing, the collect mode and ids are not
        // updated, but the main screen still opens.
        if ((iMsSdkService != null) & (iBdtrackerService != null)) {
            // European and American time zones use the USEA collect mode
            String id = TimeZone.getDefault().getID();
            // Both sides are lowercased, so case does not matter: Europe/Paris or America/Chicago
            // give USEA, while Asia/Tokyo, UTC or an empty ID give NONUSEA.
            if (!TextUtils.isEmpty(id) && (id.toLowerCase().startsWith("Europe/".toLowerCase()) || id.toLowerCase().startsWith("America/".toLowerCase()))) {
                iMsSdkService.collectModeUpdate(CollectMode.USEA);
            } else {
                iMsSdkService.collectModeUpdate(CollectMode.NONUSEA);
            }
            String installId = iBdtrackerService.getInstallId();
            String deviceId = iBdtrackerService.getDeviceId();
            // The device id is passed first, then the install id.
            iMsSdkService.reportDidIidUpdate(deviceId, installId);
        }
        // The runnable is posted to the activity's handler and runs no sooner than 500 ms later.
        privatePolicyActivity.handler.postDelayed(new PrivacyAgreeRunnable(privatePolicyActivity), 500L);
    }
}
