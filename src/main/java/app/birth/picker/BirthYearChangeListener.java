/*
 * Saves a newly chosen year in the picker's initialYear field, then rebuilds the month wheel for
 * that year with the current month kept selected, and finally updates the day wheel for that year
 * and month.
 */
package app.birth.picker;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quasavex.assistantphone.usercenter.widget.MyWheelMonthPicker;
import com.quasavex.assistantphone.usercenter.widget.PopupBirthPicker;

public final class BirthYearChangeListener implements WheelPicker.OnItemSelectedListener {
	public final PopupBirthPicker birthPicker;

	@Override
	public void onItemSelected(WheelPicker picker, Object data, int position) {
		// From here on initialYear holds the currently selected year, not only the starting one.
		int year = this.birthPicker.initialYear = (Integer) data;
		MyWheelMonthPicker monthPicker = this.birthPicker.monthPicker;
		int month = this.birthPicker.pickedMonth;
		// Year and month are assigned before the two calls below so that they act on the new year
		// and the current month.
		monthPicker.year = year;
		monthPicker.selectedMonth = month;
		monthPicker.updateMonths();
		monthPicker.restoreSelectedMonth();
		this.birthPicker.dayPicker.setYearMonth(this.birthPicker.initialYear, this.birthPicker.pickedMonth);
	}

	public BirthYearChangeListener(PopupBirthPicker birthPicker) {

		this.birthPicker = birthPicker;
	}
}
