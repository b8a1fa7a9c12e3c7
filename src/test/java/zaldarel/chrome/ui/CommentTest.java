/*
 * Tests comment screens against the server's comments table, comparing what the lists show with
 * what topLevel derives from that table. On VideoCommentActivity it covers posting through the
 * send action, praising, deleting through a confirmation dialog, a refused delete of another
 * user's comment, and two praise requests in flight at once. The video screen's popup is used for
 * posting. AudioCourseActivity covers deleting a comment after a reply's delete was cancelled, and
 * loading a second page with a pull-up gesture. Every step waits with Loopers.waitFor, because the
 * replies come back from OkHttp threads.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.EasyHttp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import cn.xx.browser.R;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.utils.SharePres;

/** Comments of a course ware: listed, posted, praised and deleted through the screens. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Before
    public void token() {
        // User 1001's token makes posts carry userId 1001 and makes the praise toggles below act
        // for that user.
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
    }

    @Test
    public void commentIsPostedListedPraisedAndDeleted() {
        VideoCommentActivity activity = Robolectric.buildActivity(VideoCommentActivity.class,
                Wares.intent(VideoCommentActivity.class, Wares.ware(106))).setup().get();
        RecyclerView list = activity.recyc_evaluation;
        // The expected list is taken before the screen changes the store, so it reflects only the
        // seeded comments.
        List<String> seeded = topLevel(106);
        // List equality also checks order, which topLevel gives as newest first.
        Loopers.waitFor("the comments", () -> details(list).equals(seeded));

        EditText input = activity.et_evaluation;
        input.setText("柔光箱用了90厘米的");
        // The send action on the input is what posts the comment.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The count is awaited first, and then the new comment is checked to be at the top.
        Loopers.waitFor("the new comment on top", () -> details(list).size() == seeded.size() + 1);
        assertEquals("柔光箱用了90厘米的", details(list).get(0));
        assertEquals(1001, serverComment("柔光箱用了90厘米的").get("userId").getAsInt());

        // Row 0 is the comment just posted, so the praise toggles user 1001's like on it.
        list.getChildAt(0).findViewById(R.id.iv_comment_praise).performClick();
        TextView praises = list.getChildAt(0).findViewById(R.id.tv_comment_praise_count);
        Loopers.waitFor("the praise", () -> "1".equals(praises.getText().toString()));
        // praisedBy lists the ids of users who liked the comment.
        assertEquals("[1001]", serverComment("柔光箱用了90厘米的").get("praisedBy").toString());

        list.getChildAt(0).findViewById(R.id.tv_comment_delete).performClick();
        // btn_two confirms the delete, while btn_one cancels it, as in the audio test below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_two).performClick();
        // Equality with the seeded list shows that only the new comment was removed.
        Loopers.waitFor("the comment gone", () -> details(list).equals(seeded));
        assertEquals(null, serverComment("柔光箱用了90厘米的"));

        // another user's comment: the server refuses (403), the screen keeps it and its dialog
        int other = seeded.indexOf("窗光那段讲得真清楚！");
        // This comment is not user 1001's own, so the server refuses to delete it.
        list.getChildAt(other).findViewById(R.id.tv_comment_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_two).performClick();
        // The refusal is visible only in EasyHttp's log, which carries the server's message.
        Loopers.waitFor("the refusal", () -> ShadowLog.getLogsForTag("EasyHttp").stream()
                .anyMatch(log -> log.msg.contains("not your comment")));
        // After a refusal, the dialog must stay open and the list must stay unchanged.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(seeded, details(list));
    }

    /** Two likes sent before the first reply comes back: each reply flips its own comment. */
    @Test
    public void twoLikesInFlightEachFlipTheirOwnComment() {
        VideoCommentActivity activity = Robolectric.buildActivity(VideoCommentActivity.class,
                Wares.intent(VideoCommentActivity.class, Wares.ware(106))).setup().get();
        RecyclerView list = activity.recyc_evaluation;
        Loopers.waitFor("the comments", () -> details(list).equals(topLevel(106)));
        int mine = details(list).indexOf("柔光箱买多大的合适？"); // no likes yet
        int other = details(list).indexOf("窗光那段讲得真清楚！"); // liked by 1001

        // both taps before the looper runs again, so neither reply is handled before the second tap
        list.getChildAt(mine).findViewById(R.id.iv_comment_praise).performClick();
        list.getChildAt(other).findViewById(R.id.iv_comment_praise).performClick();
        // Waiting until OkHttp has no running calls means both requests have completed. Their
        // callbacks may still be queued on the looper.
        Loopers.waitFor("both replies", () -> EasyHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Idling then runs both queued replies before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Each tap toggles the like. The unliked comment gains 1001 and the liked one loses it.
        // The rows must show "1 liked" and "0 not liked", so a reply applied to the wrong row
        // would show the values swapped.
        assertEquals("[1001]", serverComment("柔光箱买多大的合适？").get("praisedBy").toString());
        assertEquals("[]", serverComment("窗光那段讲得真清楚！").get("praisedBy").toString());
        assertEquals("1 liked", praise(list, mine));
        assertEquals("0 not liked", praise(list, other));
    }

    @Test
    public void videoScreenCommentPopupListsAndPosts() {
        Video2CourseActivity activity = Robolectric.buildActivity(Video2CourseActivity.class,
                Wares.intent(Video2CourseActivity.class, Wares.ware(106))).setup().get();
        // Tapping the 评论 grid entry is expected to open the comment popup.
        Wares.tapGrid(activity.lv_course_list, "评论");
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView list = popup.findViewById(R.id.recyc_evaluation);
        List<String> seeded = topLevel(106);
        Loopers.waitFor("the comments", () -> details(list).equals(seeded));

        EditText input = popup.findViewById(R.id.et_evaluation);
        input.setText("反光板放在左边");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Loopers.waitFor("the new comment on top", () -> details(list).size() == seeded.size() + 1);
        assertEquals("反光板放在左边", details(list).get(0));
        // A comment posted from the popup must be stored against the ware the video screen shows.
        assertEquals(106, serverComment("反光板放在左边").get("courseWareId").getAsInt());
    }

    /** A reply's delete dialog cancelled, then the user's own comment deleted: that comment goes, not the reply. */
    @Test
    public void audioScreenDeletesTheChosenCommentAfterACancelledReplyDelete() {
        // The second row, id 7002, is a reply to 7001 through fkCommonCommentId. Both belong to
        // user 1001 on ware 107.
        rule.server.getStore().table("comments").add(new JsonParser().parse("{commonCommentId:7001,fkCommonCommentId:0,"
                + "courseId:10,courseWareId:107,userId:1001,detail:'地铁上听的',atMin:-40,praisedBy:[]}"));
        rule.server.getStore().table("comments").add(new JsonParser().parse("{commonCommentId:7002,fkCommonCommentId:7001,"
                + "courseId:10,courseWareId:107,userId:1001,detail:'补充一句',atMin:-30,praisedBy:[]}"));
        CourseWareInfoEntity entity = Wares.ware(107);
        // The audio URL is registered with a 90000 ms duration, so the shadow player knows the
        // media the screen sets as its source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConstant.BASE_URL + entity.getData().getDownloadUrl()),
                new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityController<AudioCourseActivity> screen = Robolectric.buildActivity(AudioCourseActivity.class,
                Wares.intent(AudioCourseActivity.class, entity)).setup();
        RecyclerView list = screen.get().recyc_evaluation;
        Loopers.waitFor("the comments", () -> details(list).equals(topLevel(107)));
        // The seeded comment is expected to be the newest top-level comment of ware 107, so it
        // sits in row 0.
        assertEquals("地铁上听的", details(list).get(0));
        // "See more" loads the replies into the row, and the test waits until one reply view is
        // there.
        list.getChildAt(0).findViewById(R.id.tv_comment_see_more).performClick();
        Loopers.waitFor("the reply", () -> ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_comment_replies)).getChildCount() == 1);

        ((ViewGroup) list.getChildAt(0).findViewById(R.id.ll_comment_replies)).getChildAt(0).findViewById(R.id.tv_reply_delete).performClick();
        // Cancelling the reply's dialog must leave no pending delete that the next confirmation
        // could act on.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_one).performClick(); // cancel
        list.getChildAt(0).findViewById(R.id.tv_comment_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_two).performClick();
        // The dialog closing is the sign that the delete succeeded. A refusal keeps it open, as in
        // the first test.
        Loopers.waitFor("the delete", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, serverComment("地铁上听的"));
        // The reply is not a top-level comment, so topLevel(107) leaves it out along with the
        // deleted comment.
        assertEquals(topLevel(107), details(list));
        // The screen is destroyed, for the same reason as at the end of the paging test.
        screen.pause().stop().destroy();
    }

    /** Pulling up past the last comment loads page 2 (listCommentWithPage pages by 20). */
    @Test
    public void audioScreenLoadsTheSecondPageOfComments() {
        List<String> seeded = topLevel(107);
        // With i = 1, the comment gets id 7001 and atMin -1. With i = 20, it gets id 7020 and
        // atMin -20. All are newer than the seeded comments, so these twenty fill page 1.
        for (int i = 1; i <= 20; i++) { // newer than the seeded ones: they fill page 1
            rule.server.getStore().table("comments").add(new JsonParser().parse("{commonCommentId:" + (7000 + i)
                    + ",fkCommonCommentId:0,courseId:10,courseWareId:107,userId:1002,detail:'第" + i + "条',atMin:" + (-i) + ",praisedBy:[]}"));
        }
        CourseWareInfoEntity entity = Wares.ware(107);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConstant.BASE_URL + entity.getData().getDownloadUrl()),
                new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityController<AudioCourseActivity> screen = Robolectric.buildActivity(AudioCourseActivity.class,
                Wares.intent(AudioCourseActivity.class, entity)).setup();
        AudioCourseActivity activity = screen.get();
        // Page 1 is exactly the twenty added comments.
        Loopers.waitFor("page 1", () -> activity.audioCommentOneAdapter.getItemCount() == 20);

        // The scroll view goes to its bottom first, so the drag below counts as a pull-up past the
        // last comment.
        activity.myscrollview.scrollTo(0, Integer.MAX_VALUE);
        View spring = activity.findViewById(R.id.myspringview);
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 300, moves up to y 100, then lifts. That 200-pixel upward drag
        // triggers the next page.
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100, 0));
        // Page 2 appends the seeded comments after the first twenty.
        Loopers.waitFor("page 2", () -> activity.audioCommentOneAdapter.getItemCount() == 20 + seeded.size());
        // The last item loaded must be the oldest seeded comment, the last entry of topLevel.
        assertEquals(seeded.get(seeded.size() - 1), activity.audioCommentOneAdapter.getDatas().get(20 + seeded.size() - 1).getDetail());
        // Leaving the screen stops its clock's timer thread, which would tick on into later tests.
        screen.pause().stop().destroy();
    }

    /**
     * Each call copies the server table, so the filters below see its state at that moment.
     */
    private List<JsonObject> serverComments() {
        List<JsonObject> rows = new ArrayList<>();
        rule.server.getStore().table("comments").forEach(e -> rows.add(e.getAsJsonObject()));
        return rows;
    }

    /** The top-level comments of the course ware in the server's state, newest first. */
    private List<String> topLevel(int courseWareId) {
        // A larger atMin counts as newer, so sorting by descending atMin puts -1 before -20.
        return serverComments().stream()
                .filter(row -> row.get("courseWareId").getAsInt() == courseWareId && row.get("fkCommonCommentId").getAsInt() == 0)
                .sorted((x, y) -> Double.compare(y.get("atMin").getAsDouble(), x.get("atMin").getAsDouble()))
                .map(row -> row.get("detail").getAsString()).collect(Collectors.toList());
    }

    private JsonObject serverComment(String detail) {
        // A deleted comment yields null, which the delete assertions rely on.
        return serverComments().stream().filter(row -> row.get("detail").getAsString().equals(detail)).findFirst().orElse(null);
    }

    /** The like count and icon a row shows, e.g. "1 liked". */
    private static String praise(RecyclerView list, int row) {
        View view = list.getChildAt(row);
        ImageView icon = view.findViewById(R.id.iv_comment_praise);
        // The shadow records which resource the icon's drawable came from, so "liked" means the
        // praise-yes drawable is shown.
        return ((TextView) view.findViewById(R.id.tv_comment_praise_count)).getText()
                + (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_audio_praise_yes ? " liked" : " not liked");
    }

    /** The comment texts the list shows. */
    static List<String> details(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the rows the RecyclerView has laid out as children are read, so the comparisons
            // cover the rows it has created.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_comment_detail)).getText().toString());
        }
        return texts;
    }
}
