/*
 * Parsing helpers that turn any failure, including null input and bad format, into the caller's
 * default, plus rounding helpers built on BigDecimal with HALF_UP.
 */
package com.albetia.apartmentmeet.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 字符串与数字的转换，无法转换时返回默认值
 */
public class TurnsUtils {

    public static int getInt(CharSequence str, int defaultValue) {
        // Catching Exception also covers a null str, whose toString throws NullPointerException; "
        // 12 " parses to 12 after trim, while "1.5" falls back to the default.
        try {
            return Integer.parseInt(str.toString().trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float getFloat(String str, float defaultValue) {
        try {
            return Float.parseFloat(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 保留两位小数（四舍五入）
     */
    public static float getFloat(float value) {
        // Goes through Float.toString so the decimal text is rounded, not the binary value: 2.675f
        // becomes "2.675" and rounds to 2.68.
        return new BigDecimal(Float.toString(value)).setScale(2, RoundingMode.HALF_UP).floatValue();
    }

    public static double getDouble(String str, double defaultValue) {
        try {
            return Double.parseDouble(str.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 保留count位小数（四舍五入），如setDecimalCount(2.5f, 2)为"2.50"
     */
    public static String setDecimalCount(float value, int count) {
        return new BigDecimal(Float.toString(value)).setScale(count, RoundingMode.HALF_UP).toPlainString();
    }

    public static String setDecimalCount(double value, int count) {
        // BigDecimal.valueOf uses Double.toString, so 1.005 rounds to 1.01, not to the 1.00 that
        // new BigDecimal(1.005) would give.
        return BigDecimal.valueOf(value).setScale(count, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 把金额字符串格式化为两位小数，无法转换时使用默认值
     */
    public static String getDecimal(String str, double defaultValue) {
        // E.g. "abc" with default 0 gives "0.00", and " 3.1 " gives "3.10".
        return setDecimalCount(getDouble(str, defaultValue), 2);
    }
}
