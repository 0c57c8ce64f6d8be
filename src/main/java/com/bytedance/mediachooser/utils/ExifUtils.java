/*
 * Reads, copies and decodes image EXIF metadata through android.media.ExifInterface. getPicExif
 * opens a file's metadata, and queryExif uses it to pull the four GPS tags and turn them into
 * signed decimal latitude and longitude. copyExif moves a fixed set of camera and GPS tags from
 * one ExifInterface to another and saves the target. Every public method logs failures and returns
 * null, false or nothing rather than throwing.
 */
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
            String secondsPart = parts[2];
            secondsPart = secondsPart.split("/")[0].trim();
            double result = Float.parseFloat(secondsPart) / Float.parseFloat(parts[2].split("/")[1].trim()) / 3600.0F
                    + (minutes / 60.0F + degrees);
            return (ref.equals("S") || ref.equals("W")) ? -result : result;
        } catch (RuntimeException runtimeException) {
            return 0.0D;
        }
    }

    public static void copyExif(ExifInterface source, ExifInterface target) {
        // Nothing is written or saved when either side is null.
        if (source != null && target != null)
            try {
                String value = source.getAttribute("DateTime");
                // Each tag is copied only when it is non-empty and is not the text "null" in any
                // case, ignoring surrounding spaces, so absent tags do not overwrite the target.
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim()))
                    target.setAttribute("DateTime", value);
                value = source.getAttribute("Flash");
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim()))
                    target.setAttribute("Flash", value);
                value = source.getAttribute("GPSLatitudeRef");
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim()))
                    target.setAttribute("GPSLatitudeRef", value);
                value = source.getAttribute("GPSLongitudeRef");
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim()))
                    target.setAttribute("GPSLongitudeRef", value);
                value = source.getAttribute("Make");
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim()))
                    target.setAttribute("Make", value);
                value = source.getAttribute("Model");
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim()))
                    target.setAttribute("Model", value);
                value = source.getAttribute("WhiteBalance");
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim()))
                    target.setAttribute("WhiteBalance", value);
                value = source.getAttribute("GPSLatitude");
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim()))
                    target.setAttribute("GPSLatitude", value);
                value = source.getAttribute("GPSLongitude");
                if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value.trim()))
                    target.setAttribute("GPSLongitude", value);
                // This writes the changed attributes back to the target's file; an I/O failure
                // here is logged by the catch below.
                target.saveAttributes();
            } catch (Exception exception) {
                Logger.e("ExifUtils", "catch", exception);
            }
    }

    private static boolean exifPropertyValid(String value) {
        // Rejects only null and the exact lowercase "null"; unlike the check in copyExif, empty
        // strings and variants such as "NULL" pass.
        return (value == null || value.equals("null")) ? false : true;
    }

    /**
     * Returns null when the file cannot be read, so callers must check the result before use.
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
     * latLon must hold at least two slots; on success index 0 gets latitude and index 1 longitude,
     * both signed by their hemisphere refs.
     */
    public static boolean queryExif(String path, double[] latLon) {
        try {
            // A null result makes the next getAttribute call throw, which the catch turns into
            // false.
            ExifInterface exifInterface = getPicExif(path);
            String latitude = exifInterface.getAttribute("GPSLatitude");
            String longitude = exifInterface.getAttribute("GPSLongitude");
            String latitudeRef = exifInterface.getAttribute("GPSLatitudeRef");
            String longitudeRef = exifInterface.getAttribute("GPSLongitudeRef");
            if (exifPropertyValid(latitude) && exifPropertyValid(longitude) && exifPropertyValid(latitudeRef) && exifPropertyValid(longitudeRef)) {
                latLon[0] = convertRationalLatLonToFloat(latitude, latitudeRef);
                latLon[1] = convertRationalLatLonToFloat(longitude, longitudeRef);
                return true;
            }
        } catch (Exception exception) {
            Logger.e("ExifUtils", "catch", exception);
            return false;
        }
        return false;
    }
}
