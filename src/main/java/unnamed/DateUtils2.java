/*
 * Converts between epoch milliseconds, Date objects and text using SimpleDateFormat patterns
 * returned by StringDecryptor.decrypt, and computes day and minute differences with millisecond
 * arithmetic. Each formatting method builds a new SimpleDateFormat on every call, so no formatter
 * instance is shared between threads. formatServerTime and formatServerNow read the time from
 * ServerClock instead of the device clock.
 */
package unnamed;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    public static String formatTimestamp(long j) {
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(new Date(j));
    }

    public static String formatServerTime() {
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(Long.valueOf(ServerClock.getInstance().now()));
    }

    /**
     * Two instants count as the same day when they format to the same string under one pattern, so
     * the result depends on the fields in that pattern and on the default time zone.
     */
    public static boolean isSameDay(long j, long j2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return simpleDateFormat.format(Long.valueOf(j)).equals(simpleDateFormat.format(Long.valueOf(j2)));
    }

    public static String formatCurrentTime() {
        Date date = new Date();
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(date);
    }

    public static String formatMillis(long j) {
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(new Date(j));
    }

    public static int daysBetween(Date date, Date date2) {
        // Integer division truncates toward zero, so a 36-hour gap gives 1 and a second date
        // earlier than the first gives a negative count; no calendar or time-zone adjustment is
        // made.
        return (int) ((date2.getTime() - date.getTime()) / 86400000);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(date);
    }

    public static long parseTimeMillis(String str) {
        // The text must parse from its start under the pattern; otherwise parse returns null and
        // getTime throws NullPointerException.
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).parse(str, new ParsePosition(0)).getTime();
    }

    public static String formatNowString() {
        Date date = new Date();
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(date);
    }

    public static Date parseDate(String str) {
        // Returns null rather than throwing when the text cannot be parsed from position 0.
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).parse(str, new ParsePosition(0));
    }

    public static String formatServerNow() {
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(Long.valueOf(ServerClock.getInstance().now()));
    }

    public static String minutePartOf(long j) {
        // Drops whole UTC days, then whole hours, leaving the minute within the hour; e.g.
        // 90061000 ms (1 day, 1 h, 1 min, 1 s) becomes 3661000, then 61000, and 61000 / 60000
        // gives "1".
        long j2 = j - ((j / 86400000) * 86400000);
        return "" + ((j2 - ((j2 / 3600000) * 3600000)) / 60000);
    }

    public static String formatNowTime() {
        Date date = new Date();
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(date);
    }

    public static long daysBetweenIgnoringTime(long j, long j2) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(j));
        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND; zeroing them moves each
        // instant to local midnight so only the calendar dates differ.
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(new Date(j2));
        calendar2.set(11, 0);
        calendar2.set(12, 0);
        calendar2.set(13, 0);
        calendar2.set(14, 0);
        // Because of Math.abs the argument order does not matter, and the midnight difference
        // divided by one day's milliseconds gives the number of whole days apart.
        return Math.abs((calendar2.getTime().getTime() - calendar.getTime().getTime()) / 86400000);
    }

    public static String formatDateTime(Date date) {
        return new SimpleDateFormat(StringDecryptor.decrypt(new byte[]{}, new byte[]{})).format(date);
    }
}
