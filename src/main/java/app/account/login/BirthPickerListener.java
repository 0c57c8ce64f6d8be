/*
 * Pairs a birth-date picker with the SDK's show listener; DialogFactory builds one and sets it as
 * the picker's date listener when the dialog type with ordinal 1 is requested.
 */
package app.account.login;

import com.bytedance.account.sdk.login.listener.ShowDialogFactory;
import com.quasavex.assistantphone.usercenter.widget.PopupBirthPicker;

/**
 * 生日选择器
 */
public final class BirthPickerListener implements PopupBirthPicker.OnBirthDateListener {

    public final PopupBirthPicker picker;
    public final ShowDialogFactory.OnShowListener listener;

    public BirthPickerListener(final PopupBirthPicker picker,
                               final ShowDialogFactory.OnShowListener listener) {
        this.picker = picker;
        this.listener = listener;
    }

}
