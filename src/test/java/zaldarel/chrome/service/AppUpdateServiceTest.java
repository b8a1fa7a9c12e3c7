package zaldarel.chrome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.tencent.bugly.beta.download.DownloadTask;

import org.chromium.chrome.browser.ChromeTabbedActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** AppUpdateService shows the app's download progress and goes away when it ends. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateServiceTest {

    private AppUpdateService service;
    private AppUpdateService.UpdateListener listener;
    private NotificationManager notifications;
    private final DownloadTask task = new DownloadTask("http://127.0.0.1/app.apk", "", "app.apk", "") {
        @Override public File getSaveFile() { return null; }
        @Override public void download() { }
        @Override public void delete(boolean b) { }
        @Override public void stop() { }
        @Override public int getStatus() { return DOWNLOADING; }
        @Override public long getCostTime() { return 0; }
    };

    @Before
    public void setUp() {
        service = Robolectric.buildService(AppUpdateService.class).create().get();
        // Bugly (not initialised here: that reaches its servers) reports progress to this listener.
        listener = service.new UpdateListener();
        notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        task.setTotalLength(2048);
        task.setSavedLength(512);
    }

    @Test
    public void progressNotificationOpensTheApp() {
        listener.onReceive(task);

        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("下载进度:25%", shadowOf(shown).getContentText().toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(ChromeTabbedActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void endOfTheDownloadRemovesTheNotificationAndStopsTheService() {
        listener.onReceive(task);
        listener.onCompleted(task);

        assertNull(shadowOf(notifications).getNotification(1));
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(AppUpdateService.class.getName(), stopped.getComponent().getClassName());
    }
}
