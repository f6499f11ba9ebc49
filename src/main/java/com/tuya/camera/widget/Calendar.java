/*
 * Draws one month as a grid of plain TextView day cells, rebuilding the whole grid through refresh
 * whenever the shown month, the selected day, the record days or the query flag changes. The arrow
 * cells step the month through changeMonth and then tell the month listener. Each day cell passes
 * a tap to the choose listener with values captured when the grid was built.
 */
package com.tuya.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Month calendar: a header with the month and arrows to the neighbouring months, then the days in
 * weeks. Days with records (added by month key "yyyyMM" and day "dd") are marked; days after today
 * are overdue. Months are 1..12.
 */
public class Calendar extends LinearLayout {

    public interface OnChooseListener {
        /**
         * @param total the number of days with records in that month
         * @param state 1 if the chosen day has records, else 0
         */
        void onSingleChoose(int year, int month, int day, boolean overdue, int total, int state);
    }

    public interface OnMonthChangeListener {
        /**
         * The month shown before the change and the direction it went.
         */
        void onMonthChange(int year, int month, boolean isPre);
    }

    private static final int COLOR_RECORD = 0xFF1E88E5;
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final int COLOR_OVERDUE = 0xFFBBBBBB;
    private static final int COLOR_SELECTED_BG = 0xFFFFC107;

    private OnChooseListener mOnChooseListener;
    private OnMonthChangeListener mOnMonthChangeListener;
    private final Map<String, List<String>> mUsableDays = new HashMap<>();
    private int mYear;
    private int mMonth;
    /**
     * -3 matches no real date, so no cell is highlighted until setSelectedDay is called.
     */
    private int mSelectedYear = -3;
    private int mSelectedMonth = -3;
    private int mSelectedDay = -3;
    private boolean mQuery;
    private TextView mTvTitle;
    private LinearLayout mLlDays;

    public Calendar(Context context) {
        this(context, null);
    }

    public Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        TextView pre = cell(context, "<");
        pre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(true);
            }
        });
        mTvTitle = cell(context, "");
        TextView next = cell(context, ">");
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(false);
            }
        });
        header.addView(pre);
        header.addView(mTvTitle);
        header.addView(next);
        addView(header);
        mLlDays = new LinearLayout(context);
        mLlDays.setOrientation(VERTICAL);
        addView(mLlDays);
        java.util.Calendar today = java.util.Calendar.getInstance();
        // java.util.Calendar months are 0-based, so one is added; this must come after the header
        // and day container exist because refresh writes into both.
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
    }

    private static TextView cell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 12, 0, 12);
        // Zero width with weight 1 makes the cells of a row share its width equally, seven per
        // week row.
        tv.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        mOnChooseListener = onChooseListener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener onMonthChangeListener) {
        mOnMonthChangeListener = onMonthChangeListener;
    }

    public void setSelectedDay(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
        refresh();
    }

    public void setQuery(boolean query) {
        mQuery = query;
        refresh();
    }

    public void addUsableDays(Map<String, List<String>> days) {
        if (days != null) {
            for (Map.Entry<String, List<String>> entry : days.entrySet()) {
                // Each month's list is copied and replaces any earlier list for that month rather
                // than merging with it; a null list value throws.
                mUsableDays.put(entry.getKey(), new ArrayList<>(entry.getValue()));
            }
        }
        refresh();
    }

    private void changeMonth(boolean isPre) {
        // Saved before showMonth overwrites the fields, since the listener receives these old
        // values.
        int year = mYear;
        int month = mMonth;
        if (isPre) {
            // Stepping back from month 1 goes to month 12 of the previous year; forward from 12
            // goes to month 1 of the next year.
            showMonth(month == 1 ? year - 1 : year, month == 1 ? 12 : month - 1);
        } else {
            showMonth(month == 12 ? year + 1 : year, month == 12 ? 1 : month + 1);
        }
        if (mOnMonthChangeListener != null) {
            mOnMonthChangeListener.onMonthChange(year, month, isPre);
        }
    }

    public void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        refresh();
    }

    private void refresh() {
        Context context = getContext();
        // The month key is split after its four year digits, so yyyyMM shows as yyyy-MM, with " …"
        // added while a query is running.
        mTvTitle.setText(CalendarManager.getYearMonthString(mYear, mMonth).substring(0, 4) + "-"
                + CalendarManager.getYearMonthString(mYear, mMonth).substring(4) + (mQuery ? " …" : ""));
        mLlDays.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        // Cleared so the date comes only from the year, month and day set next, with no time of
        // day carried over from getInstance.
        first.clear();
        first.set(mYear, mMonth - 1, 1);
        // Blank cells before day 1 in a Sunday-first week: 0 when the 1st is a Sunday, 3 when it
        // is a Wednesday.
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        final List<String> usable = mUsableDays.get(CalendarManager.getYearMonthString(mYear, mMonth));
        final String today = CalendarManager.getTodayString();
        LinearLayout week = null;
        // Index i runs over the blanks and then the days, and a new week row starts at each
        // multiple of 7. Example: offset 3 and 31 days give 34 cells in five rows, the last
        // holding indices 28 to 33.
        for (int i = 0; i < offset + days; i++) {
            if (i % 7 == 0) {
                week = new LinearLayout(context);
                week.setOrientation(HORIZONTAL);
                mLlDays.addView(week);
            }
            if (i < offset) {
                week.addView(cell(context, ""));
                continue;
            }
            final int day = i - offset + 1;
            // Record days are stored as two-digit strings, so day 5 is looked up as "05".
            final boolean hasRecord = usable != null && usable.contains(day < 10 ? "0" + day : String.valueOf(day));
            // Plain string comparison orders the days correctly because both sides are fixed-width
            // yyyyMMdd digits.
            final boolean overdue = CalendarManager.getDayString(mYear, mMonth, day).compareTo(today) > 0;
            TextView tv = cell(context, String.valueOf(day));
            tv.setTextColor(overdue ? COLOR_OVERDUE : hasRecord ? COLOR_RECORD : COLOR_NORMAL);
            if (mYear == mSelectedYear && mMonth == mSelectedMonth && day == mSelectedDay) {
                tv.setBackgroundColor(COLOR_SELECTED_BG);
            }
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChooseListener != null) {
                        // mYear and mMonth are read at tap time; the grid is rebuilt on every
                        // month change, so they still match this cell. total is the size of the
                        // month's record list.
                        mOnChooseListener.onSingleChoose(mYear, mMonth, day, overdue,
                                usable == null ? 0 : usable.size(), hasRecord ? 1 : 0);
                    }
                }
            });
            week.addView(tv);
        }
        // Pads the last week with blank cells up to seven so its days line up with the rows above;
        // in the example above, one blank is added.
        while (week != null && week.getChildCount() < 7) {
            week.addView(cell(context, ""));
        }
    }
}
