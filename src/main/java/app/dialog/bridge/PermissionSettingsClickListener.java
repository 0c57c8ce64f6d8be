/*
 * Handles the confirm button of a camera-permission dialog. It closes the dialog, opens the system
 * settings page for the camera permission using a weakly held context, and then tells the listener
 * that OK was clicked.
 */
package app.dialog.bridge;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.ies.powerpermissions.PermissionUtil;
import com.bytedance.pipo.ocr.view.ECommerceDialog;
import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionSettingsClickListener implements View.OnClickListener {
    public final PicoAlertTitleDialog dialog;
    /**
     * Held weakly so that a pending dialog does not keep its screen's context from being
     * collected.
     */
    public final WeakReference contextRef;
    public final ECommerceDialog.OnDialogClickListener clickListener;

    public PermissionSettingsClickListener(PicoAlertTitleDialog dialog,
        WeakReference contextRef,
        ECommerceDialog.OnDialogClickListener clickListener) {
        this.dialog = dialog;
        this.contextRef = contextRef;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View it) {
        AppCompatDialog appCompatDialog = this.dialog;
        WeakReference ref = this.contextRef;
        ECommerceDialog.OnDialogClickListener listener = this.clickListener;
        Intrinsics.checkNotNullParameter(appCompatDialog, "$this_apply");
        Intrinsics.checkNotNullParameter(ref, "$contextRef");
        Intrinsics.checkNotNullParameter(listener, "$clickListener");
        // The dialog closes before the settings page opens, so it is not left behind on return.
        appCompatDialog.dismiss();
        PermissionUtil permissionUtil = PermissionUtil.INSTANCE;
        Context context = (Context) ref.get();
        // If the context has already been collected, this check throws, and then neither the
        // settings page nor onOkClick runs.
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNullExpressionValue(context, "contextRef.get()!!");
        permissionUtil.startPermissionSettingPage(context, "android.permission.CAMERA");
        listener.onOkClick();
    }
}
