package zaldarel.chrome.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the lists.
 */
public class DateTimeUtils {

    /** A millisecond timestamp in the given SimpleDateFormat pattern. */
    public static String format(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * A time in seconds relative to now: "刚刚" under a minute, then minutes, hours, days and months
     * ago, and the date "yyyy-MM-dd" after a year.
     */
    public static String convertTimeToFormat(long timeStamp) {
        long passed = System.currentTimeMillis() / 1000 - timeStamp;
        if (passed < 60) {
            return "刚刚";
        } else if (passed < 60 * 60) {
            return passed / 60 + "分钟前";
        } else if (passed < 24 * 60 * 60) {
            return passed / 3600 + "小时前";
        } else if (passed < 30L * 24 * 60 * 60) {
            return passed / 86400 + "天前";
        } else if (passed < 365L * 24 * 60 * 60) {
            return passed / (30L * 86400) + "个月前";
        }
        return format(timeStamp * 1000, "yyyy-MM-dd");
    }
}
