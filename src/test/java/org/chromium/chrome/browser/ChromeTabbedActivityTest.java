package org.chromium.chrome.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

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

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    private Intent launch(int courseWareId) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://a1.portal.example/course?domain=a1.portal.example&courseId=10&courseWareId="
                        + courseWareId + "&token=student-1002"));
        ActivityController<ChromeTabbedActivity> controller =
                Robolectric.buildActivity(ChromeTabbedActivity.class, link).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        Intent[] started = new Intent[1];
        Loopers.waitFor("a course screen", () -> (started[0] = shadow.getNextStartedActivity()) != null);
        return started[0];
    }

    /** Job 1: the link's token and its user are kept and the course ware opens in the screen for its kind. */
    @Test
    public void opensTheCourseWareOfTheLink() {
        Intent started = launch(106);

        assertEquals(Video2CourseActivity.class.getName(), started.getComponent().getClassName());
        CourseWareInfoEntity entity = (CourseWareInfoEntity) started.getSerializableExtra("courseDetailEntity");
        assertEquals(106, entity.getData().getCourseWareId());
        assertEquals("student-1002", SharePres.getData(org.robolectric.RuntimeEnvironment.getApplication(), AppConstant.TOKEN, ""));
        assertEquals(1002, AppConstant.USERID);
    }

    /** The routing by course ware type, and by file suffix for the recorded ones. */
    @Test
    public void routesEachTypeAndSuffix() {
        Object[][] cases = {
                {101, Live2CourseActivity.class}, {102, LittleTalkActivity.class},
                {105, Live2CourseActivity.class}, {107, AudioCourseActivity.class},
                {108, DocCourseActivity.class}, {109, NewDocCourse2Activity.class},
                {110, GrapTextCourseActivity.class}, {111, DoubleTeacherActivity.class},
        };
        for (Object[] c : cases) {
            Intent started = launch((Integer) c[0]);
            assertTrue(c[0] + " opened " + started.getComponent(),
                    started.getComponent().getClassName().equals(((Class<?>) c[1]).getName()));
        }
    }

    /** A link without a course ware opens nothing. */
    @Test
    public void linkWithoutCourseWareFinishes() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://a1.portal.example/course?token=t"));
        ChromeTabbedActivity activity = Robolectric.buildActivity(ChromeTabbedActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
