/*
 * Handles the confirm tap on the birth date popup: when a date listener is set, it formats the
 * picked year, month and day, closes the popup held by that listener, and passes the date to the
 * sign-in dialog callback that the listener carries.
 */
package app.birth.picker;

import android.view.View;

import com.bytedance.account.sdk.login.listener.ShowDialogFactory;
import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.usercenter.widget.PopupBirthPicker;

import java.util.Locale;

import app.account.login.BirthPickerListener;

public final class BirthConfirmClickListener implements View.OnClickListener {
	public final PopupBirthPicker birthPicker;

	@Override
	public void onClick(View v) {
		Locale dateLocale;
		String date;
		Locale resultLocale;
		if (this.birthPicker.birthDateListener != null) {
			dateLocale = Locale.getDefault();
			// Month and day are zero-padded, so year 1990, month 3 and day 7 give "1990-03-07";
			// the year comes from initialYear, which the year wheel listener overwrites with the
			// chosen year.
			date = String.format(dateLocale, "%d-%02d-%02d", this.birthPicker.initialYear, this.birthPicker.pickedMonth, this.birthPicker.pickedDay);
			PopupBirthPicker.OnBirthDateListener pickListener = this.birthPicker.birthDateListener;
			resultLocale = Locale.getDefault();
			// The same date is sent twice, comma-joined, e.g. "1990-03-07,1990-03-07".
			String result = String.format(resultLocale, "%s,%s", new Object[]{date, date});
			// The registered listener must be a BirthPickerListener; any other type throws
			// ClassCastException here.
			BirthPickerListener birthListener = (BirthPickerListener) pickListener;
			BasePopup popup = birthListener.picker;
			ShowDialogFactory.OnShowListener showListener = birthListener.listener;
			popup.dismiss();
			// No parameter map is sent for birth dates, unlike the region pick, which sends a flag
			// map.
			showListener.onShow(result, null);
			Logger.d("XAccountInit", "setShowDialogFactory: birth -> " + result);
		}
	}

	public BirthConfirmClickListener(PopupBirthPicker birthPicker) {

		this.birthPicker = birthPicker;
	}
}
