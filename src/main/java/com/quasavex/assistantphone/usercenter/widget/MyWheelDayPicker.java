/*
 * Wheel of day numbers for one year and month, cut off at today when that month is the current
 * one. Setting the year or month rebuilds the list through updateDays, and setSelectedDay moves
 * the wheel through restoreSelectedDay. setYearMonth does not reposition the wheel, so callers
 * follow it with setSelectedDay. The constructor starts at today's year, month and day.
 */
package com.quasavex.assistantphone.usercenter.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyWheelDayPicker extends WheelPicker {

    /**
     * Shared by every instance and keyed by month length, so one list per length from 28 to 31 is
     * built and then reused. These lists are handed to the wheel as they are and must not be
     * modified.
     */
    public static final Map<Integer, List<Integer>> dayListCache = new HashMap<>();

    /**
     * updateDays reuses this calendar for month-length lookups, so its fields change after
     * construction. The current* fields below are read from it only once, at construction.
     */
    public final Calendar calendar = Calendar.getInstance();
    public final int currentYear = calendar.get(Calendar.YEAR);
    public final int currentMonth = calendar.get(Calendar.MONTH) + 1; // Calendar.JANUARY = 0
    public final int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
    public int year;
    public int month;
    public int selectedDay;

    public MyWheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.year = currentYear;
        this.month = currentMonth;
        this.selectedDay = currentDay;
        updateDays();
        restoreSelectedDay();
    }

    /**
     * Returns the wheel's zero-based item position, which is the day number minus one, not
     * selectedDay.
     */
    public int getCurrentDay() {
        return getCurrentItemPosition();
    }

    public int getMonth() {
        return month;
    }

    public int getSelectedDay() {
        return selectedDay;
    }

    public int getYear() {
        return year;
    }

    /**
     * Rebuilds the day list only; the wheel position is left as it was until setSelectedDay or
     * restoreSelectedDay runs.
     */
    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
        updateDays();
    }

    public final void updateDays() {
        // The current month lists only days 1 up to today; for example, on the 14th the wheel
        // holds 1 to 14. This list is rebuilt on each call and is not cached.
        if (year == currentYear && month == currentMonth) {
            List<Integer> dataList = new ArrayList<>();
            for (int i = 1; i <= currentDay; i++) {
                dataList.add(i);
            }
            super.setData(dataList);
        } else {
            // 先置为1号，避免月份切换时日期溢出到下个月
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1); // Calendar.JANUARY = 0
            // getActualMaximum gives the real month length, for example 29 for February in a leap
            // year and 28 otherwise.
            int maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            List<Integer> dataList = dayListCache.get(maxDayOfMonth);
            if (dataList == null) {
                dataList = new ArrayList<>();
                for (int i = 1; i <= maxDayOfMonth; i++) {
                    dataList.add(i);
                }
                dayListCache.put(maxDayOfMonth, dataList);
            }
            super.setData(dataList);
        }
    }

    public final void restoreSelectedDay() {
        // If the selected day does not exist in the list, for example 31 in a 30-day month, it
        // falls back to today's day, or to the last day in the list if today is past it. The
        // position is day - 1.
        if (getData().size() < selectedDay) {
            selectedDay = Math.min(currentDay, getData().size());
        }
        setSelectedItemPosition(selectedDay - 1);
    }

    public void setMonth(int month) {
        this.month = month;
        updateDays();
    }

    public void setSelectedDay(int day) {
        selectedDay = day;
        restoreSelectedDay();
    }

    public void setYear(int year) {
        this.year = year;
        updateDays();
    }

}
