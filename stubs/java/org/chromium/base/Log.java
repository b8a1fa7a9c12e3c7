/* Stand-in for Chromium's org.chromium.base.Log (not served here): logs through android.util.Log;
   the message is a String.format template when arguments are given. */
package org.chromium.base;

public class Log {

    public static void e(String tag, String messageTemplate, Object... args) {
        android.util.Log.e(tag, args.length == 0 ? messageTemplate : String.format(messageTemplate, args));
    }
}
