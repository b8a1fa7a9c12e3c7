/* Stand-in for the mp3recorder library's TimeUtils (not served here). */
package com.czt.mp3recorder.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static long getCurrentMillis() {
        return System.currentTimeMillis();
    }

    public static String getCurrentTimeInString(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }

    /** "mm:ss", or "h:mm:ss" from one hour on: 65 gives "01:05". */
    public static String formatSeconds(int seconds) {
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
