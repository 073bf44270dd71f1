/*
 * Formats, parses and compares dates. It relies on shared SimpleDateFormat constants, several
 * built from localized year, month, day and mark strings that are read through App.INSTANCE when
 * the class is initialized. Parsing helpers return 0 or "" instead of throwing. getTimeStr(String)
 * chains dateToStamp's fixed "yyyy-MM-dd HH:mm:ss" parse with the caller's output format. The
 * Calendar comparisons use the device's default zone and locale; only the TimeZone overload of
 * getTimeStr sets a zone, and it does so on a clone.
 */
package com.peltelor.core.utils;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.peltelor.core.App;
import com.peltelor.core.R;
import com.peltelor.core.log.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * description: 日期的工具类
 *
 */

@SuppressLint("SimpleDateFormat")
public class DateUtils {
    private static final String TAG = "DateUtils";

    public static final SimpleDateFormat YYYYMMDDHHMMSS = new SimpleDateFormat("yyyyMMddHHmmss");
    public static final SimpleDateFormat YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat YYYY_BACKSLASH_MM_BACKSLASH_DD = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat YY_BACKSLASH_MM_BACKSLASH_DD = new SimpleDateFormat("yy/MM/dd");
    /**
     * "EEEE" prints the full weekday name in the default locale captured when this constant is
     * created.
     */
    public static final SimpleDateFormat EE = new SimpleDateFormat("EEEE");
    public static final SimpleDateFormat YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Despite the G in the name, the pattern separates year, month and day with slashes.
     */
    public static final SimpleDateFormat YYYY_G_MM_G_DD_HH_MM_SS = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    public static final SimpleDateFormat YYYY_G_MM_G_DD_HH_MM = new SimpleDateFormat("yyyy/MM/dd HH:mm");
    public static final SimpleDateFormat MM_DD_HH_MM = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat YYYY_MM_DD_HH_MM = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat YYYY_DOT_MM_DOT_DD_HH_MM = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    public static final SimpleDateFormat YYYY_DOT_MM_DOT_DD_HH_MM_SS = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    public static final SimpleDateFormat YYYY_NO_MM_NO_DD_HH_MM_SS = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
    /**
     * The resource strings are inserted unquoted, so they must contain no ASCII letters;
     * SimpleDateFormat would read those as pattern letters.
     */
    public static final SimpleDateFormat YYYY_YEAR_MM_MONTH_DD_DAY_HH_MM =
            new SimpleDateFormat("yyyy" + App.INSTANCE.getContext().getResources().getString(R.string.year) + "MM" + App.INSTANCE.getContext().getResources().getString(R.string.month) + "dd" + App.INSTANCE.getContext().getResources().getString(R.string.day) + " HH:mm");
    public static final SimpleDateFormat YYYY_YEAR_MM_MONTH_DD_DAY =
            new SimpleDateFormat("yyyy" + App.INSTANCE.getContext().getResources().getString(R.string.year) + "MM" + App.INSTANCE.getContext().getResources().getString(R.string.month) + "dd" + App.INSTANCE.getContext().getResources().getString(R.string.day));
    public static final SimpleDateFormat YYYY_YEAR_MM_MONTH =
            new SimpleDateFormat("yyyy" + App.INSTANCE.getContext().getResources().getString(R.string.year) + "MM" + App.INSTANCE.getContext().getResources().getString(R.string.month));
    public static final SimpleDateFormat YYYY = new SimpleDateFormat("yyyy");
    /**
     * The separator here is an underscore, not a hyphen, so output looks like four-digit year,
     * underscore, two-digit month.
     */
    public static final SimpleDateFormat YYYY_MM = new SimpleDateFormat("yyyy_MM");
    public static final SimpleDateFormat YYYY_YEAR = new SimpleDateFormat("yyyy" + App.INSTANCE.getContext().getResources().getString(R.string.year));
    public static final SimpleDateFormat MM = new SimpleDateFormat("MM");
    public static final SimpleDateFormat MM_MONTH = new SimpleDateFormat("MM" + App.INSTANCE.getContext().getResources().getString(R.string.month));
    public static final SimpleDateFormat DD = new SimpleDateFormat("dd");
    public static final SimpleDateFormat DD_DAY = new SimpleDateFormat("dd" + App.INSTANCE.getContext().getResources().getString(R.string.day));
    public static final SimpleDateFormat MM_MONTH_DD_DAY =
            new SimpleDateFormat("MM" + App.INSTANCE.getContext().getResources().getString(R.string.month) + "dd" + App.INSTANCE.getContext().getResources().getString(R.string.day));
    public static final SimpleDateFormat HH_MM = new SimpleDateFormat("HH:mm");
    /**
     * The marker after the day comes from R.string.mark, not R.string.day as in the other day
     * patterns.
     */
    public static final SimpleDateFormat MM_MONTH_DD_DAY_HH_MM =
            new SimpleDateFormat("MM" + App.INSTANCE.getContext().getResources().getString(R.string.month) + "dd" + App.INSTANCE.getContext().getResources().getString(R.string.mark) + "HH:mm");

    public static String convertDateText(@Nullable String sourceDateStr,
                                         @Nullable SimpleDateFormat sourceFormat,
                                         @Nullable SimpleDateFormat targetFormat) {
        // Null or empty text, or a missing format, gives "" and never throws.
        if (sourceDateStr == null || sourceDateStr.length() == 0
                || sourceFormat == null
                || targetFormat == null) {
            return "";
        }
        try {
            // parse(String) may stop before the end of the text, so trailing characters after a
            // valid date are ignored rather than rejected.
            Date date = sourceFormat.parse(sourceDateStr);
            return targetFormat.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Uses a new format instance in the default zone, so parsing "yyyy-MM-dd HH:mm:ss" text does
     * not touch the shared constants. Unparseable text returns 0, the same value as the epoch
     * itself.
     */
    public static long dateToStamp(String s) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = format.parse(s);
        } catch (ParseException ignored) {
        }
        long ts = 0;
        if (date != null) {
            ts = date.getTime();
        }
        return ts;
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index
     * from 0 to 6. The Weeks array must therefore start with Sunday and hold seven entries. The
     * Long is unboxed and must not be null.
     */
    public static String dateToWeek(Long datetime) {
        String[] Periods = App.INSTANCE.getContext().getResources().getStringArray(R.array.Weeks);
        String Period;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(datetime);

        int i = cal.get(Calendar.DAY_OF_WEEK);
        i = i - 1;
        Logger.d(TAG, "星期---" + i);
        if (i < 0) {
            i = 0;
        }
        Period = Periods[i];
        return Period;
    }

    /**
     * 时间差（天数），剩余小时数超过 n 时天数加一
     *
     * @param time1 起始时间戳
     * @param time2 被减的时间戳
     * @param n     进位的小时阈值
     * @return 天数文本
     */
    public static String getDatePoor(long time1, long time2, int n) {
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);
        //获取时间差(单位：毫秒)
        long diff = date1.getTime() - date2.getTime();
        //计算天数差
        long days = diff / (1000 * 60 * 60 * 24);
        //小时差
        long hours = (diff % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        //分钟差
        long minutes = (diff % (1000 * 60 * 60)) / (1000 * 60);

        // Hours come from the remainder after whole days, and must strictly exceed n to round up.
        // Example: a difference of 2 days 5 hours returns "3" plus the sky string with n=4, but
        // "2" with n=5. A negative difference truncates days toward zero and gives negative hours,
        // which never exceed a non-negative n.
        if (hours > n) {
            return (days + 1) + App.INSTANCE.getContext().getResources().getString(R.string.sky);
        } else {
            return days + App.INSTANCE.getContext().getResources().getString(R.string.sky);
        }

    }

    /**
     * 默认时区
     *
     * @return GMT+08:00 时区
     */
    private static TimeZone getDefaultTimeZone() {
        // A fixed offset zone with no daylight-saving rules.
        String timeZoneStr = "GMT+08:00";
        return TimeZone.getTimeZone(timeZoneStr);
    }

    /**
     * The zone is set on a copy of the passed format, so the passed instance keeps its own zone.
     * A null zone formats in the device default.
     */
    public static String getTimeStr(SimpleDateFormat f, TimeZone zone, long time) {
        f = (SimpleDateFormat) f.clone();
        Date date = new Date(time);
        if (zone == null) {
            f.setTimeZone(TimeZone.getDefault());
        } else {
            f.setTimeZone(zone);
        }
        return f.format(date);
    }

    /**
     * 比较两个时间是否为同一天
     *
     * @param date1 时间一
     * @param date2 时间二
     * @return 是否同一天
     */
    public static boolean isSameDay(final Date date1, final Date date2) {
        // Both dates are read in the default zone, so two instants can be the same day on one
        // device and different days on another. Both dates must be non-null.
        final Calendar c1, c2;
        c1 = Calendar.getInstance();
        c1.setTime(date1);

        c2 = Calendar.getInstance();
        c2.setTime(date2);

        if ((c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
                && (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH))
                && (c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH))) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 比较两个时间是否为同一月
     *
     * @param date1 时间一
     * @param date2 时间二
     * @return 是否同一月
     */
    public static boolean isSameMonth(final Date date1, final Date date2) {
        final Calendar c1, c2;
        c1 = Calendar.getInstance();
        c1.setTime(date1);

        c2 = Calendar.getInstance();
        c2.setTime(date2);

        // The year is compared as well, so the same month in different years returns false.
        if ((c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
                && (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 比较两个时间是否为同一年
     *
     * @param date1 时间一
     * @param date2 时间二
     * @return 是否同一年
     */
    public static boolean isSameYear(final Date date1, final Date date2) {
        final Calendar c1, c2;
        c1 = Calendar.getInstance();
        c1.setTime(date1);

        c2 = Calendar.getInstance();
        c2.setTime(date2);

        if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Follows the same 0-on-failure rule as the one-argument version, but the zone and leniency
     * come from the caller's format.
     */
    public static long dateToStamp(String s, SimpleDateFormat format) {
        Date date = null;
        try {
            date = format.parse(s);
        } catch (ParseException ignored) {
        }
        long ts = 0;
        if (date != null) {
            ts = date.getTime();
        }
        return ts;
    }


    /**
     * Formats in whatever zone the passed format currently holds, which for the shared constants
     * is the default zone set when they were created.
     */
    public static String getTimeStr(SimpleDateFormat f, Date date) {
        return f.format(date);
    }

    public static String getTimeStr(SimpleDateFormat f, long time) {
        Date date = new Date(time);
        return f.format(date);
    }

    /**
     * The input must be "yyyy-MM-dd HH:mm:ss" text whatever f is. A result of 0 is treated as
     * failure, so the epoch instant and any time before it also produce "".
     */
    public static String getTimeStr(SimpleDateFormat f, String timeStr) {
        if (timeStr != null && timeStr.length() > 0) {
            long timeStamp = dateToStamp(timeStr);
            if (timeStamp > 0) {
                Date date = new Date(timeStamp);
                return f.format(date);
            }
        }
        return "";
    }
}
