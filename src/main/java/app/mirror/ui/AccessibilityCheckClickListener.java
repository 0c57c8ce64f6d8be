/*
 * Handles the action button on the accessibility check page in two modes, chosen by the fragment's
 * nextButtonShown flag. With the flag set, a click tracks "next" and replaces the page with a
 * MirrorCastingFragment. Otherwise it tracks a click event with the notification permission state
 * and the entry source, then opens the system accessibility settings for a result.
 */
package app.mirror.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.AccessibilityCheckFragment;
import com.quasavex.assistantphone.connect.features.mirrorcasting.fragment.MirrorCastingFragment;

import app.mirror.permission.model.PermissionType2;
import app.mirror.tracking.AncillaryServiceTracker;
import app.permission.PermissionHelper;
import app.tracking.AnalyticsTracker;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

import java.util.Objects;

public final class AccessibilityCheckClickListener implements View.OnClickListener {
    public final AccessibilityCheckFragment fragment;

    public AccessibilityCheckClickListener(AccessibilityCheckFragment accessibilityCheckFragment) {
        this.fragment = accessibilityCheckFragment;
    }

    @Override
    public final void onClick(View view) {
        AccessibilityCheckFragment accessibilityCheckFragment = this.fragment;
        Intrinsics.checkNotNullParameter(accessibilityCheckFragment, "this$0");
        if (accessibilityCheckFragment.nextButtonShown) {
            AncillaryServiceTracker.INSTANCE.trackClick("next");
            MirrorCastingFragment mirrorCastingFragment = new MirrorCastingFragment();
            mirrorCastingFragment.setArguments(accessibilityCheckFragment.getArguments());
            Bundle arguments = mirrorCastingFragment.getArguments();
            // Arguments are null when this page had none, and then enterFrom
            // "ancillary_service_page" is not recorded.
            if (arguments != null) {
                arguments.putString("enterFrom", "ancillary_service_page");
            }
            FragmentTransaction beginTransaction = accessibilityCheckFragment.requireActivity().getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(beginTransaction, "requireActivity().suppor…anager.beginTransaction()");
            beginTransaction.replace(R.id.fragment_content, mirrorCastingFragment, "MirrorCastingFragment");
            // The back-stack entry lets Back return from the casting page to this check page.
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
            return;
        }
        Objects.requireNonNull(AncillaryServiceTracker.INSTANCE);
        // The state is "on" when PermissionHelper reports the notification permission string as
        // granted, and "off" otherwise.
        String notificationState = PermissionHelper.Companion.hasPermissionsIgnoringNotifications(PermissionType2.NOTIFICATION.getRawPermission()) ? "on" : "off";
        AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
        // The entry source is read from AncillaryServiceTracker's static field at click time.
        String enterFrom = AncillaryServiceTracker.enterFrom;
        analyticsTracker.track("click_open_ancillary_service", MapsKt.mapOf(new Pair<>("system_notification_permission", notificationState), new Pair<>("enter_from", enterFrom)));
        try {
            // The fragment receives request code 1001 back when the settings screen returns.
            accessibilityCheckFragment.startActivityForResult(new Intent("android.settings.ACCESSIBILITY_SETTINGS"), 1001);
        } catch (Exception e) {
            Logger.e("AccessibilityCheckFragment", e.toString());
        }
    }
}
