package com.rallevel.homepluslib.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Formats amounts with a DecimalFormat pattern such as "0.00"; null gives "".
 */
public class DecimalFormatter {

    public static String formatDecimal(Number value, String pattern) {
        if (value == null) {
            return "";
        }
        DecimalFormat format = new DecimalFormat(pattern);
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
