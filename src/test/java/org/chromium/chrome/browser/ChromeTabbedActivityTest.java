/*
 * Drives ChromeTabbedActivity, the entry screen, with a view intent that carries a course link,
 * and with QR code pictures scanned through AppStart. The course data comes from the
 * CourseServerRule server. launch builds the activity from a link ending in a course ware id.
 * startedBy then pumps the main looper until a course screen is started, and the tests check that
 * screen's class and its serialized CourseWareInfoEntity. Other tests cover links or scans with no
 * usable id, which must finish the launcher without starting anything, and a launcher destroyed
 * before a scan, which must ignore that scan.
 */
package org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.ui.AudioCourseActivity;
import zaldarel.chrome.ui.DocCourseActivity;
import zaldarel.chrome.ui.DoubleTeacherActivity;
import zaldarel.chrome.ui.GrapTextCourseActivity;
import zaldarel.chrome.ui.LittleTalkActivity;
import zaldarel.chrome.ui.Live2CourseActivity;
import zaldarel.chrome.ui.NewDocCourse2Activity;
import zaldarel.chrome.ui.Video2CourseActivity;
import zaldarel.chrome.utils.SharePres;

@RunWith(RobolectricTestRunner.class)
public class ChromeTabbedActivityTest {

    /**
     * The rule starts the server before each test and points AppConstant's URLs at it, so the ware
     * ids used below resolve to its data.
     */
    @Rule
    public CourseServerRule rule = new CourseServerRule();

    /**
     * The course ware id is appended last, so one prefix serves every case, and LINK + "abc" gives
     * a link whose id is not a number.
     */
    private static final String LINK =
            "https://a1.portal.example/course?domain=a1.portal.example&courseId=10&token=student-1002&courseWareId=";

    private Intent launch(int courseWareId) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + courseWareId));
        // setup runs create, start and resume, so the link has been read by the time get returns,
        // but the course screen opens only after the server replies.
        ActivityController<ChromeTabbedActivity> controller =
                Robolectric.buildActivity(ChromeTabbedActivity.class, link).setup();
        return startedBy(controller.get());
    }

    private static Intent startedBy(ChromeTabbedActivity launcher) {
        ShadowActivity shadow = shadowOf(launcher);
        Intent[] started = new Intent[1];
        // The reply is posted to the main looper from another thread, so the looper must be pumped
        // until an intent appears. The one-element array lets the lambda hand the intent out.
        // getNextStartedActivity also removes the intent from the queue.
        Loopers.waitFor("a course screen", () -> (started[0] = shadow.getNextStartedActivity()) != null);
        return started[0];
    }

    /** Job 1: the link's token and its user are kept and the course ware opens in the screen for its kind. */
    @Test
    public void opensTheCourseWareOfTheLink() {
        Intent started = launch(106);

        // Ware 106 is expected to be a video and open Video2CourseActivity.
        assertEquals(Video2CourseActivity.class.getName(), started.getComponent().getClassName());
        CourseWareInfoEntity entity = (CourseWareInfoEntity) started.getSerializableExtra("courseDetailEntity");
        assertEquals(106, entity.getData().getCourseWareId());
        assertEquals("student-1002", SharePres.getData(org.robolectric.RuntimeEnvironment.getApplication(), AppConstant.TOKEN, ""));
        // AppConstant.USERID is a static field that must be set from the link's user, 1002, by the
        // time the course screen starts.
        assertEquals(1002, AppConstant.USERID);
    }

    /** The routing by course ware type, and by file suffix for the recorded ones. */
    @Test
    public void routesEachTypeAndSuffix() {
        // Each pair is a course ware id and the screen it must open. Ids 101 and 105 both map to
        // Live2CourseActivity.
        Object[][] cases = {
                {101, Live2CourseActivity.class}, {102, LittleTalkActivity.class},
                {105, Live2CourseActivity.class}, {107, AudioCourseActivity.class},
                {108, DocCourseActivity.class}, {109, NewDocCourse2Activity.class},
                {110, GrapTextCourseActivity.class}, {111, DoubleTeacherActivity.class},
        };
        for (Object[] c : cases) {
            Intent started = launch((Integer) c[0]);
            // The failure message names the id and the component that actually opened.
            assertTrue(c[0] + " opened " + started.getComponent(),
                    started.getComponent().getClassName().equals(((Class<?>) c[1]).getName()));
        }
    }

    /** A link without a course ware opens nothing. */
    @Test
    public void linkWithoutCourseWareFinishes() {
        // The link has a token but no courseWareId parameter.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://a1.portal.example/course?token=t"));
        ChromeTabbedActivity activity = Robolectric.buildActivity(ChromeTabbedActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        // Nothing may be started, not even after finishing.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    /** Opened from the app icon, the launcher scans a link: the scanned course ware opens as a link's does. */
    @Test
    public void scannedLinkOpensItsCourseWare() throws Exception {
        // qrCode turns the link into a code picture, and scan feeds it to a launcher and returns
        // that launcher for startedBy to watch.
        Intent started = startedBy(AppStart.scan(AppStart.qrCode(LINK + 106)));

        assertEquals(Video2CourseActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(106, ((CourseWareInfoEntity) started.getSerializableExtra("courseDetailEntity")).getData().getCourseWareId());
    }

    /** A launcher closed while its scanner was open takes no scan: the next scan opens its course once. */
    @Test
    public void closedLauncherTakesNoScan() throws Exception {
        // ACTION_MAIN stands for a start from the app icon, which the scan test above describes as
        // opening the scanner.
        ActivityController<ChromeTabbedActivity> closed =
                Robolectric.buildActivity(ChromeTabbedActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        // Draining what the launcher started on open leaves the queue empty, so the final
        // assertion sees only intents started after destruction.
        shadowOf(closed.get()).getNextStartedActivity();
        closed.pause().stop().destroy();
        // A destroyed launcher must no longer be an EventBus subscriber, otherwise it could still
        // receive what the next scan posts.
        assertFalse(EventBus.getDefault().isRegistered(closed.get()));

        Intent started = startedBy(AppStart.scan(AppStart.qrCode(LINK + 109)));
        assertEquals(NewDocCourse2Activity.class.getName(), started.getComponent().getClassName());
        // The pause gives any request the closed launcher might send time to come back. The
        // always-true waitFor then idles the looper once, so such replies are handled before the
        // null check.
        Thread.sleep(300);
        Loopers.waitFor("the requests", () -> true);
        assertNull(shadowOf(closed.get()).getNextStartedActivity());
    }

    /** No code in the picture, a text that is no link, and ids that are not numbers end in the toast. */
    @Test
    public void scanWithoutACourseWareFinishes() throws Exception {
        // A plain white picture holds no code at all.
        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        // The three inputs are a picture with no code, a code whose text is not a course link, and
        // a course link whose id is not a number.
        for (Bitmap picture : new Bitmap[]{blank, AppStart.qrCode("mailto:teacher@a1.portal.example"), AppStart.qrCode(LINK + "abc")}) {
            // Resetting makes sure the toast read below comes from this round.
            ShadowToast.reset();
            ChromeTabbedActivity launcher = AppStart.scan(picture);
            // The launcher may finish only after background work, so the looper is pumped until it
            // does.
            Loopers.waitFor("the launcher to close", launcher::isFinishing);
            assertEquals("No course ware in the link", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        }
    }
}
