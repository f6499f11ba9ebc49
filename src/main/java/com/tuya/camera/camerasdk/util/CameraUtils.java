package com.tuya.camera.camerasdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Date and ruler helpers for playback and data points.
 */
public class CameraUtils {

    /**
     * The day key of the playback caches.
     */
    public static final String FORMAT_ONE = "yyyyMMdd";

    /**
     * A day as the playback title shows it.
     */
    public static final String FORMAT_TITLE = "yyyy-MM-dd";

    public static String format(Date date, String pattern) {
        // A new formatter on each call, since SimpleDateFormat is not thread-safe. It uses the
        // default locale and time zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String format(Date date) {
        return format(date, FORMAT_TITLE);
    }

    /**
     * The date in this pattern, or null if it doesn't match.
     */
    public static Date parse(String date, String pattern) {
        try {
            // Text after a match is ignored, and a null date throws.
            return new SimpleDateFormat(pattern).parse(date);
        } catch (ParseException e) {
            Lg.e("CameraUtils", e.toString());
            return null;
        }
    }

    public static Date addDay(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar days in the default time zone. Adding past a month or year end rolls over.
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    /**
     * True if the first date is on a later day than the second.
     */
    public static boolean compareDaies(Date one, Date two) {
        // Fixed-width "yyyyMMdd" strings sort the same way as the days they name. The time of day
        // is ignored, and the same day gives false.
        return format(one, FORMAT_ONE).compareTo(format(two, FORMAT_ONE)) > 0;
    }

    /**
     * A time of day "HH:mm:ss" (or "HH:mm") as hours on the ruler, e.g. "08:30:00" gives 8.5.
     */
    public static float timeString2Float(String time) {
        // Parts must be integers, or NumberFormatException is thrown. "08:30:30" gives about
        // 8.508.
        String[] parts = time.split(":");
        float hours = Integer.parseInt(parts[0]);
        if (parts.length > 1) {
            hours += Integer.parseInt(parts[1]) / 60f;
        }
        if (parts.length > 2) {
            hours += Integer.parseInt(parts[2]) / 3600f;
        }
        return hours;
    }

    /**
     * Hours on the ruler as a distance: each hour is unitsPerScale units of unitWidth pixels.
     */
    public static float scaleToOffsetWidth(float scale, int unitWidth, int unitsPerScale) {
        // For example, 8.5 hours at unitWidth 10 and unitsPerScale 6 gives 510.
        return scale * unitWidth * unitsPerScale;
    }

    /**
     * The dps JSON as a map of dp id to value (Boolean, Integer or String).
     */
    public static Map<String, Object> toMap(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Values come as org.json returns them: JSON null is JSONObject.NULL, and nested
            // objects stay JSONObject.
            map.put(key, jsonObject.get(key));
        }
        return map;
    }
}
