/*
 * Converts between date strings, Date objects and calendar fields, using DateStyle values as named
 * patterns. A string given without a style goes through detectDateStyle, which tries each
 * non-show-only style and lets pickClosestDate choose one. The chosen style then drives parseDate
 * and formatDateWithPattern, so a string that no style fits becomes a null Date inside the String
 * overloads. All parsing and formatting share getFormatter, which keeps one non-lenient
 * SimpleDateFormat per thread and re-applies the pattern on each call. Calendar arithmetic uses
 * the default time zone, while the millisecond helpers divide by fixed 24-hour days.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.syvetor.basis.utils.date.DateStyle;
import com.ibalife.ibaboss.utils.date.Week;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DateUtils3 {

    private final static Object lock =new Object();

    public static String formatDate(String date, DateStyle style) {
        return reformat(date, style);
    }

    public static String formatDate(Date date, DateStyle style) {
        // A null style gives null; formatDateWithPattern also gives null for a null date or for
        // any exception thrown while formatting.
        return style == null ? null : formatDateWithPattern(date, style.getValue());
    }

    public static String formatDateWithPattern(Date date, String pattern) {
        if (date != null) {
            try {
                // This is the thread's shared formatter, so it must be used before getFormatter is
                // called again on the same thread, because that call applies a different pattern.
                SimpleDateFormat df = getFormatter(pattern);
                return df.format(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String toTimeString(String time) {
        return reformat(time, DateStyle.HH_MM_SS);
    }

    public static String toTimeString(Date time) {
        return formatDate(time, DateStyle.HH_MM_SS);
    }

    public static String toDateString(String time) {
        return reformat(time, DateStyle.YYYY_MM_DD);
    }

    public static String toDateString(Date time) {
        return formatDate(time, DateStyle.YYYY_MM_DD);
    }

    public static String convertDate(String oldDate, String oldPattern, DateStyle newStyle) {
        return newStyle == null ? null : convertDateFormat(oldDate, oldPattern, newStyle.getValue());
    }

    public static String convertDateFormat(String oldDate, String oldPattern, String newPattern) {
        return formatDateWithPattern(parseDate(oldDate, oldPattern), newPattern);
    }

    public static String convertStyleToPattern(String oldDate, DateStyle oldStyle, String newPattern) {
        return oldStyle == null ? null : convertDateFormat(oldDate, oldStyle.getValue(), newPattern);
    }

    public static String convertToPattern(String oldDate, String newPattern) {
        // The old string's style is detected rather than given, so input that matches no style
        // yields null.
        return convertStyleToPattern(oldDate, detectDateStyle(oldDate), newPattern);
    }

    /**
     * A null string, or a string that no style parses in full, gives null.
     */
    public static DateStyle detectDateStyle(String date) {
        DateStyle resultStyle = null;
        Map<Long, DateStyle> times = new HashMap<Long, DateStyle>();
        List<Long> dateValues = new ArrayList<Long>();
        for (DateStyle style : DateStyle.values()) {
            // Styles flagged isShowOnly are skipped, so detection can never return them.
            if (style.isShowOnly()) continue;
            Date date1 = null;
            if (date != null) {
                try {
                    ParsePosition pos = new ParsePosition(0);
                    SimpleDateFormat df = getFormatter(style.getValue());
                    date1 = df.parse(date, pos);
                    // Only a full match counts. Without this check, a pattern that matches a
                    // prefix of the text and leaves the rest unread would be accepted.
                    if (pos.getIndex() != date.length()) {
                        date1 = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (date1 != null) {
                dateValues.add(date1.getTime());
                // The map is keyed by instant, so when two styles parse to the same millisecond,
                // only the later style in DateStyle.values() order is kept.
                times.put(date1.getTime(), style);
            }
        }
        // Several styles can match the same text with different instants, and pickClosestDate
        // settles which one wins.
        Date date2 = pickClosestDate(dateValues);
        if (date2 != null) {
            resultStyle = times.get(date2.getTime());
        }
        return resultStyle;
    }

    /**
     * Returns a single candidate unchanged. With three or more, it finds the pair of instants that
     * lie closest together and returns the one with the larger absolute value. For example, 100,
     * 105 and 300 give gaps 5, 200 and 195, so the pair (100, 105) is chosen and 105 is returned.
     */
    private static Date pickClosestDate(List<Long> dates) {
        // 0 doubles as "no result", so an instant of exactly the epoch comes back as null.
        long result = 0L;

        if (dates != null && dates.size() > 0) {
            if (dates.size() <= 1) {
                result = dates.get(0);

            } else {
                Map<Long, long[]> map = new HashMap<Long, long[]>();
                List<Long> times = new ArrayList<Long>();
                long minTime = -1;
                long gap = 0;

                for (int i = 0; i < dates.size(); i++) {
                    for (int j = i + 1; j < dates.size(); j++) {
                        // Each unordered pair is visited once, and a later pair with the same gap
                        // replaces the earlier one in map.
                        gap = Math.abs(dates.get(i) - dates.get(j));
                        times.add(gap);
                        long[] minmax = {dates.get(i), dates.get(j)};
                        map.put(gap, minmax);
                    }
                }

                if (!times.isEmpty()) {
                    minTime = times.get(0);

                    for (int i = 1; i < times.size(); i++) {
                        if (minTime > times.get(i)) {
                            minTime = times.get(i);
                        }
                    }
                }

                if (minTime != -1) {
                    long[] minmax = map.get(minTime);
                    result = minmax[0];

                    if (times.size() > 1) {
                        // On equal absolute values, the second element of the pair wins.
                        result = (Math.abs(result) <= Math.abs(minmax[1])) ? minmax[1] : result;
                    } else {
                        result = 0L;
                    }
                }
            }
        }
        return result == 0L ? null : new Date(result);
    }

    /**
     * Returns true exactly when some non-show-only style parses the whole string.
     */
    public static boolean isDate(String date) {
        boolean result = false;

        if (date != null) {
            if (detectDateStyle(date) != null) {
                result = true;
            }
        }
        return result;
    }

    public static Date parseDate(String str, DateStyle style) {
        return style !=null ? parseDate(str, style.getValue()) : null;
    }

    public static Date parseDate(String str, String pattern) {
        Date date =null;
        if (str != null) {
            try {
                SimpleDateFormat df =getFormatter(pattern);
                // Unlike detectDateStyle, parse(String) accepts trailing text after the match.
                // Because the formatter is non-lenient, out-of-range fields such as month 13 fail.
                // Any exception is printed and yields null.
                date = df.parse(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String reformat(String str, DateStyle newStyle) {
        // Gives null when the input's style cannot be detected or newStyle is null.
        return convertDateStyle(str, detectDateStyle(str), newStyle);
    }

    public static String convertDateStyle(String oldDate, DateStyle oldStyle, DateStyle newStyle) {
        String result = null;
        if (oldStyle != null && newStyle != null) {
            result = convertDateFormat(oldDate, oldStyle.getValue(), newStyle.getValue());
        }
        return result;
    }

    public static int getYear(Date date) {
        return getCalendarField(date, Calendar.YEAR);
    }

    /**
     * A null date gives 0 instead of a field value.
     */
    private static int getCalendarField(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
            return calendar.get(field);
        }
        return 0;
    }

    private static String addFieldToDateString(String date, int calendarField, int amount) {
        String result = null;
        DateStyle defaultDateFormat = detectDateStyle(date);
        // The result reuses the detected input style, so it comes back in the same shape it
        // arrived in. If the input is undetectable, each step passes null along and the method
        // returns null.
        Date myDate = parseDate(date, defaultDateFormat);
        myDate = addField(myDate, calendarField, amount);
        result = formatDate(myDate, defaultDateFormat);
        return result;
    }

    public static int getMonth(Date date) {
        // Calendar.MONTH counts from 0, hence the +1, which also means a null date gives 1, not 0.
        return getCalendarField(date, Calendar.MONTH) + 1;
    }

    public static int getDayOfMonth(Date date) {
        return getCalendarField(date, Calendar.DAY_OF_MONTH);
    }

    public static int daysBetween(Date smdate, Date bdate) {
        int betweenDays = -1;

        // Each date is formatted and re-parsed with the YYYY_MM_DD style, so any fields that style
        // omits are dropped before comparing. A null or unparsable date leaves betweenDays at -1.
        String dateStr = toDateString(smdate);
        smdate = parseDate(dateStr, DateStyle.YYYY_MM_DD);

        dateStr = toDateString(bdate);
        bdate = parseDate(dateStr, DateStyle.YYYY_MM_DD);
        if (smdate != null && bdate != null) {
            long betweenDaysForAll = bdate.getTime() - smdate.getTime();
            // The absolute value makes argument order irrelevant. Rounding rather than truncating
            // absorbs 23- or 25-hour days; for example, 47 hours rounds to 2.
            betweenDaysForAll = Math.abs(betweenDaysForAll);
            // 天 = 毫秒 / (1000 * 3600 * 24)
            betweenDays = (int) Math.round(betweenDaysForAll / (1000 * 3600 * 24.0));
        }

        return betweenDays;
    }

    public static Date addYears(Date date, int amount) {
        return addField(date, Calendar.YEAR, amount);
    }

    public static Date addMonths(Date date, int amount) {
        return addField(date, Calendar.MONTH, amount);
    }

    public static Date addDays(Date date, int amount) {
        return addField(date, Calendar.DAY_OF_MONTH, amount);
    }

    public static Date addHours(Date date, int amount) {
        return addField(date, Calendar.HOUR_OF_DAY, amount);
    }

    public static Date addMinutes(Date date, int amount) {
        return addField(date, Calendar.MINUTE, amount);
    }

    public static Date addSeconds(Date date, int amount) {
        return addField(date, Calendar.SECOND, amount);
    }

    public static String addYears(String date, int amount) {
        return addFieldToDateString(date, Calendar.YEAR, amount);
    }

    public static String addMonths(String date, int amount) {
        return addFieldToDateString(date, Calendar.MONTH, amount);
    }

    public static String addDays(String date, int amount) {
        return addFieldToDateString(date, Calendar.DAY_OF_MONTH, amount);
    }

    public static String addHours(String date, int amount) {
        return addFieldToDateString(date, Calendar.HOUR_OF_DAY, amount);
    }

    public static String addMinutes(String date, int amount) {
        return addFieldToDateString(date, Calendar.MINUTE, amount);
    }

    public static String addSeconds(String date, int amount) {
        return addFieldToDateString(date, Calendar.SECOND, amount);
    }

    private static Date addField(Date date, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        Date myDate = null;
        if (date != null) {
            calendar.setTime(date);
            // Calendar.add carries into larger fields and clamps the day where needed; for
            // example, one month after January 31 is the last day of February.
            calendar.add(calendarField, amount);
            myDate = calendar.getTime();
        }
        return myDate;
    }

    public static int getYear(String date) {
        return getYear(toDate(date));
    }

    public static Date toDate(String date) {
        // Gives null when the string is null or no style fits.
        return parseDate(date, detectDateStyle(date));
    }

    public static int getMonth(String date) {
        return getMonth(toDate(date));
    }

    public static int getDayOfMonth(String date) {
        return getDayOfMonth(toDate(date));
    }

    public static int daysBetween(String smdate, String bdate) {
        return daysBetween(toDate(smdate), toDate(bdate));
    }

    public static Week getWeekDay(Date date) {
        Week result = null;
        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 to 6 for
        // the switch.
        int weekNumber = c.get(Calendar.DAY_OF_WEEK) - 1;

        switch (weekNumber) {
            case 0:
                result = Week.SUNDAY;
                break;

            case 1:
                result = Week.MONDAY;
                break;

            case 2:
                result = Week.TUESDAY;
                break;

            case 3:
                result = Week.WEDNESDAY;
                break;

            case 4:
                result = Week.THURSDAY;
                break;

            case 5:
                result = Week.FRIDAY;
                break;

            case 6:
                result = Week.SATURDAY;
                break;
        }
        return result;
    }

    public static Week getWeekDay(String date) {
        Week week = null;

        DateStyle style = detectDateStyle(date);
        // Detecting the style first means an unrecognised string returns null here rather than
        // reaching getWeekDay(Date).
        if (style != null) {
            Date myDate = parseDate(date, style);
            week = getWeekDay(myDate);
        }

        return week;
    }

    public static int getHour(Date date) {
        return getCalendarField(date, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        return getCalendarField(date, Calendar.MINUTE);
    }

    public static int getSecond(Date date) {
        return getCalendarField(date, Calendar.SECOND);
    }

    public static int getHour(String date) {
        return getHour(toDate(date));
    }

    public static int getMinute(String date) {
        return getMinute(toDate(date));
    }

    public static long[] getDurationParts(long machTime){
        // Splits a millisecond duration into {days, hours, minutes, seconds} and drops the
        // leftover milliseconds; for example, 90061000 gives {1, 1, 1, 1}.
        long[] times = new long[]{
                machTime / ( 1000 * 60 * 60 * 24 ),
                machTime % ( 1000 * 60 * 60 * 24 ) / ( 1000 * 60 * 60 ),
                machTime % ( 1000 * 60 * 60 ) / ( 1000 * 60 ),
                machTime % ( 1000 * 60 ) / 1000
        };
        return times;
    }

    public static int getSecond(String date) {
        return getSecond(toDate(date));
    }

    public static long toDays(long mills){
        // Truncates over fixed 86400000 ms days, ignoring time zones and daylight saving.
        return  mills / 86400000;
    }

    public static int diffDays(long mills1,long mills2){
        // The result is signed and truncated: 129600000 ms (1.5 days) gives 1, and its negation
        // gives -1.
        return (int) ((mills1 - mills2) / 86400000);
    }


    public static long normalizeMillis(long millis){
        try {
            SimpleDateFormat df = getFormatter(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            // Formatting and then re-parsing with the same pattern discards every field the
            // pattern does not print. On any failure, the input millis are returned unchanged.
            return df.parse(df.format(new Date(millis))).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return millis;
    }

    private static final String defaultPattern = StringDecryptor.decrypt(new byte[]{
    }, new byte[]{});

    /**
     * SimpleDateFormat holds mutable state, so each thread gets its own instance.
     */
    private static final ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat getFormatter(String pattern) throws RuntimeException {
        SimpleDateFormat sdf = formatCache.get();
        if (sdf == null) {
            synchronized (lock){
                sdf = new SimpleDateFormat(pattern);
                // Leniency is set only when a thread's instance is created; later calls only swap
                // the pattern.
                sdf.setLenient(false);
                formatCache.set(sdf);
            }
        }
        // An invalid pattern throws here, and every caller in this class catches it and returns
        // null or the unchanged input.
        sdf.applyPattern(pattern);
        return sdf;
    }


}
