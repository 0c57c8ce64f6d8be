/*
 * Birth date popup with year, month and day wheels that all start at today. bindViews formats
 * today as yyyy-MM-dd text and parses each part, with a fallback if parsing fails. It then limits
 * the year wheel to 1900 through the current year and places the month and day wheels on the
 * current month and day. Cancel, confirm and each wheel's selection changes go to listener classes
 * that receive this popup. Back press and outside taps do not close it.
 */
package com.quasavex.assistantphone.usercenter.widget;

import android.content.Context;
import android.view.View;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistant.ui.widget.CommonActionbar;

import app.birth.picker.BirthConfirmClickListener;
import app.birth.picker.BirthDayChangeListener;
import app.birth.picker.BirthMonthChangeListener;
import app.birth.picker.BirthPickerCancelClickListener;
import app.birth.picker.BirthYearChangeListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PopupBirthPicker extends BasePopup {

    public MyWheelYearPicker yearPicker;
    public MyWheelMonthPicker monthPicker;
    public MyWheelDayPicker dayPicker;

    /**
     * Today's year as parsed in bindViews; pickedYear, pickedMonth and pickedDay also start at
     * today's values.
     */
    public int initialYear;
    public int pickedYear;
    public int pickedMonth;
    public int pickedDay;
    public OnBirthDateListener birthDateListener;

    public PopupBirthPicker(Context context) {
        super(context);
        this.setBackPressEnable(false);
        this.setOutSideDismiss(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popup_picker_birth;
    }

    @Override
    public void bindViews(View rootView) {
        CommonActionbar actionbar = rootView.findViewById(R.id.actionbar_container);
        actionbar.setOnLeftIconClickListener(new BirthPickerCancelClickListener(this));
        actionbar.setOnRightIconClickListener(new BirthConfirmClickListener(this));
        yearPicker = rootView.findViewById(R.id.wheel_picker_year);
        monthPicker = rootView.findViewById(R.id.wheel_picker_month);
        dayPicker = rootView.findViewById(R.id.wheel_picker_day);

        String birth = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(System.currentTimeMillis()));
        String[] dates = birth.split(" ");
        if (dates.length > 0) {
            // The date text is split on '-' into year, month and day strings. Each parse that
            // fails falls back: the year to 2020, and the month and day to 1.
            String[] infos = dates[0].split("-");
            try {
                pickedYear = Integer.parseInt(infos[0]);
            } catch (NumberFormatException e) {
                pickedYear = 2020;
            }
            initialYear = pickedYear;
            try {
                pickedMonth = Integer.parseInt(infos[1]);
            } catch (NumberFormatException e) {
                pickedMonth = 1;
            }
            try {
                pickedDay = Integer.parseInt(infos[2]);
            } catch (NumberFormatException e) {
                pickedDay = 1;
            }
        }
        // 1900年~当前最大年份
        yearPicker.yearStart = 1900;
        // yearEnd equals the current year, so the last wheel position is this year. The fields are
        // set directly, and the list is then rebuilt and positioned by explicit calls.
        yearPicker.yearEnd = pickedYear;
        yearPicker.selectedYear = yearPicker.getCurrentYear();
        yearPicker.populateYears();
        yearPicker.restoreSelectedYear();
        // Puts the wheel at initialYear minus 1900, which is the last item.
        yearPicker.setSelectedYear(initialYear);
        yearPicker.setOnItemSelectedListener(new BirthYearChangeListener(this));

        // The month wheel's year stays at the current year, so it lists months up to now and the
        // current month is in range.
        monthPicker.setSelectedMonth(pickedMonth);
        monthPicker.setOnItemSelectedListener(new BirthMonthChangeListener(this));

        // setYearMonth rebuilds the day list as 1 to today but does not move the wheel, so
        // setSelectedDay follows to place it at pickedDay minus one.
        dayPicker.setYearMonth(initialYear, pickedMonth);
        dayPicker.setSelectedDay(pickedDay);
        dayPicker.setOnItemSelectedListener(new BirthDayChangeListener(this));
    }

    public interface OnBirthDateListener {
    }

}
