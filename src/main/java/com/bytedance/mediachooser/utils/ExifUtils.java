package com.bytedance.mediachooser.utils;

import android.media.ExifInterface;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;

import java.io.IOException;

public class ExifUtils {
    private static final String TAG = "ExifUtils";

    // Converts an EXIF "deg/den,min/den,sec/den" rational triple to decimal degrees.
    private static double convertRationalLatLonToFloat(String rational, String ref) {
        try {
            String[] parts = rational.split(",");
            String s = parts[0];
            s = s.split("/")[0].trim();
            int degrees = (int) (Float.parseFloat(s) / Float.parseFloat(parts[0].split("/")[1].trim()));
            s = parts[1];
            s = s.split("/")[0].trim();
            double minutes = Float.parseFloat(s) / Float.parseFloat(parts[1].split("/")[1].trim());
            String str = parts[2];
            str = str.split("/")[0].trim();
            double result = Float.parseFloat(str) / Float.parseFloat(parts[2].split("/")[1].trim()) / 3600.0F
                    + (minutes / 60.0F + degrees);
            return (ref.equals("S") || ref.equals("W")) ? -result : result;
        } catch (RuntimeException runtimeException) {
            return 0.0D;
        }
    }

    /**
     * Does nothing if either side is null. Values that are empty, or "null" in any case after
     * trimming, are skipped so the target keeps its own. Nothing is written until saveAttributes
     * runs once at the end. Any exception is logged and swallowed, so the file may stay unchanged.
     */
    public static void copyExif(ExifInterface source, ExifInterface target) {
        if (source != null && target != null)
            try {
                String str = source.getAttribute("DateTime");
                if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str.trim()))
                    target.setAttribute("DateTime", str);
                str = source.getAttribute("Flash");
                if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str.trim()))
                    target.setAttribute("Flash", str);
                str = source.getAttribute("GPSLatitudeRef");
                if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str.trim()))
                    target.setAttribute("GPSLatitudeRef", str);
                str = source.getAttribute("GPSLongitudeRef");
                if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str.trim()))
                    target.setAttribute("GPSLongitudeRef", str);
                str = source.getAttribute("Make");
                if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str.trim()))
                    target.setAttribute("Make", str);
                str = source.getAttribute("Model");
                if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str.trim()))
                    target.setAttribute("Model", str);
                str = source.getAttribute("WhiteBalance");
                if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str.trim()))
                    target.setAttribute("WhiteBalance", str);
                str = source.getAttribute("GPSLatitude");
                if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str.trim()))
                    target.setAttribute("GPSLatitude", str);
                str = source.getAttribute("GPSLongitude");
                if (!TextUtils.isEmpty(str) && !"null".equalsIgnoreCase(str.trim()))
                    target.setAttribute("GPSLongitude", str);
                target.saveAttributes();
            } catch (Exception exception) {
                Logger.e("ExifUtils", "catch", exception);
            }
    }

    /**
     * Matches "null" case-sensitively, unlike the trimmed, case-insensitive check in copyExif.
     */
    private static boolean exifPropertyValid(String value) {
        return (value == null || value.equals("null")) ? false : true;
    }

    /**
     * Returns null on any failure, so callers must check before use.
     */
    public static ExifInterface getPicExif(String path) {
        try {
            return new ExifInterface(path);
        } catch (IOException ioException) {
            Logger.e(TAG, "catch", ioException);
        } catch (Exception exception) {
            Logger.e(TAG, "catch", exception);
        }
        return null;
    }

    /**
     * latLon needs at least two slots, written only when true is returned. A null from getPicExif
     * throws inside the try and ends up as false.
     */
    public static boolean queryExif(String path, double[] latLon) {
        try {
            ExifInterface exifInterface = getPicExif(path);
            String str1 = exifInterface.getAttribute("GPSLatitude");
            String str2 = exifInterface.getAttribute("GPSLongitude");
            String str3 = exifInterface.getAttribute("GPSLatitudeRef");
            String str4 = exifInterface.getAttribute("GPSLongitudeRef");
            if (exifPropertyValid(str1) && exifPropertyValid(str2) && exifPropertyValid(str3) && exifPropertyValid(str4)) {
                latLon[0] = convertRationalLatLonToFloat(str1, str3);
                latLon[1] = convertRationalLatLonToFloat(str2, str4);
                return true;
            }
        } catch (Exception exception) {
            Logger.e("ExifUtils", "catch", exception);
            return false;
        }
        return false;
    }
}
