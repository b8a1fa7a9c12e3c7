package zaldarel.chrome.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

/**
 * One Toast reused for every message, so a new text replaces the one shown instead of queueing.
 */
public class ToastUtils {

    @SuppressLint("StaticFieldLeak")
    private static Toast toast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        return toast;
    }
}
