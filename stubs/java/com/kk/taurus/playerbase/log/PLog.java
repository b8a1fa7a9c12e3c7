/* Stand-in for playerbase's PLog (not served here): writes to android.util.Log. */
package com.kk.taurus.playerbase.log;

import android.util.Log;

public final class PLog {

    private PLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
