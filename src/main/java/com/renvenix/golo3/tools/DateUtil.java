/*
 * Converts between date strings, second or millisecond timestamps, and display texts. Each method
 * that formats or parses builds its own SimpleDateFormat, because one instance is not safe to
 * share between threads. All but getTimeByTimeStampMillis use the device's default time zone.
 * Conversions between seconds and milliseconds multiply or divide by 1000, truncating. Unparsable
 * input gives an empty string, "0", 0 or the input itself instead of an exception.
 */
package com.renvenix.golo3.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期与时间戳的转换、格式化
 */
public class DateUtil {

    /**
     * 时间戳（秒）转为指定格式的日期字符串；空或非数字时返回空串
     */
    public static String TimeStamp2Date(String timestampString, String formats) {
        if (StringUtils.isEmpty(timestampString)) {
            return "";
        }
        try {
            // Parsed as a double so fractional seconds are kept: "1.5" becomes 1500 ms.
            long timestamp = (long) (Double.parseDouble(timestampString) * 1000);
            return new SimpleDateFormat(formats, Locale.CHINA).format(new Date(timestamp));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 指定格式的日期字符串转为时间戳（毫秒）；无法解析时返回"0"
     */
    public static String Date2TimeStamp(String dateStr, String format) {
        try {
            // The result is milliseconds as text, unlike getSecondByTimeStr, which divides by
            // 1000.
            return String.valueOf(new SimpleDateFormat(format, Locale.CHINA).parse(dateStr).getTime());
        } catch (ParseException e) {
            return "0";
        }
    }

    /**
     * 时长（秒）转为"1h20min"或"20min"
     */
    public static String getTotalTime(String seconds) {
        long total = 0;
        if (!StringUtils.isEmpty(seconds)) {
            try {
                // The cast cuts off fractions, and seconds under a minute are dropped. "4830"
                // gives 1 hour and 20 minutes, so "1h20min"; "59" gives "0min".
                total = (long) Double.parseDouble(seconds);
            } catch (NumberFormatException e) {
                total = 0;
            }
        }
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        if (hours > 0) {
            return hours + "h" + minutes + "min";
        }
        return minutes + "min";
    }

    /**
     * "yyyy-MM-dd"转为界面显示的"MM月dd日"；无法解析时原样返回
     */
    public static String getShowDate(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * 上个月按指定格式的字符串，如"yyyy-MM"
     */
    public static String getLastMonthDateToString(String format) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls the year back from January and clamps the day, so a 31st moves to the
        // last day of the previous month.
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDateFormat(format, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 上个月第一天0点（毫秒）
     */
    public static long getLastMonthMinDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        // The month is moved before the day is set, so day 1 always belongs to last month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 上个月最后一天23:59:59（毫秒）
     */
    public static long getLastMonthMaxDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        // getActualMaximum is read after moving the month, so it gives last month's length, for
        // example 28 or 29 for February.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * 比较两个同格式的日期：第一个早于第二个返回1，晚于返回-1，相同或无法解析返回0
     */
    public static int comparTime(String first, String second, String format) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        try {
            long a = df.parse(first).getTime();
            long b = df.parse(second).getTime();
            // The signs are the reverse of compareTo: an earlier first date gives 1, as with
            // "2024-01-01" against "2024-02-01".
            if (a < b) {
                return 1;
            } else if (a > b) {
                return -1;
            }
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        return 0;
    }

    /**
     * 东八区
     */
    public static final String GMT8 = "GMT+8";

    /**
     * n天前那一天零点的时间戳（秒）
     */
    public static long getBefore(int days) {
        Calendar calendar = Calendar.getInstance();
        // A days value of 0 gives today's midnight, and a negative count moves forward; the result
        // is then divided down to seconds.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * 指定格式的日期字符串转为时间戳（秒）；无法解析时返回0
     */
    public static long getSecondByTimeStr(String dateStr, String format) {
        try {
            return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转为时间戳（秒）；无法解析时返回0
     */
    public static long getTransferTimeToLong(String time) {
        return getSecondByTimeStr(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 时长（秒）转为{小时, 分钟}
     */
    public static int[] getHSTime(String seconds) {
        long total = 0;
        if (!StringUtils.isEmpty(seconds)) {
            try {
                total = (long) Double.parseDouble(seconds);
            } catch (NumberFormatException e) {
                total = 0;
            }
        }
        // Seconds left under a minute are dropped: "3725" gives {1, 2}.
        return new int[]{(int) (total / 3600), (int) (total % 3600 / 60)};
    }

    /**
     * 时间戳（秒）按指定时区转为指定格式的日期字符串
     */
    public static String getTimeByTimeStampMillis(long timestamp, String format, String timeZone) {
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.CHINA);
        // TimeZone.getTimeZone returns GMT for an unknown ID instead of failing; GMT8 above is a
        // valid ID.
        df.setTimeZone(TimeZone.getTimeZone(timeZone));
        return df.format(new Date(timestamp * 1000));
    }

    /**
     * 毫秒时间转日期时间, 例如 "2024-05-06 08:05"
     */
    public static String getDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒时间转时刻, 例如 "08:05:12"
     */
    public static String getTime(long millis) {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 秒数转时长写入 buffer, 例如 3725 为 "1小时2分5秒", 45 为 "45秒"
     */
    public static void getHowHMS(long seconds, StringBuffer buffer) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        if (h > 0) {
            buffer.append(h).append("小时");
        }
        // Minutes are written whenever hours are, even when zero: 3605 gives "1小时0分5秒". The text
        // is appended to whatever the buffer already holds.
        if (h > 0 || m > 0) {
            buffer.append(m).append("分");
        }
        buffer.append(s).append("秒");
    }

    /**
     * 两个时间 (时间戳, 秒) 相隔多久, as "<hours>h<minutes>m", e.g. "26h5m"; "0h0m" when either is
     * not a number.
     */
    public static String getTimeInterval(String startTime, String endTime) {
        long seconds = 0;
        try {
            // abs makes the order of the two times irrelevant. Any parse failure, including a null
            // argument, leaves seconds at 0.
            seconds = Math.abs(Long.parseLong(endTime.trim()) - Long.parseLong(startTime.trim()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Leftover seconds are dropped: 93900 s is 1565 minutes, which gives "26h5m".
        long minutes = seconds / 60;
        return (minutes / 60) + "h" + (minutes % 60) + "m";
    }

    /**
     * date 按 format 格式化, 如 ("yyyy", 2024年的日期) 为 "2024"
     */
    public static String getDateTime(String format, java.util.Date date) {
        // Unlike the other methods, this one uses the device's default locale.
        return new java.text.SimpleDateFormat(format, java.util.Locale.getDefault()).format(date);
    }

    /**
     * 时间转日期 "yyyy-MM-dd"; isSecond 为 true 时 time 是秒, 否则是毫秒
     */
    public static String formatInternailYMD(long time, boolean isSecond) {
        // With isSecond set, 1700000000 is scaled to 1700000000000 ms before formatting.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(isSecond ? time * 1000 : time));
    }

    /**
     * 毫秒时间转 "yyyy-MM-dd HH:mm"
     */
    public static String getYmdhm(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 聊天时间: "HH:mm" today, "MM-dd HH:mm" this year, else "yyyy-MM-dd HH:mm"
     */
    public static String formatTime(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        String format;
        // The year is checked first, because DAY_OF_YEAR alone would also match the same calendar
        // day in another year.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            format = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            format = "MM-dd HH:mm";
        } else {
            format = "HH:mm";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒时间转时分, 例如 "08:05"; null 为空串
     */
    public static String getShortTime(Long millis) {
        // The null check is needed because millis is a boxed Long, which new Date unboxes.
        if (millis == null) {
            return "";
        }
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
