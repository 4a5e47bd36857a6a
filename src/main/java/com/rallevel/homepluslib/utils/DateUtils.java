package com.rallevel.homepluslib.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting, parsing and the date arithmetic the screens need (local time zone).
 */
public class DateUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Month names, indexed by zero-based month.
     */
    public static final String[] CHINESE_MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月",
            "七月", "八月", "九月", "十月", "十一月", "十二月"};

    private static final String[] ZODIAC_SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * Day of the month on which the next sign starts, per zero-based month.
     */
    private static final int[] ZODIAC_START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public static SimpleDateFormat createFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Formats with the first pattern given, or "yyyy-MM-dd HH:mm:ss". A null date gives "".
     */
    public static String formatDate(Date date, String... pattern) {
        if (date == null) {
            return "";
        }
        return createFormat(pattern.length > 0 ? pattern[0] : DEFAULT_PATTERN).format(date);
    }

    public static String formatDate(long millis, String... pattern) {
        return formatDate(new Date(millis), pattern);
    }

    public static String formatNow() {
        return formatDate(new Date());
    }

    public static String formatNow(DateFormat format) {
        return format.format(new Date());
    }

    /**
     * Parses text in the given pattern; text that does not match gives null.
     */
    public static Date parseDate(String text, String pattern) {
        try {
            return createFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Parses text in the given pattern to milliseconds; text that does not match gives 0.
     */
    public static long parseMillis(String text, String pattern) {
        return toMillis(parseDate(text, pattern));
    }

    /**
     * A null date gives 0.
     */
    public static long toMillis(Date date) {
        return date == null ? 0 : date.getTime();
    }

    /**
     * Minutes from start to end, both in "yyyy-MM-dd HH:mm:ss"; negative when end is earlier.
     */
    public static long diffMinutes(String start, String end) {
        return (parseMillis(end, DEFAULT_PATTERN) - parseMillis(start, DEFAULT_PATTERN)) / (60 * 1000);
    }

    /**
     * "刚刚", "n分钟前", "n小时前", "n天前" within a week, otherwise "yyyy/MM/dd". Null gives "".
     */
    public static String formatRelativeTime(Date date) {
        if (date == null) {
            return "";
        }
        long minutes = (System.currentTimeMillis() - date.getTime()) / (60 * 1000);
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        } else if (minutes < 7 * 24 * 60) {
            return minutes / (24 * 60) + "天前";
        }
        return formatDate(date, "yyyy/MM/dd");
    }

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String formatDuration(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }

    public static Calendar getTodayStartCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static Calendar getTomorrowStartCalendar() {
        Calendar calendar = getTodayStartCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    public static long getTomorrowStartMillis() {
        return getTomorrowStartCalendar().getTimeInMillis();
    }

    /**
     * The start of the day three months ago, in milliseconds.
     */
    public static long getThreeMonthsAgo() {
        Calendar calendar = getTodayStartCalendar();
        calendar.add(Calendar.MONTH, -3);
        return calendar.getTimeInMillis();
    }

    public static Date getSixMonthsLater() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 6);
        return calendar.getTime();
    }

    public static Date addTenYears(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.YEAR, 10);
        return calendar.getTime();
    }

    public static Date addTwoHours(Date date) {
        return new Date(date.getTime() + 2 * 60 * 60 * 1000L);
    }

    /**
     * The last moment (December 31, 23:59:59) of the year of the given date.
     */
    public static Date getYearEnd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.MONTH, Calendar.DECEMBER);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The next full hour from now.
     */
    public static Date getNextTimeSlot() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        return calendar.getTime();
    }

    /**
     * Whole days from start to end.
     */
    public static int daysBetween(Calendar start, Calendar end) {
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    /**
     * The star sign of the date, e.g. "白羊座".
     */
    public static String getZodiacSign(Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return day < ZODIAC_START_DAYS[month] ? ZODIAC_SIGNS[month] : ZODIAC_SIGNS[month + 1];
    }
}
