/*
 * Static helpers for device and locale facts: screen size class, phone radio type, language tag,
 * and the SDK tag that WebViewSetting appends to the user agent.
 */
package com.bytedance.feelgood.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class LocationUtil {

    /**
     * 是否为PAD
     */
    public static boolean isPad(Context context) {
        // True for the large and xlarge screen size buckets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 获取SDK版本
     */
    public static String getVersionInfo() {
        return "adfgsdk/3.0.8";
    }

    /**
     * 电话类型为 PHONE_TYPE_NONE 时返回 true (平板无拨打电话功能)
     */
    public static boolean hasCallFunction(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns true only when the device reports no phone radio.
        return telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE;
    }


    public static String currentLanguageID() {
        Locale locale = Locale.getDefault();
        // Example: English in the United States gives en_US; an empty country gives en_.
        return locale.getLanguage() + '_' + locale.getCountry();
    }

}
