/*
 * Formats, parses and compares dates with SimpleDateFormat and Calendar, using the device's
 * default time zone and locale. The cached formatters are static and shared by every caller, so
 * calls that use them must not run concurrently. Methods that create a formatter per call do not
 * share one. Day and week helpers read the current Calendar and shift its 1-based fields.
 */
package com.mirito.androidlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");

    private static final SimpleDateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("");

    private static final SimpleDateFormat UNUSED_FORMAT = new SimpleDateFormat("");

    public static String formatDateTime(long millis) {
        return DATE_TIME_FORMAT.format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return DATE_FORMAT.format(new Date(millis));
    }

    public static String formatTimestamp(long timestamp) {
        return TIMESTAMP_FORMAT.format(new Date(timestamp));
    }

    public static String formatMillisString(String millisString, String format) {
        // The string must hold epoch milliseconds in decimal; anything else makes Long.parseLong
        // throw NumberFormatException.
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(millisString)));
    }

    public static String formatDateWithPattern(Date date, String format) {
        return new SimpleDateFormat(format).format(date);
    }

    public static Date parseDate(String src, String format) {
        SimpleDateFormat simpledateformat = new SimpleDateFormat();
        simpledateformat.applyPattern(format);
        Date date = null;
        // Input that is null or shorter than 6 characters returns null without parsing. A parse
        // failure is printed and also returns null.
        if (src != null && src.length() >= 6) {
            try {
                date = simpledateformat.parse(src);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date;
        } else {
            return null;
        }
    }

    public static String currentClockTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Fields are not zero-padded, so 9:05:03 prints as "9:5:3".
        return calendar.get(Calendar.HOUR_OF_DAY) + ":" + calendar.get(Calendar.MINUTE) + ":" + calendar.get(Calendar.SECOND);
    }

    public static long diffMillis(Date start, Date end) {
        // The result is negative when end is before start.
        return end.getTime() - start.getTime();
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // A lenient Calendar rolls an overflowing day into the next month, e.g. January 30 plus 5
        // days gives February 4.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);
        return calendar.getTime();
    }

    public static int currentWeekOfMonth() {
        Calendar calendar = Calendar.getInstance();
        // WEEK_OF_MONTH is 1-based, so this gives 0 for the first week. Where weeks begin follows
        // the default locale.
        return calendar.get(Calendar.WEEK_OF_MONTH) - 1;
    }

    public static int currentDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int n = calendar.get(Calendar.DAY_OF_WEEK);
        // This maps Sunday (1) to 7 and every other day down by one, giving Monday = 1 through
        // Sunday = 7.
        if (n == 1)
            n = 7;
        else
            n--;
        return n;
    }

    public static String formatDuration(long durationMillis) {
        int totalSeconds = (int) (durationMillis / 1000L);
        int seconds = totalSeconds % 60;
        // Minutes are not split into hours, e.g. 3,725,000 ms gives 3725 s, which is 62 minutes
        // and 5 seconds.
        int minutes = totalSeconds / 60;

        if (minutes > 99) {
            return String.format("", minutes, seconds);
        } else {
            return String.format("", minutes, seconds);
        }
    }

    public static String formatCurrentWithPattern(String format) {
        return new SimpleDateFormat(format).format(new Date(System.currentTimeMillis()));
    }

    public static boolean isSameDay(Date time1, Date time2) {
        if (time1 == null || time2 == null) {
            return false;
        }
        Calendar cal1 = Calendar.getInstance();
        // Each argument goes to a separate calendar and the comparison is symmetric, so argument
        // order does not affect the result.
        cal1.setTime(time2);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(time1);
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatNowShort() {
        SimpleDateFormat sdf = new SimpleDateFormat("");
        return sdf.format(System.currentTimeMillis());
    }

    public static String formatNowDateTime() {
        // DateFormat.format(Object) accepts a Number as epoch milliseconds, so the long is boxed
        // and formatted directly.
        return DATE_TIME_FORMAT.format(System.currentTimeMillis());
    }

    public static String formatNowWithPattern(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(System.currentTimeMillis());
    }

}
