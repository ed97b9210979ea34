/*
 * Text helpers for display: date strings to timestamps, two-part coloured and sized spans,
 * countdown text and zero padding, and a number check for user input.
 */
package com.module.modulebase.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringsUtils {

    private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d+)?$");
    private static final Pattern DIGITS = Pattern.compile("^\\d+$");

    private StringsUtils() {
    }

    /**
     * Milliseconds for a server date such as "2020-09-18 14:30:00" (device time zone); an
     * all-digit value is taken as a timestamp (seconds when it has at most 10 digits). 0 when the
     * text cannot be read.
     */
    public static long dateToStamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        String text = date.trim();
        if (DIGITS.matcher(text).matches()) {
            try {
                long value = Long.parseLong(text);
                return text.length() <= 10 ? value * 1000L : value;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        for (String pattern : DATE_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(text).getTime();
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return 0;
    }

    /**
     * text[0, splitIndex) in color1 at size1 times the view's text size, the rest in color2 at
     * size2, e.g. ("支付金额 ¥12.00", "#999999", 0.55f, 4, "#333333", 1.2f) makes "支付金额" small
     * and grey and the amount large and dark. splitIndex is clamped to the text.
     */
    public static SpannableString twoPartSpannableString(String text, String color1, float size1, int splitIndex,
                                                         String color2, float size2) {
        String value = text == null ? "" : text;
        SpannableString span = new SpannableString(value);
        int split = Math.max(0, Math.min(splitIndex, value.length()));
        if (split > 0) {
            span.setSpan(new ForegroundColorSpan(parseColor(color1)), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(size1), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (split < value.length()) {
            span.setSpan(new ForegroundColorSpan(parseColor(color2)), split, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(size2), split, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Colours text[start, end) and leaves the rest as it is; the range is clamped to the text.
     */
    public static SpannableString colorRangeSpannableString(String text, int start, int end, String color) {
        String value = text == null ? "" : text;
        SpannableString span = new SpannableString(value);
        int from = Math.max(0, Math.min(start, value.length()));
        int to = Math.max(from, Math.min(end, value.length()));
        if (from < to) {
            span.setSpan(new ForegroundColorSpan(parseColor(color)), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Digits with an optional decimal part, e.g. "123456" and "12.5"; not "", "-1" or "1e3".
     */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * Countdown text for a number of seconds: "mm:ss", or "HH:mm:ss" from one hour up, e.g. 870
     * gives "14:30". Negative values count as 0.
     */
    public static String formatCountdown(int seconds) {
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * Pads a one-digit hour or minute with a leading zero ("9" gives "09"); other text is returned
     * as it is.
     */
    public static String parseTimeZero(String time) {
        if (time != null && time.length() == 1) {
            return "0" + time;
        }
        return time;
    }

    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }
}
