package zaldarel.chrome.utils;

import android.content.Context;

/**
 * The same SharedPreferences values as SharePreUtil (one file), so a value saved through either
 * one is read by both.
 */
public class SharePres {

    public static void saveData(Context context, String key, Object value) {
        SharePreUtil.saveData(context, key, value);
    }

    /** Returns the stored value, or defValue when the key is missing. */
    public static Object getData(Context context, String key, Object defValue) {
        return SharePreUtil.getData(context, key, defValue);
    }
}
