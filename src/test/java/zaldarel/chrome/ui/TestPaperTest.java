/*
 * Checks the test-paper list of a course ware and the live room's homework fragment against the
 * course server. Each row's state label is read through ScreenData.rows, and the page a click
 * opens is read from the urlStr extra of the started activity. url builds the expected page
 * address, so the assertions differ only in page, exam id and trailing flags. Two tests feed the
 * fragment an exam push parsed from JSON: one while it is attached to a host activity, and one
 * before it has a view.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zhouyou.http.EasyHttp;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.xx.browser.R;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.HomeworkDetailBean;
import zaldarel.chrome.ui.fragment.VpHomeworkListFragment;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.websocket.TalkExamsEntity;

/** Job 7: test papers of a course ware and the live room's homework list with its redo. */
@RunWith(RobolectricTestRunner.class)
public class TestPaperTest {

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Before
    public void token() {
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
    }

    private static String url(String page, int examId, String tail) {
        // For example, url("questions", 701, "&detail=1&smart=1") gives BASE_URL +
        // /myroom/#/questions?examId=701&userId= + AppConstant.USERID + &detail=1&smart=1.
        return AppConstant.BASE_URL + "/myroom/#/" + page + "?examId=" + examId + "&userId=" + AppConstant.USERID + tail;
    }

    @Test
    public void testPapersShowTheirStateAndOpenTheirPage() {
        AudioVideo_TestpaperActivity papers = Robolectric.buildActivity(AudioVideo_TestpaperActivity.class,
                new Intent().putExtra("cwId", 101)).setup().get();
        ListView list = papers.findViewById(R.id.lv_frg_test);
        // The list's adapter is set only when the papers of ware 101 have been fetched.
        Loopers.waitFor("papers of 101", () -> list.getAdapter() != null);
        assertEquals(Arrays.asList("做题", "查看"), ScreenData.rows(list, R.id.tv_homework_state));

        // The first paper is the one labelled 做题, and its click opens the questions page with
        // smart=1.
        shadowOf(list).performItemClick(0);
        assertEquals(url("questions", 701, "&detail=1&smart=1"),
                shadowOf(papers).getNextStartedActivity().getStringExtra("urlStr"));
    }

    @Test
    public void pushedHomeworkListsAndRedoReopensIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VpHomeworkListFragment fragment = new VpHomeworkListFragment().newInstance("homeworklist");
        // commitNow builds the fragment's view before the push arrives, so the pushed list has
        // somewhere to go.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The room's "exam" push, as BaseCourseActivity hands it on.
        fragment.refreshHomework(new Gson().fromJson("{\"cmd\":\"push\",\"examList\":[702,704]}", TalkExamsEntity.class));
        ListView list = fragment.getView().findViewById(R.id.lv_frg_test);
        Loopers.waitFor("pushed homework", () -> list.getAdapter() != null);
        // Exam 702 is labelled 查看 and its click opens the readOver page, while 704 is offered as
        // 重做.
        assertEquals(Arrays.asList("查看", "重做"), ScreenData.rows(list, R.id.tv_homework_state));
        shadowOf(list).performItemClick(0);
        assertEquals(url("readOver", 702, "&detail=1"), shadowOf(host).getNextStartedActivity().getStringExtra("urlStr"));

        // Calls the redo confirmation directly for the second row, which is exam 704.
        fragment.showExitIOSDiaglog(host, (HomeworkDetailBean) list.getAdapter().getItem(1));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_alert_pos).performClick();
        // The redo page opens asynchronously after the positive button is clicked, so the test
        // polls until a started activity is recorded.
        Loopers.waitFor("redo page", () -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(url("questions", 704, "&detail=1&smart=1&redo=1"),
                shadowOf(host).getNextStartedActivity().getStringExtra("urlStr"));
        // The redo must set user 1001's state on homework 704 in the server's store back to 0.
        assertEquals("0", rule.server.getStore().find("homework", "homeworkId", 704)
                .getAsJsonObject("states").get("1001").getAsString());
    }

    /** The room's init can hand the homework on before the tab is built; its reply then changes nothing. */
    @Test
    public void homeworkPushedBeforeTheTabIsBuiltLeavesTheAppRunning() {
        // The fragment is never added to an activity, so it has no view when the push arrives.
        VpHomeworkListFragment fragment = new VpHomeworkListFragment().newInstance("homeworklist");
        fragment.refreshHomework(new Gson().fromJson("{\"cmd\":\"push\",\"examList\":[702,704]}", TalkExamsEntity.class));
        // Waits until the HTTP client has no call running, then idles the main looper so the
        // reply's callback runs. The fragment must still have no view, and the test must reach
        // this point without a crash.
        Loopers.waitFor("the reply", () -> EasyHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.getView());
    }
}
