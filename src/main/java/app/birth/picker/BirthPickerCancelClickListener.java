/*
 * Closes the birth date popup on cancel without calling the date listener, so no date is reported.
 */
package app.birth.picker;

import android.view.View;

import com.quasavex.assistantphone.usercenter.widget.PopupBirthPicker;

public final class BirthPickerCancelClickListener implements View.OnClickListener {
	public final PopupBirthPicker birthPicker;

	@Override
	public void onClick(View v) {
		this.birthPicker.dismiss();
	}

	public BirthPickerCancelClickListener(PopupBirthPicker birthPicker) {

		this.birthPicker = birthPicker;
	}
}
