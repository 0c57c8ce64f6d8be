/*
 * Records the day chosen on the day wheel into the shared picker state, which the confirm listener
 * later formats.
 */
package app.birth.picker;

import com.aigestudio.wheelpicker.WheelPicker;
import com.quasavex.assistantphone.usercenter.widget.PopupBirthPicker;

public final class BirthDayChangeListener implements WheelPicker.OnItemSelectedListener {
	public final PopupBirthPicker birthPicker;

	@Override
	public void onItemSelected(WheelPicker picker, Object data, int position) {
		// The item value is used, not its position, so the wheel's data must be Integer day
		// numbers.
		this.birthPicker.pickedDay = (Integer) data;
	}

	public BirthDayChangeListener(PopupBirthPicker birthPicker) {

		this.birthPicker = birthPicker;
	}
}
