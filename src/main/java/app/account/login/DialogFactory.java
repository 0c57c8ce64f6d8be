/*
 * Shared singleton that turns the SDK's dialog requests into the app's own pickers, wiring each
 * picker to the caller's show listener through a small listener object.
 */
package app.account.login;

import android.content.Context;

import com.bytedance.account.sdk.login.listener.ShowDialogFactory;
import com.quasavex.assistantphone.usercenter.widget.PopupBirthPicker;
import com.quasavex.assistantphone.usercenter.widget.PopupCountryPicker;

public final class DialogFactory implements ShowDialogFactory {

    public static final DialogFactory INSTANCE = new DialogFactory();

    @Override
    public final void showDialog(final Context context, final Type type, final OnShowListener listener) {
        // 0: 国家选择, 1: 生日选择
        switch (type.ordinal()) {
            case 0:
                PopupCountryPicker picker = new PopupCountryPicker(context);
                picker.setOutSideDismiss(true);
                picker.listener = new CountryPickerListener(picker, listener);
                // The country picker is not shown directly here; only loadCountries is called,
                // unlike the birth picker below, which calls showPopupWindow.
                picker.loadCountries();
                break;
            case 1:
                PopupBirthPicker birthPicker = new PopupBirthPicker(context);
                birthPicker.setOutSideDismiss(true);
                birthPicker.birthDateListener = new BirthPickerListener(birthPicker, listener);
                birthPicker.showPopupWindow();
                break;
            default:
        }
    }
}
