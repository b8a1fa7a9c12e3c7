package zaldarel.chrome.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts of the course screens.
 */
public class StringUtils {

    /** A millisecond timestamp as "yyyy-MM-dd HH:mm", e.g. for "本课程已于...结束". */
    public static String formateTime(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeStamp));
    }

    /** A chat message time (milliseconds) as "HH:mm:ss". */
    public static String getSimpleDate(long timeStamp) {
        return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date(timeStamp));
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd HH:mm", or "yyyy-MM-dd") to a millisecond
     * timestamp; an unreadable text gives 0.
     */
    public static long dateToStamp(String date) {
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                format.setLenient(false);
                return format.parse(date.trim()).getTime();
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        LLog.e("dateToStamp: cannot parse " + date);
        return 0;
    }

    /**
     * A remaining time in milliseconds as a countdown text: "ss秒" under a minute, "mm分ss秒" under an
     * hour, "HH时mm分ss秒" under a day, else "dd天HH时mm分ss秒".
     */
    public static String getSurplussTime(long time) {
        long second = time / 1000;
        long day = second / 86400;
        long hour = second % 86400 / 3600;
        long minute = second % 3600 / 60;
        long sec = second % 60;
        if (second < 60) {
            return sec + "秒";
        } else if (second < 60 * 60) {
            return two(second / 60) + "分" + two(sec) + "秒";
        } else if (second < 24 * 60 * 60) {
            return two(second / 3600) + "时" + two(minute) + "分" + two(sec) + "秒";
        }
        return two(day) + "天" + two(hour) + "时" + two(minute) + "分" + two(sec) + "秒";
    }

    private static String two(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
