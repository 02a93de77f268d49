/*
 * Formats and compares timestamps in the Asia/Shanghai zone. isSameDay and isSameYear build
 * Shanghai calendars directly. formatRelativeTime and daysBetween call TimeZone.setDefault,
 * changing the default zone for the whole process, and every default-zone formatter then uses
 * Shanghai. formatRelativeTime chains the same-year and same-day checks with daysBetween to choose
 * among string resources. The remaining methods format or parse fixed patterns and render
 * durations in day, hour and minute units.
 */
package com.renmeria.styleme.tools;

import android.content.Context;

import com.renmeria.styleme.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Describe:TimeUtils
 */
public class TimeUtils {

    /**
     * Shared zone for the calendar comparisons and for the process default set by the
     * relative-time methods.
     */
    public static final TimeZone SHANGHAI_TIME_ZONE = TimeZone.getTimeZone("Asia/Shanghai");

    // Determine whether timestamp1 and timestamp2 are in the same day.
    public static boolean isSameDay(long millis1, long millis2) {
        // Compares year and day of year in Shanghai time, independent of the device zone: 23:30
        // and 00:10 on the next Shanghai day give false even though both fall on one UTC date.
        Calendar calendar1 = Calendar.getInstance(SHANGHAI_TIME_ZONE);
        Calendar calendar2 = Calendar.getInstance(SHANGHAI_TIME_ZONE);
        calendar1.setTimeInMillis(millis1);
        calendar2.setTimeInMillis(millis2);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameYear(long millis1, long millis2) {
        // Same approach as isSameDay, comparing the year alone.
        Calendar calendar1 = Calendar.getInstance(SHANGHAI_TIME_ZONE);
        Calendar calendar2 = Calendar.getInstance(SHANGHAI_TIME_ZONE);
        calendar1.setTimeInMillis(millis1);
        calendar2.setTimeInMillis(millis2);

        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
    }

    // Formats timestamp as string relative to the current date/time.
    public static String formatRelativeTime(long millis, Context context) {
        // Changes the JVM default zone, so Calendar.getInstance and SimpleDateFormat below, and
        // any later default-zone code, use Shanghai.
        TimeZone.setDefault(SHANGHAI_TIME_ZONE);
        // Values under 10^12 are taken as seconds: 1700000000 becomes 1700000000000 ms.
        if (millis < 1000000000000L) {
            millis *= 1000;
        }
        long now = System.currentTimeMillis();
        String timeString = null;

        // Zero or negative times return null.
        if (millis <= 0) {
            return timeString;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        if (isSameYear(now, millis)) {
            if (isSameDay(now, millis)) {
                long timeDiff = now - millis;

                // Less than a minute ago.
                if (timeDiff < 60 * 1000) {
                    // A future time on the same day gives a negative difference and also counts as
                    // just now.
                    timeString = context.getString(R.string.time_justnow);
                    // Less than an hour ago.
                } else if (timeDiff < 60 * 60 * 1000) {

                    // Whole minutes, truncated: 150000 ms gives 2.
                    timeString = String.format(context.getString(R.string.time_hour_in), timeDiff / 60000);
                    // Earlier today.
                } else {
                    // Hour unpadded, minute padded: 9 and 5 are passed as 9 and "05".
                    timeString = String.format(context.getString(R.string.time_hour_out), calendar.get(Calendar.HOUR_OF_DAY), padTwoDigits(calendar.get(Calendar.MINUTE)));
                }
            } else {
                // daysBetween gives -1 across a month boundary and takes an absolute difference.
                // So a time on the last day of the previous month falls to the default format, and
                // a time one day ahead counts as yesterday.
                switch (daysBetween(now, millis)) {
                    case 1:
                        timeString = String.format(context.getString(R.string.time_yesterday), calendar.get(Calendar.HOUR_OF_DAY), padTwoDigits(calendar.get(Calendar.MINUTE)));
                        break;
                    case 2:
                        timeString = String.format(context.getString(R.string.time_day_before_yesterday), calendar.get(Calendar.HOUR_OF_DAY), padTwoDigits(calendar.get(Calendar.MINUTE)));
                        break;
                    default:
                        // Patterns come from resources; formatting uses the default locale and the
                        // now-Shanghai default zone.
                        timeString = new SimpleDateFormat(context.getString(R.string.time_format)).format(new Date(millis));
                        break;
                }
            }
        } else {
            // Other years use the full pattern resource.
            timeString = new SimpleDateFormat(context.getString(R.string.time_format_all)).format(new Date(millis));
        }

        return timeString;
    }

    /**
     * 计算日期相差的天数
     */
    public static int daysBetween(long timeInMillis1, long timeInMillis2) {
        // Also resets the process default zone before building default-zone calendars.
        TimeZone.setDefault(SHANGHAI_TIME_ZONE);
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTimeInMillis(timeInMillis1);
        cal2.setTimeInMillis(timeInMillis2);

        // Only the same year and month count: the 3rd and the 10th give 7, while the 31st and the
        // next month's 1st give -1.
        if (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)) {
            return Math.abs(cal1.get(Calendar.DAY_OF_MONTH) - cal2.get(Calendar.DAY_OF_MONTH));
        }

        return -1;
    }

    private static String padTwoDigits(int num) {
        // Prefixes a zero below 10: 5 becomes "05", 12 stays "12".
        return ((num >= 10) ? "" : "0") + num;
    }

    /**
     * 格式化时间
     */
    public static String formatTimeWithPattern(long millis,
                                               String format) {
        String formattedDate = null;
        // The constructor is outside the try, so an invalid pattern throws
        // IllegalArgumentException to the caller; output uses the default locale and zone.
        SimpleDateFormat df = new SimpleDateFormat(format,
                Locale.getDefault());
        try {
            formattedDate = df.format(new Date(millis));
        } catch (Exception e) {
        }
        return formattedDate;
    }

    public static String formatDate(long millis) {
        String formattedDate = null;
        // Default locale and zone; the catch leaves null if formatting throws.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        try {
            formattedDate = df.format(new Date(millis));
        } catch (Exception e) {
        }
        return formattedDate;
    }

    public static String formatDateTime(long millis) {
        String formattedDate = null;
        // 24-hour clock in the default zone; null if formatting throws.
        SimpleDateFormat df = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            formattedDate = df.format(new Date(millis));
        } catch (Exception e) {
        }
        return formattedDate;
    }

    /**
     * 年月日时分秒转换成时间戳
     */
    public static long toTimestamp(int year, int month, int day, int hour, int minute, int second) {
        // Parses in the default zone with a lenient format, so month is 1-based and out-of-range
        // values roll over, e.g. month 13 becomes January of the next year; a parse failure
        // returns 0.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Numbers are not zero-padded; they still parse because the separators divide the numeric
        // fields.
        String dateString = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second;
        long timestamp = 0;
        try {
            timestamp = sdf.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static int[] getYearMonthDay(long timestamp) {
        Date date = new Date(timestamp);
        // Date getters give the year minus 1900, a 0-based month and the day of month, all in the
        // default zone.
        return new int[]{date.getYear(), date.getMonth(), date.getDate()};
    }

    // 将毫秒时长格式化为天/小时/分钟
    public static String formatDuration(long millis) {
        // Only strictly more than a day uses days: 90000000 ms gives 1天1小时, while exactly 86400000
        // gives 24小时. Minutes are dropped in the day branch and seconds everywhere, so 30000 ms
        // gives 0小时.
        if (millis > 24 * 60 * 60 * 1000) {
            long d = millis / (24 * 60 * 60 * 1000);
            long h = millis % (24 * 60 * 60 * 1000) / (60 * 60 * 1000);
            if (h > 0) {
                return d + "天" + h + "小时";
            } else {
                return d + "天";
            }
        } else {
            long h = millis / (60 * 60 * 1000);
            long m = millis % (60 * 60 * 1000) / (60 * 1000);
            if (m > 0) {
                return h + "小时" + m + "分钟";
            } else {
                return h + "小时";
            }
        }
    }
}
