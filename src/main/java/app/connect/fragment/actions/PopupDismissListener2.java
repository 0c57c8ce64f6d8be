/*
 * Popup dismiss listener that ignores its fragment argument and does nothing when the popup
 * closes.
 */
package app.connect.fragment.actions;

import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import razerdp.basepopup.BasePopupWindow;

public class PopupDismissListener2 extends BasePopupWindow.OnDismissListener {
    public PopupDismissListener2(SimpleDeviceFragment fragment) {}

    @Override
    public void onDismiss() {}
}
