/*
 * Money arithmetic on doubles done with BigDecimal, so 0.1 + 0.2 gives 0.3, plus formatting of an
 * amount with two decimals.
 */
package com.module.modulebase.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Arith {

    private static final String DEFAULT_PATTERN = "0.00";

    private Arith() {
    }

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to scale decimals, e.g. div(1530, 1000, 2) = 1.53. A zero divisor
     * gives 0.
     */
    public static double div(double v1, double v2, int scale) {
        if (v2 == 0) {
            return 0;
        }
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), Math.max(scale, 0), RoundingMode.HALF_UP)
                .doubleValue();
    }

    /**
     * Formats value with the DecimalFormat pattern, or with "0.00" when pattern is null or empty,
     * e.g. convertToString(12.5, null) = "12.50".
     */
    public static String convertToString(double value, String pattern) {
        // Fixed symbols so the decimal point is "." whatever the device language.
        DecimalFormat format = new DecimalFormat(TextUtils.isEmpty(pattern) ? DEFAULT_PATTERN : pattern,
                DecimalFormatSymbols.getInstance(Locale.US));
        format.setRoundingMode(RoundingMode.HALF_UP);
        return format.format(value);
    }
}
