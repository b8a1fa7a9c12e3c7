/* Stand-in for zhouyou's RxEasyHttp HttpLog (not served here): the static log calls the app makes. */
package com.zhouyou.http.utils;

import android.util.Log;

public class HttpLog {

    private static final String TAG = "EasyHttp";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
