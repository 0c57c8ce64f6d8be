/*
 * Wheel of month names from the WheelMonths string array, limited to the months up to now when the
 * picker's year is the current one. updateMonths builds the list, and restoreSelectedMonth puts
 * the wheel at selectedMonth minus one. The constructor runs both after the field initializers
 * have loaded the names and today's year and month.
 */
package com.quasavex.assistantphone.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;
import com.bytedance.picovr.toplayer.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 月份选择器
 * 只限于 1 ~ 12月份
 */
public class MyWheelMonthPicker extends WheelPicker {
    /**
     * Needs at least 12 entries: other years add the whole array, and the current year takes its
     * first currentMonth entries.
     */
    public final List<String> monthNames = Arrays.asList(getResources().getStringArray(R.array.WheelMonths));
    public final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    public final int currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1; // Calendar.JANUARY = 0

    public int year;
    public int selectedMonth;

    public MyWheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.year = currentYear;
        this.selectedMonth = currentMonth;

        updateMonths();
        restoreSelectedMonth();
    }

    /**
     * Adding one turns the zero-based position back into a month number.
     */
    public int getCurrentMonth() {
        return getCurrentItemPosition() + 1;
    }

    public int getSelectedMonth() {
        return selectedMonth;
    }

    public final void updateMonths() {
        List<String> dataList = new ArrayList<>();
        if (currentYear == year) {
            // 当前年份只显示到当前月份
            for (int i = 0; i < currentMonth; i++) {
                dataList.add(monthNames.get(i));
            }
        } else {
            dataList.addAll(monthNames);
        }
        super.setData(dataList);
    }

    public final void restoreSelectedMonth() {
        // A month beyond the list falls back to the current month; for example, 9 with only 5
        // months shown becomes 5, at position 4.
        if (getData().size() < selectedMonth) {
            selectedMonth = currentMonth;
        }
        // 选中的月份-1即为索引
        setSelectedItemPosition(selectedMonth - 1);
    }

    public void setSelectedMonth(int month) {
        selectedMonth = month;
        restoreSelectedMonth();
    }

}
