/*
 * Keeps one selected day for date browsing, starting at the day of construction. preDay and
 * nextDay move it by one day through CameraUtils, and nextDay undoes its step when the comparison
 * against that stored day holds. setCurrentData sets the day from year, month and day, and the
 * getters return it as text or as numbers. changeSecond is a separate static formatter from
 * seconds to clock time.
 */
package com.tuya.camera.widget;

import com.tuya.camera.camerasdk.util.CameraUtils;

import java.util.Calendar;
import java.util.Date;

public class CalendarManager2 {

	/**
	 * Scratch calendar used by getCurrentDateArray and replaced with a fresh instance after each
	 * use.
	 */
	private Calendar calendar = Calendar.getInstance();
	private Date currentDate;
	/**
	 * Day held before the latest step, so nextDay can roll back.
	 */
	private Date lastDate;
	/**
	 * Set once in the constructor and never updated, so an instance kept past midnight still
	 * treats its creation day as today.
	 */
	private Date nowDate;
	private int nowDay = calendar.get(Calendar.DATE);
	/**
	 * Calendar months count from zero, hence the +1.
	 */
	private int nowMonth = calendar.get(Calendar.MONTH)+1;
	private int nowYear = calendar.get(Calendar.YEAR);

	public CalendarManager2() {
		
		this.nowDate = calendar.getTime();
		currentDate = nowDate;
	}
	
	
	/**
	 * Always succeeds; nothing limits how far back the day can go.
	 */
	public boolean preDay() {
		lastDate = currentDate;
		currentDate = CameraUtils.addDay(lastDate, -1);
		return true;
	}

	public boolean nextDay() {
		lastDate = currentDate;
		currentDate = CameraUtils.addDay(currentDate, 1);
		// When CameraUtils reports a match against nowDate, the step is undone and false tells the
		// caller the move was refused.
		if(compareDayToDay(currentDate, nowDate)){
			currentDate = lastDate;
			return false;
		}else{
			return true;
		}
	}

	public boolean compareDayToDay(Date one,Date two) {
		return CameraUtils.compareDaies(one, two);
	}

	public String getCurrentDayString() {
		return CameraUtils.format(currentDate);
	}

	public int[] getCurrentDateArray() {
		// Points the shared calendar at the selected day, reads its fields, then replaces it so
		// later reads start from the present time.
		calendar.setTime(currentDate);
		// The leading + signs have no effect; the fifth of March yields {year, 3, 5}.
		int[] curdate = new int[] {calendar.get(Calendar.YEAR),
				+ calendar.get(Calendar.MONTH)+1,
				+ calendar.get(Calendar.DAY_OF_MONTH) };
		calendar = Calendar.getInstance();
		return curdate;
	}

	/**
	 * Builds the year followed by a zero-padded month and day, so month 3, day 7 appends 0307,
	 * then parses that string with CameraUtils.FORMAT_ONE.
	 */
	public void setCurrentData(int year_current, int month_current,int day_current) {
		StringBuilder newTimeInfo = new StringBuilder();
		newTimeInfo.append(String.valueOf(year_current));
		if (month_current < 10) {
			newTimeInfo.append("0");
		}
		newTimeInfo.append(String.valueOf(month_current));
		if (day_current < 10) {
			newTimeInfo.append("0");
		}
		newTimeInfo.append(String.valueOf(day_current));
		currentDate = CameraUtils.parse(newTimeInfo.toString(), CameraUtils.FORMAT_ONE);
	}

    /**
     * Turns a count of seconds into HH:MM:SS: 3725 gives 1 hour, 125 seconds left, 2 minutes and 5
     * seconds, so 01:02:05. Hours are not wrapped at 24, and 100 hours or more print with three
     * digits.
     */
    public static String changeSecond(int time) {
        StringBuilder timer = new StringBuilder();
        int hour = time / 3600;
        timer.append(hour < 10 ? "0" + hour + ":" : hour + ":");
        int minute = (time % 3600) / 60;
        timer.append(minute < 10 ? "0" + minute + ":" : minute + ":");
        int second = (time % 3600) % 60;
        timer.append(second < 10 ? "0" + second : "" + second);
        return timer.toString();
    }
}
