package zaldarel.chrome.cyberlink4.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

import zaldarel.chrome.cyberlink4.engine.DLNAContainer;
import zaldarel.chrome.utils.LLog;

/**
 * Searches the network for media renderers with a UPnP control point and keeps DLNAContainer's
 * device list up to date while it runs. Started as a service (startService /
 * startForegroundService), or driven directly by a screen: new DLNAService(context), onCreate(),
 * startThread(), and onDestroy() at the end.
 */
public class DLNAService extends Service {

    private static final int NOTIFICATION_ID = 0x444c;
    private static final String CHANNEL_ID = "dlna";

    private ControlPoint mControlPoint;
    private Thread mSearchThread;
    private boolean mForeground;

    public DLNAService() {
    }

    /** For a screen that drives the service itself; the context is not used. */
    public DLNAService(Context context) {
    }

    private final DeviceChangeListener mDeviceChangeListener = new DeviceChangeListener() {
        @Override
        public void deviceAdded(Device dev) {
            LLog.d("DLNA device added: " + dev.getFriendlyName());
            DLNAContainer.getInstance().addDevice(dev);
        }

        @Override
        public void deviceRemoved(Device dev) {
            LLog.d("DLNA device removed: " + dev.getFriendlyName());
            DLNAContainer.getInstance().removeDevice(dev);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        if (mControlPoint == null) {
            mControlPoint = new ControlPoint();
            mControlPoint.addDeviceChangeListener(mDeviceChangeListener);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startInForeground();
        }
        startThread();
        return START_NOT_STICKY;
    }

    /**
     * Starts the control point on a background thread (it searches once when started); when it is
     * already running, searches again.
     */
    public synchronized void startThread() {
        final ControlPoint controlPoint = mControlPoint;
        final boolean started = mSearchThread != null;
        mSearchThread = new Thread("DLNAService") {
            @Override
            public void run() {
                if (started) {
                    controlPoint.search();
                } else {
                    controlPoint.start();
                }
            }
        };
        mSearchThread.start();
    }

    @Override
    public void onDestroy() {
        if (mControlPoint != null) {
            mControlPoint.removeDeviceChangeListener(mDeviceChangeListener);
            mControlPoint.stop();
            mControlPoint = null;
        }
        mSearchThread = null;
        DLNAContainer.getInstance().clear();
        if (mForeground) {
            stopForeground(true);
            mForeground = false;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** A service started with startForegroundService must show a notification at once. */
    private void startInForeground() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "投屏", NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_search)
                .setContentTitle("正在搜索投屏设备")
                .build();
        startForeground(NOTIFICATION_ID, notification);
        mForeground = true;
    }
}
