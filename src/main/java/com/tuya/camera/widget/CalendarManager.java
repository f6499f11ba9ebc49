/*
 * Wraps one Calendar view in a dialog created on first show and passes its taps to a listener set
 * here, closing the dialog on any tap that is not overdue. It keeps its own copy of the selected
 * day, which setCurrentSelectedDay writes both here and into the calendar, and show reopens the
 * calendar at that day's month. The static helpers format and parse the fixed-width day and month
 * keys.
 */
package com.tuya.camera.widget;

import android.app.Activity;
import android.app.Dialog;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows the record calendar in a dialog and keeps the selected day (-3 while none is selected).
 * Day keys are "yyyyMMdd" and month keys "yyyyMM", as the camera caches use them.
 */
public class CalendarManager {

    private static final int NONE = -3;

    private final Activity mActivity;
    private final Calendar mCalendar;
    private Dialog mDialog;
    private Calendar.OnChooseListener mOnChooseListener;
    private int mSelectedYear = NONE;
    private int mSelectedMonth = NONE;
    private int mSelectedDay = NONE;

    public CalendarManager(Activity activity) {
        mActivity = activity;
        mCalendar = new Calendar(activity);
        mCalendar.setOnChooseListener(new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean overdue, int total, int state) {
                // An overdue tap leaves the dialog open but is still forwarded; a tap does not
                // change the selection kept here.
                if (!overdue && mDialog != null) {
                    mDialog.dismiss();
                }
                if (mOnChooseListener != null) {
                    mOnChooseListener.onSingleChoose(year, month, day, overdue, total, state);
                }
            }
        });
    }

    public void setOnChooseListener(Calendar.OnChooseListener onChooseListener) {
        mOnChooseListener = onChooseListener;
    }

    public void setOnMonthChangeListener(Calendar.OnMonthChangeListener onMonthChangeListener) {
        mCalendar.setOnMonthChangeListener(onMonthChangeListener);
    }

    public void show() {
        // Returns to the selected month, so a month the user paged to earlier is not kept.
        if (mSelectedYear != NONE) {
            mCalendar.showMonth(mSelectedYear, mSelectedMonth);
        }
        // Created once and reused, so the calendar view is set as content only a single time.
        if (mDialog == null) {
            mDialog = new Dialog(mActivity);
            mDialog.setContentView(mCalendar);
        }
        mDialog.show();
    }

    public int getSelectedYear() {
        return mSelectedYear;
    }

    public int getSelectedMonth() {
        return mSelectedMonth;
    }

    public int getSelectedDay() {
        return mSelectedDay;
    }

    public void resetSelectCurrentDay() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        setCurrentSelectedDay(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
        mCalendar.setSelectedDay(year, month, day);
    }

    /**
     * Whether the record days are being queried; the calendar marks it in its title.
     */
    public void setQuery(boolean query) {
        mCalendar.setQuery(query);
    }

    /**
     * Marks the days with records: month key "yyyyMM" to days "dd".
     */
    public void addUsableDaysByToCo(Map<String, List<String>> daysByMonth) {
        mCalendar.addUsableDays(daysByMonth);
    }

    /**
     * Today as "yyyyMMdd".
     */
    public static String getTodayString() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        return getDayString(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    /**
     * Today as "yyyy-MM-dd", for display.
     */
    public String getTodayString2() {
        return display(getTodayString());
    }

    /**
     * The selected day (today while none is) as "yyyy-MM-dd", for display.
     */
    public String getSelectDayString() {
        // The three fields are always set together, so checking the year alone tells whether a day
        // is selected.
        if (mSelectedYear == NONE) {
            return getTodayString2();
        }
        return display(getDayString(mSelectedYear, mSelectedMonth, mSelectedDay));
    }

    private static String display(String day) {
        // Expects at least eight characters in yyyyMMdd form; a shorter string throws
        // StringIndexOutOfBoundsException.
        return day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8);
    }

    public static String getDayString(int year, int month, int day) {
        // Locale.US keeps the digits ASCII so the fixed positions used by display and the parsers
        // hold; months are 1-based, and month 3 day 7 pad to "0307".
        return String.format(Locale.US, "%04d%02d%02d", year, month, day);
    }

    public static String getYearMonthString(int year, int month) {
        return String.format(Locale.US, "%04d%02d", year, month);
    }

    public static int getYear(String day) {
        // The parsers read fixed positions of a yyyyMMdd string and throw NumberFormatException if
        // those characters are not digits.
        return Integer.parseInt(day.substring(0, 4));
    }

    public static int getMonth(String day) {
        return Integer.parseInt(day.substring(4, 6));
    }

    public static int getDay(String day) {
        return Integer.parseInt(day.substring(6, 8));
    }
}
