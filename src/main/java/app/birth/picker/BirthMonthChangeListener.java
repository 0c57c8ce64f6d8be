/*
 * Stores the month chosen on the month wheel and refreshes the day wheel so its days match the
 * stored year and the new month.
 */
package app.birth.picker;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quasavex.assistantphone.usercenter.widget.PopupBirthPicker;

public final class BirthMonthChangeListener implements WheelPicker.OnItemSelectedListener {
	public final PopupBirthPicker birthPicker;

	@Override
	public void onItemSelected(WheelPicker picker, Object data, int position) {
		// Position 0 becomes month 1, so the wheel's items must run in calendar order from
		// January.
		this.birthPicker.pickedMonth = picker.getCurrentItemPosition() + 1;
		this.birthPicker.dayPicker.setYearMonth(this.birthPicker.initialYear, this.birthPicker.pickedMonth);
	}

	public BirthMonthChangeListener(PopupBirthPicker birthPicker) {

		this.birthPicker = birthPicker;
	}
}
