/*
 * Shows the progress of an update download run by Bugly's Beta module as a foreground
 * notification. onCreate registers an UpdateListener, then builds the notification and promotes
 * the service with it. The listener reuses the shared builder and manager, rebuilding the
 * notification on every progress report. On completion or failure it cancels the notification,
 * unregisters itself, clears the manager and stops this service, whose onDestroy unregisters once
 * more.
 */
package zaldarel.chrome.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import cn.xx.browser.R;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import org.chromium.chrome.browser.ChromeTabbedActivity;

import zaldarel.chrome.utils.LLog;

/**
 * 版本更新服务
 */
public class AppUpdateService extends Service {
    /**
     * A single id lets startForeground, each progress update and the final cancel all address the
     * same notification.
     */
    private static final int NOTIFYID_1 = 1;
    /**
     * Null until initNotification runs, and null again after completion or failure; onReceive
     * checks for null to decide whether to rebuild.
     */
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;

    @Override
    public void onCreate() {
        super.onCreate();
        // The progress notification is built here, and rebuilt by the listener when cleared.
        Beta.registerDownloadListener(new UpdateListener());
        try {
            initNotification();
            // Any exception from building or promoting is only printed, so the service keeps
            // running without being in the foreground.
            startForeground(NOTIFYID_1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initNotification() {
        Intent intent = new Intent(getApplicationContext(), ChromeTabbedActivity.class);
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
        notificationManager = (NotificationManager) getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(getApplicationContext());
        builder.setContentTitle("正在下载...")
                .setSmallIcon(R.mipmap.icon_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources()
                        , R.mipmap.icon_launcher))
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentText("下载进度:" + 0 + "%")
                .setContentIntent(pi)
                .setProgress(100, 0, false);
        // Android 8.0 and later will not show a notification without a channel, so one is created
        // and the builder is bound to its id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel02 = new NotificationChannel("channel_02", "channel_xxbrowser", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel02);
            builder.setChannelId("channel_02");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Public visibility lets the full progress text show on the lock screen.
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        notification = builder.build();
    }

    @Override
    public void onDestroy() {
        // Stopped by Cancel or at the download's end; the system removes its notification.
        Beta.unregisterDownloadListener();
        super.onDestroy();
        LLog.w("onDestroy");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public class UpdateListener implements DownloadListener {

        @Override
        public void onReceive(DownloadTask task) {
            if (notificationManager == null) {
                // If onCompleted or onFailed already cleared the manager, a late progress report
                // rebuilds the manager, builder and notification first.
                initNotification();
            }
            if (notificationManager == null) {
                return;
            }
            // Divides saved bytes by total bytes, using 1 when the total is zero to avoid dividing
            // by zero. For example, 512 of 2048 bytes gives 0.25, which is shown as 25%.
            float progress = (float) task.getSavedLength() / (task.getTotalLength() == 0 ? 1 : task.getTotalLength());
            builder.setProgress(100, (int) (progress * 100), false);
            builder.setContentText("下载进度:" + ((int) (progress * 100)) + "%");
            // Rebuilt on each report so the stored notification always matches the latest
            // progress.
            notification = builder.build();
            notificationManager.notify(NOTIFYID_1, notification);
            LLog.w("task onReceive " + task.getSavedLength());
        }

        @Override
        public void onCompleted(DownloadTask task) {
            LLog.w("task onCompleted ");
            // The null check makes the teardown run only once, even if callbacks repeat or both
            // completion and failure arrive.
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFYID_1);
                Beta.unregisterDownloadListener();
                notificationManager = null;
                // Stopping the service leads to onDestroy, which calls unregisterDownloadListener
                // again.
                stopService(new Intent(getApplicationContext(), AppUpdateService.class));
            }
        }

        @Override
        public void onFailed(DownloadTask task, int i, String s) {
            LLog.w("task onFailed extMsg: " + s);
            // Failure tears down exactly as completion does; the error code is ignored and only
            // the message is logged.
            if (notificationManager != null) {
                notificationManager.cancel(NOTIFYID_1);
                Beta.unregisterDownloadListener();
                notificationManager = null;
                stopService(new Intent(getApplicationContext(), AppUpdateService.class));
            }
        }
    }
}
