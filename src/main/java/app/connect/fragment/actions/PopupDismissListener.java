/*
 * When the popup is dismissed, it resets the fragment's drop-down button image to the pull-down
 * drawable. It does nothing if that button is null.
 */
package app.connect.fragment.actions;

import android.widget.ImageView;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import razerdp.basepopup.BasePopupWindow;

/**
 * Keeps the fragment rather than the button, so the button field is read when the popup is
 * dismissed, not when the listener is created.
 */
public class PopupDismissListener extends BasePopupWindow.OnDismissListener {
    public final DeviceFragment fragment;

    public PopupDismissListener(DeviceFragment deviceFragment) {
        this.fragment = deviceFragment;
    }

    @Override // razerdp.basepopup.BasePopupWindow.c
    public void onDismiss() {
        ImageView imageView = this.fragment.mBtnDropDown;
        if (imageView != null) {
            imageView.setImageResource(R.drawable.pull_down);
        }
    }
}
