/*
 * Robolectric tests cover the question-and-answer screens against the rule's course server: a
 * video ware's paged question list, the live ware's question list, the put-question form and the
 * teacher chooser. Questions are seeded into and read back from the server's store tables
 * directly. Each screen is built with the intent extras it reads. Results between screens are
 * passed by hand with receiveResult, because Robolectric does not start the next activity itself.
 * Paging is driven by scrollToTheEnd, and put fills in and submits the form, then waits for it to
 * finish with RESULT_OK.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zhouyou.http.EasyHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import cn.xx.browser.R;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.TeacherByRelationEntity;
import zaldarel.chrome.utils.SharePres;

/** Job 6: the Q&A list screens, putting a question, and the teacher chooser. */
@RunWith(RobolectricTestRunner.class)
public class QuestionAnswerTest {

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Before
    public void token() {
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
    }

    /**
     * Reads the bound row titles through ScreenData.rows, using the item title view id.
     */
    static List<String> titles(ListView list) {
        return ScreenData.rows(list, R.id.tv_course_item_title);
    }

    /**
     * Looks up the stored question by title, so assertions see what the server saved, not what the
     * screen shows.
     */
    private JsonObject question(String title) {
        return ScreenData.find(rule.server.getStore().table("questions"), "title", title);
    }

    private static void put(AnswerPutQuestionActivity put, String title) {
        ((EditText) put.findViewById(R.id.et_answer_title)).setText(title);
        ((EditText) put.findViewById(R.id.et_answer_content)).setText("光圈和景深的关系？");
        put.findViewById(R.id.tv_answer_put).performClick();
        // The form finishes only after the server accepts the question; its result code tells the
        // list screen to reload.
        Loopers.waitFor("question saved", put::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(put).getResultCode());
    }

    @Test
    public void answerListLoadsTheNextPageAtTheEnd() {
        // Twelve rows after the second page are the 11 seeded questions plus one already stored
        // for ware 106, whose title is checked at index 11.
        ListView list = answerListOfElevenQuestions();
        assertEquals("问题1", titles(list).get(0));

        scrollToTheEnd(list);
        Loopers.waitFor("second page", () -> titles(list).size() == 12);
        assertEquals("反光板颜色", titles(list).get(11));
    }

    /** A load-more that fails (the ware is gone for a moment) is asked for again at the next end of the list. */
    @Test
    public void answerListAsksAgainForAPageThatFailedToLoad() {
        ListView list = answerListOfElevenQuestions();

        JsonObject ware = rule.server.getStore().find("wares", "courseWareId", 106);
        // While the ware row is gone, the load-more request fails; the failure is seen through the
        // EasyHttp log tag, whose message names the missing ware.
        rule.server.getStore().table("wares").remove(ware); // page 2 now answers 404
        scrollToTheEnd(list);
        Loopers.waitFor("the failed page", () -> ShadowLog.getLogsForTag("EasyHttp").stream()
                .anyMatch(log -> log.msg.contains("no course ware 106")));
        // Restoring the ware and scrolling again must send a new request for the same page; no
        // footer left and exactly 12 rows show the page was neither skipped nor loaded twice.
        rule.server.getStore().table("wares").add(ware);
        scrollToTheEnd(list);
        Loopers.waitFor("the next load-more answered", () -> list.getFooterViewsCount() == 0);
        assertEquals(12, titles(list).size());
        assertEquals("反光板颜色", titles(list).get(11));
    }

    /** Video 106's answer screen with 11 more questions seeded, showing its first page of 10. */
    private ListView answerListOfElevenQuestions() {
        // gmtCreate falls by one second for each k, so question 1 is the newest and is listed
        // first; the ids run from 9101 for k = 1 to 9111 for k = 11.
        for (int k = 1; k <= 11; k++) {
            JsonObject q = new JsonObject();
            q.addProperty("commonCommentId", 9100 + k);
            q.addProperty("courseWareId", 106);
            q.addProperty("userId", 1002);
            q.addProperty("title", "问题" + k);
            q.addProperty("gmtCreate", System.currentTimeMillis() - k * 1000L);
            rule.server.getStore().table("questions").add(q);
        }
        Bundle extras = new Bundle();
        extras.putInt("cwId", 106);
        extras.putSerializable("courseDetailEntity", ScreenData.ware(106));
        // This screen reads the ware id under cwId and the ware under courseDetailEntity.
        AudioVideo_AnswerActivity activity = Robolectric.buildActivity(AudioVideo_AnswerActivity.class,
                new Intent().putExtras(extras)).setup().get();
        ListView list = activity.findViewById(R.id.lv_ccwithpage_list);
        Loopers.waitFor("first page", () -> titles(list).size() == 10);
        return list;
    }

    private static void scrollToTheEnd(ListView list) {
        // Selecting the last row does not load the next page on its own: idle runs the pending
        // layout, then the idle scroll event fires the end-of-list check. The ListView itself is
        // cast to the listener, so the cast fails if it stops implementing OnScrollListener.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void liveQuestionGoesToTheWareTeacherAndListsFirst() {
        Bundle extras = new Bundle();
        // The live list reads its extras under the lower-case keys cwid and coursedetailentity.
        extras.putInt("cwid", 101);
        extras.putSerializable("coursedetailentity", ScreenData.ware(101));
        AnswerLiveActivity live = Robolectric.buildActivity(AnswerLiveActivity.class, new Intent().putExtras(extras)).setup().get();
        ListView list = live.findViewById(R.id.lv_ccwithpage_list);
        Loopers.waitFor("questions of 101", () -> titles(list).size() == 2);

        live.findViewById(R.id.iv_answer_plus).performClick();
        // The form is built from the intent the plus button actually started, so it gets exactly
        // the extras the live screen passes.
        Intent started = shadowOf(live).getNextStartedActivity();
        AnswerPutQuestionActivity put = Robolectric.buildActivity(AnswerPutQuestionActivity.class, started).setup().get();
        assertEquals("问答老师: 王老师", ((TextView) put.findViewById(R.id.tv_chose_realname)).getText().toString());
        put(put, "快门和光圈");
        // With no teacher picked, the question goes to the ware's answer teacher, user 2001.
        assertEquals(2001, question("快门和光圈").get("onlyAnswerUserId").getAsInt());

        // Returning RESULT_OK makes the list reload; the new question, the newest, then sits at
        // row 0, and clicking it opens the detail with the stored commonCommentId.
        shadowOf(live).receiveResult(started, Activity.RESULT_OK, null);
        Loopers.waitFor("list reloaded", () -> titles(list).size() == 3);
        assertEquals("快门和光圈", titles(list).get(0));
        shadowOf(list).performItemClick(0);
        assertEquals(question("快门和光圈").get("commonCommentId").getAsInt(),
                shadowOf(live).getNextStartedActivity().getIntExtra("commonCommentId", 0));
    }

    @Test
    public void questionWithPictureGoesToTheChosenTeacher() throws Exception {
        // The intent AudioVideo_AnswerActivity builds: the ware's answer teacher shows until another is picked.
        Intent intent = new Intent().putExtra("courseid", 10).putExtra("coursewareid", 101)
                .putExtra("realname", "王老师").putExtra("userId", 2001)
                .putExtra("teacherId", 2001).putExtra("teacherName", "王老师");
        AnswerPutQuestionActivity put = Robolectric.buildActivity(AnswerPutQuestionActivity.class, intent).setup().get();

        // Tapping the teacher row loads the ware's teachers and opens the chooser for a result.
        put.findViewById(R.id.ll_answer_chose_teachers).performClick();
        // The array lets the polling lambda keep the started intent, since a lambda cannot assign
        // a local variable.
        Intent[] toChooser = new Intent[1];
        // The chooser is started only after the ware's teachers have loaded, so the started intent
        // is polled for.
        Loopers.waitFor("teacher chooser", () -> (toChooser[0] = shadowOf(put).getNextStartedActivity()) != null);
        AnswerChoseTeachersActivity chose = Robolectric.buildActivity(AnswerChoseTeachersActivity.class, toChooser[0]).setup().get();
        ListView teacherList = chose.findViewById(R.id.lv_mlist_notices);
        assertEquals(2, teacherList.getAdapter().getCount());
        // Row 1 of the 2 teachers is picked; the chooser's result code and intent are then handed
        // back to the form by hand.
        shadowOf(teacherList).performItemClick(1);
        shadowOf(put).receiveResult(toChooser[0], shadowOf(chose).getResultCode(), shadowOf(chose).getResultIntent());
        assertEquals("赵助教", ((TextView) put.findViewById(R.id.tv_chose_realname)).getText().toString());

        File png = ScreenData.png("shot.png");
        put.findViewById(R.id.fl_img_plus).performClick();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(png.getAbsolutePath());
        shadowOf(put).receiveResult(shadowOf(put).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
        // The upload counts as done when its source row exists and no OkHttp call is still
        // running; the main looper idle then runs what the response posted before the form is
        // submitted.
        Loopers.waitFor("picture uploaded", () -> rule.server.getStore().find("sources", "userId", 1001) != null
                && EasyHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        JsonObject source = rule.server.getStore().find("sources", "userId", 1001);

        put(put, "景深");
        JsonObject q = question("景深");
        // The question must go to the picked teacher, user 2002, reference the uploaded source,
        // and embed that source's path in an img tag in its detail.
        assertEquals(2002, q.get("onlyAnswerUserId").getAsInt());
        assertEquals(source.get("commonSourceId").getAsInt(), q.get("commonSourceId").getAsInt());
        assertTrue(q.get("detail").getAsString().contains("<img src=\"" + source.get("sourcePath").getAsString() + "\"/>"));
    }
}
