/*
 * Robolectric tests cover the questionnaire screens: a course's questionnaire list with its
 * embedded page, the dialog that lists pushed surveys, the feedback and pre-feedback pages, and
 * the H5 answer page with audio recording. Each test builds its screen from extras and compares
 * the URL the shadow WebView last loaded with page(), which joins the base URL and the simplify
 * route. closeQuestionnaire, the call a page makes to leave, is invoked directly, and its effect
 * is checked: the list shown again, the screen finishing, or the next course screen started.
 * Server state, such as who has answered or been activated, is changed through the rule's store.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.xx.browser.R;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.FeedbackQuestionnaireEntity;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.websocket.TalkServerysEntity;

/** Job 8: questionnaire lists, the feedback questionnaire and its routing, and the answer page. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Before
    public void token() {
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
    }

    private static String page(String path) {
        // For example, page("questionnaire/liveAnswer/601") gives BASE_URL +
        // "/myroom/#/simplify/questionnaire/liveAnswer/601".
        return AppConstant.BASE_URL + "/myroom/#/simplify/" + path;
    }

    private static String loaded(WebView web) {
        // The shadow records every loadUrl, including javascript: URLs, so this also shows calls
        // made into the page.
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void courseQuestionnaireOpensToAnswerThenStatisticsOnceAnswered() {
        AudioVideo_QuestionnaireActivity activity = Robolectric.buildActivity(AudioVideo_QuestionnaireActivity.class,
                new Intent().putExtra("cwId", 101)).setup().get();
        ListView list = activity.findViewById(R.id.lv_frg_test);
        WebView web = activity.findViewById(R.id.web_modular_webview);
        Loopers.waitFor("questionnaires", () -> list.getAdapter().getCount() == 2);
        // Ware 101 has two questionnaires: the first is not yet answered by this user and the
        // second shows its statistics.
        assertEquals(Arrays.asList("去答卷", "查看统计"), ScreenData.rows(list, R.id.tv_survey_state));
        shadowOf(list).performItemClick(0);
        // Clicking the unanswered row loads its answer page and shows the WebView over the list.
        assertEquals(page("questionnaire/liveAnswer/601"), loaded(web));
        assertEquals(View.VISIBLE, web.getVisibility());

        // Adding user 1001 to answeredBy marks 601 as answered on the server; the list is fetched
        // again after closing, so both rows then show the statistics state and the same click
        // opens statistical/601?1.
        rule.server.getStore().find("questionnaires", "commonQuestionnaireId", 601).getAsJsonArray("answeredBy").add(1001);
        activity.closeQuestionnaire();
        // The WebView is hidden at once, while the list only comes back after the reload, so that
        // part is waited for.
        assertEquals(View.GONE, web.getVisibility());
        Loopers.waitFor("list again", () -> list.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("查看统计", "查看统计"), ScreenData.rows(list, R.id.tv_survey_state));
        shadowOf(list).performItemClick(0);
        assertEquals(page("questionnaire/statistical/601?1"), loaded(web));
    }

    /** The page calls closeQuestionnaire on the WebView's bridge thread: the page still goes and the list comes back. */
    @Test
    public void questionnaireClosedFromTheBridgeThreadShowsTheListAgain() {
        AudioVideo_QuestionnaireActivity activity = Robolectric.buildActivity(AudioVideo_QuestionnaireActivity.class,
                new Intent().putExtra("cwId", 101)).setup().get();
        ListView list = activity.findViewById(R.id.lv_frg_test);
        WebView web = activity.findViewById(R.id.web_modular_webview);
        Loopers.waitFor("questionnaires", () -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(0);
        // The page is laid out before the student answers it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, web.getVisibility());

        // Not the main thread, as the JS bridge calls it.
        CompletableFuture.runAsync(activity::closeQuestionnaire).join();
        Loopers.waitFor("list again", () -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, web.getVisibility());
    }

    @Test
    public void pushedSurveysListAndOpenTheirPage() {
        // Gson builds the push entity from JSON, carrying survey ids 602 and 603, which the dialog
        // lists in that order.
        TalkServerysEntity push = new Gson().fromJson("{\"cmd\":\"push\",\"survey\":[602,603]}", TalkServerysEntity.class);
        LiveDialogServerysActivity dialog = Robolectric.buildActivity(LiveDialogServerysActivity.class, new Intent()
                .putExtra("intOrientation", Configuration.ORIENTATION_LANDSCAPE).putExtra("talkServerysEntity", push)).setup().get();
        ListView list = dialog.findViewById(R.id.lv_frg_test);
        Loopers.waitFor("pushed surveys", () -> list.getAdapter() != null);
        assertEquals(Arrays.asList("下节课主题投票", "视频课反馈"), ScreenData.rows(list, R.id.tv_survey_title));
        shadowOf(list).performItemClick(1);
        // Row 1 is survey 603, so its answer page is loaded.
        assertEquals(page("questionnaire/liveAnswer/603"), loaded(dialog.findViewById(R.id.web_modular_webview)));
        dialog.closeQuestionnaire();
        // In the dialog, closing the page finishes the whole screen instead of going back to the
        // list.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void feedbackQuestionnaireLoadsTheGivenPageWithTheToken() {
        String url = page("questionnaire/liveAnswer/501?104&10&104");
        LiveFeedbackQuestionnaireActivity activity = Robolectric.buildActivity(LiveFeedbackQuestionnaireActivity.class, new Intent()
                .putExtra("intOrientation", Configuration.ORIENTATION_LANDSCAPE).putExtra("url", url)).setup().get();
        WebView web = activity.findViewById(R.id.web_feedback);
        assertEquals(url, loaded(web));
        // Besides loading the URL unchanged, the page request must send the stored token as a
        // token header.
        assertEquals("student-1001", shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        activity.closeQuestionnaire();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preFeedbackClosesIntoTheCourseScreenOfTheWareType() {
        // As activeQuestionnaire leaves it for the user.
        rule.server.getStore().find("feedback", "questionnaireId", 501).add("activatedBy", new Gson().toJsonTree(new int[]{1001}));
        // Each pair maps a ware id to the course screen class expected after the feedback closes;
        // each ware is checked in its own pass of the loop.
        Object[][] routes = {{101, Live2CourseActivity.class}, {102, LittleTalkActivity.class},
                {106, Video2CourseActivity.class}, {107, AudioCourseActivity.class}, {108, DocCourseActivity.class},
                {109, NewDocCourse2Activity.class}, {110, GrapTextCourseActivity.class}, {111, DoubleTeacherActivity.class}};
        for (Object[] route : routes) {
            int cwid = (Integer) route[0];
            // The feedback entity comes from the server's endpoint for this ware, as the routing
            // would receive it.
            FeedbackQuestionnaireEntity feed = ScreenData.get(FeedbackQuestionnaireEntity.class,
                    "/api/common/getFeedbackQuestionnaire", "courseWareId", "" + cwid);
            LivePreFeedbackQuestionnaireActivity activity = Robolectric.buildActivity(LivePreFeedbackQuestionnaireActivity.class,
                    new Intent().putExtra("feedEntity", feed).putExtra("courseDetailEntity", ScreenData.ware(cwid))).setup().get();
            // The ware id goes into the page query; for ware 102 the URL ends in
            // questionnaire/liveAnswer/501?102&10&104.
            assertEquals(page("questionnaire/liveAnswer/501?" + cwid + "&10&104"), loaded(activity.findViewById(R.id.web_feedback)));
            activity.closeQuestionnaire();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The message names the ware, so a failing route shows which pair broke.
            assertEquals("ware " + cwid, ((Class<?>) route[1]).getName(), next.getComponent().getClassName());
            // The started screen must carry the same ware it was routed for.
            assertEquals(cwid, ((CourseWareInfoEntity) next.getSerializableExtra("courseDetailEntity")).getData().getCourseWareId());
        }
    }

    @Test
    public void recordedAnswerIsUploadedAndHandedToThePage() {
        H5AnswerActivity activity = Robolectric.buildActivity(H5AnswerActivity.class,
                new Intent().putExtra("commonCommentId", 901)).setup().get();
        WebView web = activity.findViewById(R.id.web_answer_detail);
        // This page gets the token as a query parameter in its URL, not as a header.
        assertEquals(page("Answers/detail/901?token=student-1001"), loaded(web));

        // Granting both permissions lets recording start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called directly, as the page would call it through the bridge.
        activity.callAndroidForAnswer();
        Loopers.waitFor("record panel", () -> activity.findViewById(R.id.fl_record_container).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.iv_audio_save).performClick();
        TextView durance = activity.findViewById(R.id.tv_record_durance);
        // The timer reaching 00:01 ensures the recording is over a second long before it is
        // stopped.
        Loopers.waitFor("over a second recorded", () -> "00:01".equals(durance.getText().toString()));
        activity.findViewById(R.id.iv_audio_stop).performClick();
        // Stopping uploads the recording, then hands the stored source id to the page through a
        // javascript: URL.
        Loopers.waitFor("answer handed to the page", () -> loaded(web).startsWith("javascript:appCalljsWithAnswer"));
        JsonObject audio = rule.server.getStore().find("sources", "userId", 1001);
        assertEquals("ask_audio", audio.get("busType").getAsString());
        // The exact call must embed the id of the stored ask_audio source as a JSON string.
        assertEquals("javascript:appCalljsWithAnswer('{\"success\":\"true\",\"data\":\"" + audio.get("commonSourceId").getAsInt() + "\"}')",
                loaded(web));

        // Finishing a load of the Answer/List page is what makes the screen return RESULT_OK and
        // finish.
        shadowOf(web).getWebViewClient().onPageFinished(web, page("Answer/List"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
