/*
 * Wheel of consecutive years from yearStart to yearEnd inclusive; the selected year sits at
 * position selectedYear minus yearStart. populateYears rebuilds the list and restoreSelectedYear
 * moves the wheel, so a range change needs both calls. setYearEnd calls only the first.
 */
package com.quasavex.assistantphone.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyWheelYearPicker extends WheelPicker{

    /**
     * With the default range of 1000 to 3000, the wheel has 2001 entries.
     */
    public int yearStart = 1000;
    public int yearEnd = 3000;
    public int selectedYear;

    public MyWheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        populateYears();

        this.selectedYear = Calendar.getInstance().get(Calendar.YEAR);
        restoreSelectedYear();
    }

    /**
     * Returns the stored selection, the same value as getSelectedYear, not the wheel's scrolled
     * position.
     */
    public int getCurrentYear() {
        return selectedYear;
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public int getYearEnd() {
        return yearEnd;
    }

    public int getYearStart() {
        return yearStart;
    }

    public final void restoreSelectedYear() {
        // With yearStart at 1900, a year 90 later sits at position 90.
        setSelectedItemPosition(selectedYear - yearStart);
    }

    public final void populateYears() {
        List<Integer> dataList = new ArrayList<>();
        // Both ends are included: a start of 1900 and an end of 1905 give six items.
        for (int i = yearStart; i <= yearEnd; i++) {
            dataList.add(i);
        }
        super.setData(dataList);
    }

    public void setSelectedYear(int year) {
        selectedYear = year;
        restoreSelectedYear();
    }

    public void setYearEnd(int endYear) {
        yearEnd = endYear;
        populateYears();
    }

    public void setYearStart(int startYear) {
        yearStart = startYear;
        this.selectedYear = getCurrentYear();
        populateYears();
        restoreSelectedYear();
    }

}
