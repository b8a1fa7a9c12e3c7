package zaldarel.chrome.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import zaldarel.chrome.ui.Live2CourseActivity;
import zaldarel.chrome.ui.LiveCourseActivity;

/**
 * Registered by the live screens for ConnectivityManager.CONNECTIVITY_ACTION. On each change it
 * reads the network state (NETWORK_NONE, NETWORK_MOBILE or NETWORK_WIFI) and reports it to the
 * screen: the registering context when it is a NetEvevt, otherwise the screens' static evevt
 * fields that are set.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public static final int NETWORK_NONE = -1;
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    public interface NetEvevt {
        void onNetChange(int netMobile);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int state = getNetWorkState(context);
        if (context instanceof NetEvevt) {
            ((NetEvevt) context).onNetChange(state);
            return;
        }
        if (Live2CourseActivity.evevt != null) {
            Live2CourseActivity.evevt.onNetChange(state);
        }
        if (LiveCourseActivity.evevt != null) {
            LiveCourseActivity.evevt.onNetChange(state);
        }
    }

    /** NETWORK_WIFI, NETWORK_MOBILE, or NETWORK_NONE when no network is connected. */
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }
}
