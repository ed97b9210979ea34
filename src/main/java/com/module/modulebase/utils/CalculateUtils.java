/*
 * Division of amounts the server sends as strings, for display: the result keeps exactly scale
 * decimals, e.g. div("1500", "1000", 2) = "1.50". Empty or unreadable input counts as 0.
 */
package com.module.modulebase.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalculateUtils {

    private CalculateUtils() {
    }

    public static String div(String v1, String v2, int scale) {
        int digits = Math.max(scale, 0);
        BigDecimal dividend = toBigDecimal(v1);
        BigDecimal divisor = toBigDecimal(v2);
        if (divisor.signum() == 0) {
            return BigDecimal.ZERO.setScale(digits).toPlainString();
        }
        return dividend.divide(divisor, digits, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal toBigDecimal(String value) {
        if (value == null || value.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
