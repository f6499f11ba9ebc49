/*
 * Reports whether the device clock shows 12-hour time, the inverse of the system's 24-hour
 * setting.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

/**
 * The system's clock format.
 */
public class TimeFormatHelper {

    private TimeFormatHelper() {
    }

    public static boolean is12HourMode(Context context) {
        return !DateFormat.is24HourFormat(context);
    }
}
