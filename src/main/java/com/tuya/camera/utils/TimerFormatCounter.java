/*
 * Counts elapsed seconds one tick at a time and formats them as HH:mm:ss, reusing one
 * StringBuilder between calls.
 */
package com.tuya.camera.utils;

public class TimerFormatCounter {
    private long mSecondCount;
    private StringBuilder mTime;

    public TimerFormatCounter() {
        mSecondCount = 0L;
        mTime = new StringBuilder();
    }

    public void addSecond() {
        mSecondCount++;
    }

    public void reset() {
        mSecondCount = 0L;
    }

    public long getSecondCount() {
        return mSecondCount;
    }

    public String getTime() {
        // For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, formatted as
        // "01:02:05". Hours above 99 print with more digits.
        int hour = (int) (mSecondCount / 3600);
        int minute = (int) (mSecondCount % 3600 / 60);
        int second = (int) (mSecondCount % 3600 % 60);

        // Clears the buffer left by the previous call, since reset only zeroes the count.
        mTime.delete(0, mTime.length());

        if (hour < 10) {
            mTime.append("0");
        }

        mTime.append(String.valueOf(hour) + ":");

        if (minute < 10) {
            mTime.append("0");
        }

        mTime.append(String.valueOf(minute) + ":");

        if (second < 10) {
            mTime.append("0");
        }
        mTime.append(String.valueOf(second));
        return mTime.toString();

    }


}
