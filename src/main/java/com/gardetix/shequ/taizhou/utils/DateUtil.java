/*
 * Formats millisecond timestamps with SimpleDateFormat and converts between timestamps and
 * year/month/day fields using a default-time-zone Calendar. Months follow Calendar and run from 0
 * to 11.
 */
package com.gardetix.shequ.taizhou.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类，时间均为毫秒
 */
public class DateUtil {

    /** yyyy-MM-dd HH:mm */
    public static String getDate6(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /** yyyy-MM-dd */
    public static String getDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** yyyy-MM-dd，月份从0开始（与Calendar、DatePicker一致） */
    public static String getDate(int year, int month, int day) {
        // Month 0 is January, so the arguments (y, 0, 5) format as y-01-05.
        return getDate(getTime(year, month, day));
    }

    /** 当天零点的毫秒数，月份从0开始 */
    public static long getTime(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the hour, minute, second and millisecond that getInstance filled in from
        // the current time, so the result is exactly midnight.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    public static int getYear(long time) {
        return getCalendar(time).get(Calendar.YEAR);
    }

    public static int getMonth(long time) {
        return getCalendar(time).get(Calendar.MONTH);
    }

    public static int getDayOfMonth(long time) {
        return getCalendar(time).get(Calendar.DAY_OF_MONTH);
    }

    private static Calendar getCalendar(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }
}
