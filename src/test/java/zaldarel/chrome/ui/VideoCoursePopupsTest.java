/*
 * Drives the video course screen for ware 106 through its function grid and checks each popup
 * against what the server returns. Each test calls popup() to tap a grid entry and take the
 * content of the newest popup window. It then waits for the list to fill, compares the row texts,
 * clicks a row and reads the Intent the activity started through started(). The token is saved
 * before the activity is built, so it is already in SharePres when setup() runs.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import zaldarel.chrome.utils.SharePres;

/** The 问答, 试卷, 作品 and 问卷 popups of the video screen (course ware 106), from the server's data. */
@RunWith(RobolectricTestRunner.class)
public class VideoCoursePopupsTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own
     * CourseServerRule.
     */
    @Rule
    public CourseServerRule rule = new CourseServerRule();

    /**
     * Rebuilt by open() before every test; every popup is reached through this activity's course
     * list.
     */
    private Video2CourseActivity activity;

    @Before
    public void open() {
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
        // Wares.ware(106) fetches the ware from the server first; setup() then takes the screen
        // through create, start and resume.
        activity = Robolectric.buildActivity(Video2CourseActivity.class,
                Wares.intent(Video2CourseActivity.class, Wares.ware(106))).setup().get();
    }

    /** Taps the grid entry and returns the content of the popup it shows. */
    private View popup(String label) {
        // Throws AssertionError if no grid entry matches the label.
        Wares.tapGrid(activity.lv_course_list, label);
        // The newest popup window is read, so this must come straight after the tap.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private Intent started() {
        // Each call takes the next queued Intent off the shadow's queue, so a second call returns
        // a later start or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void answersListTheWaresQuestionsAndOpenTheAnswerPage() {
        ListView list = popup("问答").findViewById(R.id.list_view);
        // The questions load after the popup opens, so a non-empty adapter and a visible list are
        // both awaited.
        Loopers.waitFor("the questions", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("反光板颜色"), ScreenData.rows(list, R.id.tv_course_item_title));
        shadowOf(list).performItemClick(0);
        Intent open = started();
        assertEquals(H5AnswerActivity.class.getName(), open.getComponent().getClassName());
        // The default 0 makes the check fail if the extra is missing.
        assertEquals(903, open.getIntExtra("commonCommentId", 0));

        // A question asked from the popup comes back through the screen and reloads the list.
        ((View) list.getParent()).getRootView().findViewById(R.id.iv_answer_plus).performClick();
        // The answer-page Intent was already taken at the first started() call, so this one comes
        // from the plus button.
        Intent ask = started();
        AnswerPutQuestionActivity put = Robolectric.buildActivity(AnswerPutQuestionActivity.class, ask).setup().get();
        ((TextView) put.findViewById(R.id.et_answer_title)).setText("柔光箱");
        ((TextView) put.findViewById(R.id.et_answer_content)).setText("多大合适？");
        put.findViewById(R.id.tv_answer_put).performClick();
        Loopers.waitFor("question saved", put::isFinishing);
        // Delivers the question screen's result code and data to the video activity, paired with
        // the Intent that started it.
        shadowOf(activity).receiveResult(ask, shadowOf(put).getResultCode(), shadowOf(put).getResultIntent());
        // Two rows are expected: the one question that was listed before plus the one just asked.
        Loopers.waitFor("the list reloaded", () -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void examsListTheTestPapersAndOpenTheOneToContinue() {
        ListView list = popup("试卷").findViewById(R.id.list_view);
        // Only the adapter's presence is awaited here, not the list's visibility.
        Loopers.waitFor("the papers", () -> list.getAdapter() != null);
        assertEquals(Arrays.asList("人像用光测验"), ScreenData.rows(list, R.id.tv_homework_title));
        shadowOf(list).performItemClick(0);
        // state "1" (started) reopens the paper at its answers so far
        assertEquals(AppConstant.BASE_URL + "/myroom/#/questions?examId=704&userId=" + AppConstant.USERID + "&detail=2&smart=1",
                started().getStringExtra("urlStr"));
    }

    @Test
    public void worksListTheUsersWorksAndOpenTheDetail() {
        // A RecyclerView creates no child views until it is measured and laid out, which is why
        // both calls follow.
        RecyclerView list = popup("作品").findViewById(R.id.listview_works);
        Loopers.waitFor("the works", () -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read; a 2000-pixel height leaves room for every expected row.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_works_title)).getText().toString());
        }
        assertEquals(Arrays.asList("窗边的午后"), titles);
        list.getChildAt(0).performClick();
        Intent open = started();
        assertEquals(AudioVideo_WorkDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1101, open.getIntExtra("commentId", 0));
    }

    @Test
    public void questionnairesListAndOpenTheAnswerPageThenCloseBackToTheList() {
        View content = popup("问卷");
        ListView list = content.findViewById(R.id.list_view);
        WebView web = content.findViewById(R.id.web_modular_webview);
        Loopers.waitFor("the questionnaires", () -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("视频课反馈"), ScreenData.rows(list, R.id.tv_survey_title));
        assertEquals(Arrays.asList("去答卷"), ScreenData.rows(list, R.id.tv_survey_state));
        // The click loads the answer page into the web view inside the same popup rather than
        // starting a new screen.
        shadowOf(list).performItemClick(0);
        assertEquals(AppConstant.BASE_URL + "/myroom/#/simplify/questionnaire/liveAnswer/603", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());

        // Close hides the web view at once, but the list shows again only later, so it is awaited.
        content.findViewById(R.id.close).performClick();
        assertEquals(View.GONE, web.getVisibility());
        Loopers.waitFor("the list again", () -> list.getVisibility() == View.VISIBLE);
    }
}
