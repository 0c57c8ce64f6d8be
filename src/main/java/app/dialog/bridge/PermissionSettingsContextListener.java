/*
 * Handles the confirm button of a dialog about the image-reading permission. It closes the dialog,
 * opens the system settings page for PermissionHelper.READ_IMAGES_PERMISSION using a weakly held
 * context, and then calls onOkClick.
 */
package app.dialog.bridge;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.ies.powerpermissions.PermissionUtil;
import com.bytedance.pipo.ocr.view.ECommerceDialog;
import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog;

import java.lang.ref.WeakReference;

import app.permission.PermissionHelper;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionSettingsContextListener implements View.OnClickListener {
    public final PicoAlertTitleDialog dialog;
    /**
     * Weak so that the listener does not keep the originating screen alive while the dialog waits
     * for a click.
     */
    public final WeakReference contextRef;
    public final ECommerceDialog.OnDialogClickListener clickListener;

    public PermissionSettingsContextListener(PicoAlertTitleDialog dialog,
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
        appCompatDialog.dismiss();
        PermissionUtil permissionUtil = PermissionUtil.INSTANCE;
        Context ctx = (Context) ref.get();
        // If the screen's context has already been collected, this throws before the settings page
        // opens, and onOkClick is skipped as well.
        Intrinsics.checkNotNull(ctx);
        Intrinsics.checkNotNullExpressionValue(ctx, "contextRef.get()!!");
        PermissionHelper.Companion companion = PermissionHelper.Companion;
        // The permission string comes from PermissionHelper, so this code always matches whatever
        // value that constant holds.
        permissionUtil.startPermissionSettingPage(ctx, PermissionHelper.READ_IMAGES_PERMISSION);
        listener.onOkClick();
    }
}
