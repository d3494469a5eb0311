/*
 * Turns byte counts into short text, stepping by 1024.
 */
package com.milato.hihz.utils;

import java.util.Locale;

public class Utils {
    /**
     * A readable size, for example 1536 gives "1.50KB".
     */
    public static String getFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // GB is the top unit, so 5 TiB gives "5120.00GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the dot as decimal separator whatever the device locale.
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
