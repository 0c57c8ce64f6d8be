/*
 * Pairs a country picker with the SDK's show listener; DialogFactory creates one for the dialog
 * type with ordinal 0 and assigns it to the picker's listener field.
 */
package app.account.login;

import com.bytedance.account.sdk.login.listener.ShowDialogFactory;
import com.quasavex.assistantphone.usercenter.widget.PopupCountryPicker;

/**
 * 国家选择器
 */
public final class CountryPickerListener implements PopupCountryPicker.OnCountryPickListener {

    public final PopupCountryPicker picker;
    public final ShowDialogFactory.OnShowListener listener;

    public CountryPickerListener(final PopupCountryPicker picker,
                                 final ShowDialogFactory.OnShowListener listener) {
        this.picker = picker;
        this.listener = listener;
    }

}
