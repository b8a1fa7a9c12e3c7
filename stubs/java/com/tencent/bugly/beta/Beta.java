/* Stand-in for Bugly's Beta, the upgrade service. Bugly's server, which announces an upgrade after
 * Bugly.init, is played by announceUpgrade: the upgrade is kept and the upgrade listener is told,
 * as Bugly's check does. startDownload downloads the upgrade's apk for real (DownloadTask) into the
 * app's files and tells the registered download listener on the main looper. */
package com.tencent.bugly.beta;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import java.io.File;
import java.util.function.Consumer;

public class Beta {
    public static UpgradeListener upgradeListener;

    private static Context context;
    private static UpgradeInfo upgradeInfo;
    private static DownloadListener downloadListener;
    private static DownloadTask task;

    /** Bugly's server: announces an upgrade to the app of the given context. */
    public static void announceUpgrade(Context appContext, UpgradeInfo info) {
        context = appContext.getApplicationContext();
        upgradeInfo = info;
        if (upgradeListener != null) {
            upgradeListener.onUpgrade(0, info, false, false);
        }
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    /** Starts (or gives the running) download of the announced apk; with none announced, a task that never starts. */
    public static synchronized DownloadTask startDownload() {
        if (upgradeInfo == null) {
            return new DownloadTask(null, null);
        }
        if (task == null || task.getStatus() != DownloadTask.DOWNLOADING) {
            String name = Uri.parse(upgradeInfo.apkUrl).getLastPathSegment();
            task = new DownloadTask(upgradeInfo.apkUrl, new File(context.getFilesDir(), name == null ? "upgrade.apk" : name));
            task.start(new MainLooperListener());
        }
        return task;
    }

    public static synchronized void cancelDownload() {
        if (task != null) {
            task.stop();
        }
    }

    /** Hands the task's reports to the listener registered at the time, on the main looper. */
    private static class MainLooperListener implements DownloadListener {
        private final Handler handler = new Handler(Looper.getMainLooper());

        private void post(Consumer<DownloadListener> report) {
            handler.post(() -> {
                if (downloadListener != null) {
                    report.accept(downloadListener);
                }
            });
        }

        @Override
        public void onReceive(DownloadTask task) {
            post(listener -> listener.onReceive(task));
        }

        @Override
        public void onCompleted(DownloadTask task) {
            post(listener -> listener.onCompleted(task));
        }

        @Override
        public void onFailed(DownloadTask task, int code, String extMsg) {
            post(listener -> listener.onFailed(task, code, extMsg));
        }
    }
}
