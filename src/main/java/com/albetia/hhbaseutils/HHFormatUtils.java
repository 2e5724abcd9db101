/*
 * Formats and parses dates with patterns in the default locale, and checks whether text is a
 * mobile number.
 */
package com.albetia.hhbaseutils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 日期格式转换和格式校验
 */
public class HHFormatUtils {
    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more. 13800000000 matches and
     * 12000000000 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 按格式输出日期
     */
    public static String convertToString(Date date, String format) {
        // Creates a new SimpleDateFormat per call, since instances of that class are not safe to
        // share across threads.
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 按格式解析日期，解析失败时返回null
     */
    public static Date convertToDate(String text, String format) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // parse reads from the start of text and can stop before its end, and lenient parsing
            // rolls over out-of-range fields such as month 13.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按格式解析日期得到毫秒数，解析失败时返回0
     */
    public static long convertToMilliSecond(String text, String format) {
        Date date = convertToDate(text, format);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 当前时间按格式输出
     */
    public static String getNowFormatString(String format) {
        return convertToString(new Date(), format);
    }

    /**
     * 当前时间按格式截取后的日期，如"yyyy-MM-dd"得到今天零点
     */
    public static Date getNowFormatDate(String format) {
        // Formatting now and parsing it back drops the fields missing from format: yyyy-MM-dd
        // gives today at 00:00, and yyyy-MM gives the first of this month.
        return convertToDate(getNowFormatString(format), format);
    }

    /**
     * 是否为手机号：1开头的11位数字
     */
    public static boolean isMobile(String text) {
        // Null is rejected before matching and gives false.
        return text != null && MOBILE.matcher(text).matches();
    }
}
