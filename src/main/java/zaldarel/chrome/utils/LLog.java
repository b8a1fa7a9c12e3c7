package zaldarel.chrome.utils;

import android.util.Log;

/**
 * The app's log facade over android.util.Log, under one tag. A tag argument replaces it.
 */
public class LLog {

    public static final String TAG = "zaldarel";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /** Logs at the ASSERT level. */
    public static void a(String msg) {
        Log.println(Log.ASSERT, TAG, String.valueOf(msg));
    }
}
