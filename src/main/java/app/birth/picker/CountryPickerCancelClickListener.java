/*
 * Closes the country popup on cancel without calling its pick listener, so no region is reported.
 */
package app.birth.picker;

import android.view.View;

import com.quasavex.assistantphone.usercenter.widget.PopupCountryPicker;

public final class CountryPickerCancelClickListener implements View.OnClickListener {
	public final PopupCountryPicker countryPicker;

	@Override
	public void onClick(View v) {
		this.countryPicker.dismiss();
	}

	public CountryPickerCancelClickListener(PopupCountryPicker countryPicker) {

		this.countryPicker = countryPicker;
	}
}
