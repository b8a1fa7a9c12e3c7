/*
 * Tests the app's reaction to an upgrade announced through Beta: the app starts AppUpdateService
 * and opens BetaUpdateActivity, whose buttons start or cancel the apk download. Each test first
 * calls announce, which checks the started service and screen and builds both. The test then
 * drives the main looper until the service stops, and checks notification 1, the file in the app's
 * files directory and the stopped services. The apk comes from the course server rule, and the
 * first test compares the rule's served bytes with the saved file.
 */
package org.chromium.chrome.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadTask;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;

import cn.xx.browser.R;

import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.service.AppUpdateService;
import zaldarel.chrome.ui.BetaUpdateActivity;

/** An announced upgrade shows its screen; "Update now" downloads the apk while the service shows its progress. */
@RunWith(RobolectricTestRunner.class)
public class AppUpgradeTest {

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Notifications are read from this manager's shadow by id 1, the id the tests expect the
     * service to use.
     */
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Set by announce; only the cancel test destroys it explicitly.
     */
    private ServiceController<AppUpdateService> service;

    /** Announces the upgrade as Bugly's server would; the app opens its screen and starts its service. */
    private BetaUpdateActivity announce(String apkUrl) {
        UpgradeInfo info = new UpgradeInfo();
        info.versionName = "2.1";
        info.title = "课堂 2.1";
        info.newFeature = "回放倍速";
        info.apkUrl = apkUrl;
        Beta.announceUpgrade(app, info);

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppUpdateService.class.getName(), service.getComponent().getClassName());
        // Built from the very intent the app started, so the service sees the same extras.
        this.service = Robolectric.buildService(AppUpdateService.class, service).create();
        Intent screen = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(BetaUpdateActivity.class, screen).setup().get();
    }

    /** Runs the main looper task by task until the service stops; gives the last progress the notification showed. */
    private String progressUntilTheServiceStops() throws InterruptedException {
        String shown = null;
        // Ten-second deadline, checked on each pass of the loop.
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(app).getNextStoppedService() == null) {
            assertTrue("timed out waiting for the service to stop", System.currentTimeMillis() < end);
            // An idle looper while the service still runs means the next task has not been posted
            // yet; sleeping 10 ms waits for it without spinning.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
                continue;
            }
            // Runs one task at a time, so each intermediate text of notification 1 is read before
            // a later task replaces or cancels it; the last non-null text is returned.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Notification notification = shadowOf(notifications).getNotification(1);
            if (notification != null && shadowOf(notification).getContentText() != null) {
                shown = shadowOf(notification).getContentText().toString();
            }
        }
        return shown;
    }

    @Test
    public void updateNowDownloadsTheApkWithItsProgress() throws Exception {
        BetaUpdateActivity screen = announce(rule.server.baseUrl() + "/files/app/browser-2.1.apk");
        assertEquals("Version: 2.1", ((TextView) screen.findViewById(R.id.version)).getText().toString());
        assertEquals("Update: 课堂 2.1", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("回放倍速", ((TextView) screen.findViewById(R.id.content)).getText().toString());

        screen.findViewById(R.id.start).performClick();
        assertTrue(screen.isFinishing());

        // 100% must be the last text shown before the service stopped, and the notification must
        // then be gone.
        assertEquals("下载进度:100%", progressUntilTheServiceStops());
        assertNull(shadowOf(notifications).getNotification(1));
        assertArrayEquals(rule.served("/files/app/browser-2.1.apk"), Files.readAllBytes(new File(app.getFilesDir(), "browser-2.1.apk").toPath()));
    }

    @Test
    public void failedDownloadRemovesTheNotificationAndStopsTheService() throws Exception {
        // Replacing the trailing port with 1 (host:8080 becomes host:1) points the download at a
        // port where the test expects the connection to fail.
        announce(rule.server.baseUrl().replaceFirst(":\\d+$", ":1") + "/app.apk").findViewById(R.id.start).performClick();

        progressUntilTheServiceStops();
        assertNull(shadowOf(notifications).getNotification(1));
        // A failed download must leave no apk file behind.
        assertFalse(new File(app.getFilesDir(), "app.apk").exists());
    }

    @Test
    public void cancelClosesTheScreenAndStopsTheServiceWithoutDownloading() throws Exception {
        BetaUpdateActivity screen = announce(rule.server.baseUrl() + "/files/app/browser-2.2.apk");
        screen.findViewById(R.id.cancel).performClick();

        assertTrue(screen.isFinishing());
        assertFalse(new File(app.getFilesDir(), "browser-2.2.apk").exists());
        assertEquals(AppUpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Destroyed by hand after the stop request, since the test drives the service's lifecycle
        // itself.
        service.destroy();
        assertNull(shadowOf(notifications).getNotification(1));

        // A download Bugly starts later reaches no listener of the stopped service.
        DownloadTask task = Beta.startDownload();
        // Waits for the download to finish, then sleeps and drains the main looper so that any
        // callback it posted has run before the checks below.
        Loopers.waitFor("the download", () -> task.getStatus() == DownloadTask.COMPLETE);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(notifications).getNotification(1));
        // None of those callbacks may show a notification or stop the service again.
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
