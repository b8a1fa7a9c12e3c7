package zaldarel.chrome.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zaldarel.chrome.ui.LiveCourseActivity;

/** A screen that registers NetBroadcastReceiver hears of each network change and its kind. */
@RunWith(RobolectricTestRunner.class)
public class NetBroadcastReceiverTest {

    /** Stands for a live screen. */
    public static class NetScreen extends Activity implements NetBroadcastReceiver.NetEvevt {
        /**
         * The receiver's reports are kept in arrival order for the list comparison at the end.
         */
        final List<Integer> changes = new ArrayList<>();

        @Override
        public void onNetChange(int netMobile) {
            changes.add(netMobile);
        }
    }

    @After
    public void tearDown() {
        // The static field would otherwise keep this test's screen for later tests.
        LiveCourseActivity.evevt = null;
    }

    @Test
    public void registeredScreenHearsTheNetworkState() {
        NetScreen screen = Robolectric.buildActivity(NetScreen.class).setup().get();
        // As LiveCourseActivity does. A device hands the receiver the registering screen itself;
        // Robolectric hands it the base context, so the screen is reached through this field.
        LiveCourseActivity.evevt = screen;
        screen.registerReceiver(new NetBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        ConnectivityManager cm = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A connected mobile network is expected to be reported as NETWORK_MOBILE.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Robolectric delivers broadcasts through the main looper, so idling here lets the
        // receiver see the mobile network before it is replaced.
        shadowOf(Looper.getMainLooper()).idle();

        // A null active network is expected to be reported as NETWORK_NONE.
        shadowOf(cm).setActiveNetworkInfo(null);
        screen.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList(NetBroadcastReceiver.NETWORK_MOBILE, NetBroadcastReceiver.NETWORK_NONE),
                screen.changes);
    }
}
