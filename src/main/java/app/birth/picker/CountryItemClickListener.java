/*
 * Handles a tap on a country row: it closes the popup held by the picker's listener, then reports
 * the country as "code,name" to that listener's sign-in dialog callback together with a flag map.
 * Nothing happens when the picker has no listener.
 */
package app.birth.picker;

import android.view.View;

import com.bytedance.account.sdk.login.listener.ShowDialogFactory;
import com.bytedance.android.standard.tools.logging.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.usercenter.bean.Country;
import com.quasavex.assistantphone.usercenter.widget.PopupCountryPicker;

import java.util.HashMap;

import app.account.login.CountryPickerListener;

public final class CountryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	public final PopupCountryPicker countryPicker;

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		boolean showPrivacyDialog;
		String result;
		if (this.countryPicker.listener != null) {
			// The row comes from the adapter's current data at the tapped position.
			Country country = (Country) adapter.getData().get(position);
			PopupCountryPicker.OnCountryPickListener listener = this.countryPicker.listener;
			result = country.getCode() + "," + country.getName();
			// The comparison ignores case, so "kr" and "KR" both set the flag.
			showPrivacyDialog = "KR".equalsIgnoreCase(country.getCode());
			// The registered listener must be a CountryPickerListener; any other type throws
			// ClassCastException here.
			CountryPickerListener countryListener = (CountryPickerListener) listener;
			BasePopup popup = countryListener.picker;
			ShowDialogFactory.OnShowListener listenerInner = countryListener.listener;
			popup.dismiss();
			HashMap<String, String> map = new HashMap<>();
			// The flag is sent as the string "1" or "0": code "KR" gives "1", and any other code
			// gives "0".
			map.put("show_privacy_dialog", showPrivacyDialog ? "1" : "0");
			// The result has the form code,name, e.g. code "KR" and name "Korea" give "KR,Korea".
			listenerInner.onShow(result, map);
			Logger.d("XAccountInit", "setShowDialogFactory: region -> " + result);
		}
	}

	public CountryItemClickListener(PopupCountryPicker countryPicker) {

		this.countryPicker = countryPicker;
	}
}
