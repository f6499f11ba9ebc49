/*
 * Holds constants for intent extras, result codes and cloud status strings, plus two helpers. The
 * first formats a temperature in Celsius or Fahrenheit based on the SIM country. The second runs
 * the runtime-permission check. translateTemperatureUnit relies on getCountryZipCode, which maps
 * the SIM's ISO country to a code through the CountryCodes string array.
 */
package com.tuya.camera.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.tuya.camera.R;

import java.text.DecimalFormat;

public class Constants {

    // extral flag
    public static final String EXTRA_HAS_FORMART_SDCARD = "extra_has_formart_sdcard";

    // resultcode flag
    public static final int RESULT_UPGRADE_SUCC = 11100;
    public static final int RESULT_REMOVE_DEVICE = 11102;
    /**
     * Cloud service state strings, compared as plain text.
     */
    public static final String CLOUD_EXPIRE = "expire";
    public static final String CLOUD_CREATE = "create";
    public static final String CLOUD_RUNNING = "running";
    public static final String CLOUD_RELEASE = "release";

    /**
     * Each CountryCodes entry is split on commas, with the code at index 0 and the ISO country at
     * index 1. The first match wins, and no match returns an empty string, which falls through to
     * Celsius.
     */
    private static String getCountryZipCode(Context context) {
        String CountryZipCode = "";
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        //获取国家编号，返回值诸如：cn、us等
        String CountryID = manager.getSimCountryIso().toUpperCase();
        Log.d("ss", "CountryID--->>>" + CountryID);
        String[] rl = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < rl.length; i++) {
            String[] g = rl[i].split(",");
            if (g[1].trim().equals(CountryID.trim())) {
                CountryZipCode = g[0];
                break;
            }
        }
        //返回值 如：86
        return CountryZipCode;
    }

    /**
     * On the Fahrenheit path, params goes through Integer.parseInt, so it must be a whole-number
     * Celsius string. For example, "25" becomes 25*9/5+32 = 77.0 and is returned as "77.0℉". For
     * other countries, params comes back unchanged with ℃ appended.
     */
    public static String translateTemperatureUnit(Context mContext, String params) {
        String countryCode = getCountryZipCode(mContext);
        String temperature = "";
        //是否采用华氏度单位
        if ("1".equals(countryCode) || "242".equals(countryCode) || "501".equals(countryCode) || "345".equals(countryCode) || "680".equals(countryCode)) {
            int cTemperature = Integer.parseInt(params);
            double fTemperature = cTemperature * (9.0 / 5) + 32;
            DecimalFormat df = new DecimalFormat("#.0");
            temperature = df.format(fTemperature) + "℉";
        } else {
            temperature = params + "℃";
        }
        return temperature;
    }

    /**
     * @return true: 已经获得权限；false: 未获得权限
     */
    public static boolean requestPermission(Context context, String permission, int requestCode, int resId) {
        boolean hasPermission = true;
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                //需要说明理由时弹出提示，否则请求权限
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
                }
                hasPermission = false;
            }
        }
        return hasPermission;
    }
}
