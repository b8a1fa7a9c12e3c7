/*
 * Robolectric tests drive three live class screens against the rule's course server:
 * Live2CourseActivity, the older LiveCourseActivity and ShamCourseActivity. Each screen is opened
 * through LiveScreens with a course ware id, and the tests treat 101 as on air, 103 as upcoming,
 * 104 as ended and 105 as inside the timed replay's times. Every test first stores a token. It
 * then waits for asynchronous state, such as the room's init entity, a live state or the chat
 * fragment, before clicking views. Results are read from the chat lists, toasts, the server's
 * collects table, the player's state and the running media worker threads.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.kk.taurus.playerbase.player.IPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;

import cn.xx.browser.R;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.ijkplayer.control.LiveController;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;

/** Job 2: the live class screens, opened with the course ware the routing hands them. */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseTest {

    /**
     * The rule's server is also read directly: collected scans its store's collects table.
     */
    @Rule
    public CourseServerRule rule = new CourseServerRule();

    /**
     * Runs before each test, so the screens' requests carry this token; collected below expects
     * the rows they cause to be stored under user id 1001.
     */
    @Before
    public void token() {
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
    }

    /** The live class on air, in the chat room: the room's init reaches the screen. */
    private Live2CourseActivity live() {
        // Waiting for talkInitEntity means every caller starts with the room joined; views filled
        // from the init, such as the name and the count, would otherwise still be empty.
        Live2CourseActivity activity = LiveScreens.open(Live2CourseActivity.class, 101);
        Loopers.waitFor("init", () -> activity.talkInitEntity != null);
        return activity;
    }

    @Test
    public void liveClassJoinsTheRoomAndRelaysChat() {
        Live2CourseActivity activity = live();
        // These texts are only checked after live returns, because they are set once the init has
        // arrived.
        assertEquals("直播：相机的基本操作", activity.top_title.getText().toString());
        assertEquals("林小雨", activity.tv_live_my_name.getText().toString());
        assertEquals("(2)", activity.mNums.getText().toString());

        // A second screen on the same ware acts as a classmate: the message sent from the first
        // must appear in both chat lists, which shows the room relays it rather than only adding
        // it locally.
        Live2CourseActivity classmate = live();
        ((TextView) activity.findViewById(R.id.et_talk_msg_content)).setText("hello class");
        activity.findViewById(R.id.iv_talk_msg_send).performClick();
        Loopers.waitFor("relayed chat", () ->
                LiveScreens.shows(activity.findViewById(R.id.ll_live_HorizontalTalksContainer), "hello class"));
        Loopers.waitFor("the chat at a classmate's screen", () ->
                LiveScreens.shows(classmate.findViewById(R.id.ll_live_HorizontalTalksContainer), "hello class"));
    }

    /** A chat that only starts like an image ("img[" and no "]") is shown as text; binding its row does not crash. */
    @Test
    public void liveClassShowsAnUnclosedImageTagAsText() {
        // The content starts with the img[ prefix that marks a picture message but has no closing
        // bracket.
        Live2CourseActivity activity = live();
        ((TextView) activity.findViewById(R.id.et_talk_msg_content)).setText("img[abc");
        activity.findViewById(R.id.iv_talk_msg_send).performClick();
        View chat = activity.findViewById(R.id.ll_live_HorizontalTalksContainer);
        Loopers.waitFor("relayed chat", () -> LiveScreens.shows(chat, "img[abc"));

        ListView list = chat.findViewById(R.id.lv_talks);
        // The last adapter item is the message just relayed; binding it through getView with no
        // convertView is what must not crash, and its text view must stay visible with the raw
        // content.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        TextView text = row.findViewById(R.id.tv_chat_item_content);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("img[abc", text.getText().toString());
    }

    /** Picks two pictures in the picker the screen has just opened. */
    private static void pickTwoPictures(Activity screen) throws Exception {
        // Both paths are absolute paths of PNG files that ScreenData writes, handed back under the
        // result key the picker uses.
        ArrayList<String> paths = new ArrayList<>();
        paths.add(ScreenData.png("first.png").getAbsolutePath());
        paths.add(ScreenData.png("second.png").getAbsolutePath());
        // The result answers the activity the click just started, so the screen handles both paths
        // as if the user had chosen them.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("keyOfEasyPhotosResultPaths", paths));
    }

    /** The picture messages in the chat list (R.id.lv_talks) under chat. */
    private static int pictures(View chat) {
        // Counts the rows whose content starts with img[, the form a sent picture takes in the
        // list; with no adapter yet the loop does not run and 0 is returned, so callers can poll
        // before the list is set up.
        ListView list = chat.findViewById(R.id.lv_talks);
        int pictures = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            pictures += ((TalkMsgEntity) list.getAdapter().getItem(i)).getContent().startsWith("img[") ? 1 : 0;
        }
        return pictures;
    }

    /** Two pictures picked together: each goes to the chat as a message of its own. */
    @Test
    public void liveClassSendsEachPickedPicture() throws Exception {
        Live2CourseActivity activity = live();
        // The click starts the picker activity that pickTwoPictures then answers.
        activity.findViewById(R.id.iv_talk_msg_picture).performClick();
        pickTwoPictures(activity);
        View chat = activity.findViewById(R.id.ll_live_HorizontalTalksContainer);
        // Exactly 2 means each path became a message of its own; a single combined message would
        // leave the count at 1.
        Loopers.waitFor("both pictures in the chat", () -> pictures(chat) == 2);
    }

    /** The same on the older live screen, whose chat tab opens the picker. */
    @Test
    public void olderLiveScreenSendsEachPickedPicture() throws Exception {
        LiveCourseActivity activity = LiveScreens.open(LiveCourseActivity.class, 101);
        // The fragment's view is needed as well as the init, because on this screen the picture
        // button and the chat list live in that view, not in the activity's layout.
        Loopers.waitFor("the chat tab", () -> activity.talkInitEntity != null && activity.vpGroupchatFragment.getView() != null);
        View chat = activity.vpGroupchatFragment.getView();
        chat.findViewById(R.id.iv_talk_msg_picture).performClick();
        pickTwoPictures(activity);
        Loopers.waitFor("both pictures in the chat", () -> pictures(chat) == 2);
    }

    @Test
    public void collectTogglesOnTheServer() {
        Live2CourseActivity activity = live();
        // Waits for state 1, the state the timed replay test also treats as live, before the
        // collect button is used.
        Loopers.waitFor("live controls", () -> activity.live_state_current == 1);
        activity.mCollect.performClick();
        // Each click flips the collect on the server; the toast text shows which way it went, and
        // the store is checked after each click to confirm the row was added and then removed.
        Loopers.waitFor("collected", () -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collected(101));
        activity.mCollect.performClick();
        Loopers.waitFor("uncollected", () -> "收藏已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collected(101));
    }

    private boolean collected(int cwid) {
        // A match needs both user 1001 and the given ware id, so rows for other users or wares are
        // ignored; an empty table gives false.
        for (JsonElement e : rule.server.getStore().table("collects")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == 1001
                    && e.getAsJsonObject().get("courseWareId").getAsInt() == cwid) {
                return true;
            }
        }
        return false;
    }

    /** Before the class the stream is not on air: a countdown to the start; after it, the replay. */
    @Test
    public void liveStateFollowsTheCourseTimes() {
        // Ware 103 has not started yet; each poll advances the main looper clock by one second, so
        // the screen's countdown timer runs until its title appears.
        Live2CourseActivity upcoming = LiveScreens.open(Live2CourseActivity.class, 103);
        Loopers.waitFor("countdown", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "距离开课还有: ".equals(upcoming.tv_tip_title.getText().toString());
        });
        assertEquals("01", upcoming.tv_tip_time_container.getText().toString());
        // State 0 is the before-class state, the one that shows the countdown.
        assertEquals(0, upcoming.live_state_current);

        Live2CourseActivity ended = LiveScreens.open(Live2CourseActivity.class, 104);
        // Ware 104 has ended and state 4 is the replay; the player container then has no
        // ll_live_video_hor_hand view.
        Loopers.waitFor("replay", () -> ended.live_state_current == 4);
        View player = ended.findViewById(R.id.video_HorizontalContainer);
        assertNull(player.findViewById(R.id.ll_live_video_hor_hand));
        // The current-time text leaves 00:00 only if the replay actually plays while the clock is
        // advanced one second per poll.
        Loopers.waitFor("replay playing", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return !"00:00".equals(((TextView) player.findViewById(R.id.cover_player_controller_text_view_curr_time)).getText().toString());
        });
    }

    /** The older live screen: its player plays the ware's stream; the room's init counts the class in the chat tab; chat goes round. */
    @Test
    public void olderLiveScreenJoinsTheRoom() throws Exception {
        LiveCourseActivity activity = LiveScreens.open(LiveCourseActivity.class, 101);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // The first tab's title shows the class count taken from the init, so on this screen it
        // serves as the signal that the init has arrived.
        Loopers.waitFor("init", () -> "交流(2)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        // liveController is private and is read by reflection; renaming the field makes
        // getDeclaredField throw NoSuchFieldException.
        java.lang.reflect.Field player = LiveCourseActivity.class.getDeclaredField("liveController");
        player.setAccessible(true);
        LiveController liveController = (LiveController) player.get(activity);
        // STATE_STARTED on the controller's assist shows that the player has begun the ware's
        // stream.
        Loopers.waitFor("the player started", () -> liveController.mAssist.getState() == IPlayer.STATE_STARTED);
        View chat = activity.vpGroupchatFragment.getView();
        ((TextView) chat.findViewById(R.id.et_talk_msg_content)).setText("hello again");
        chat.findViewById(R.id.iv_talk_msg_send).performClick();
        Loopers.waitFor("relayed chat", () -> LiveScreens.shows(chat, "hello again"));
    }

    /** Closing the older live screen ends the media channel's worker thread it started. */
    @Test
    public void closedOlderLiveScreenEndsItsMediaWorker() {
        // The set is taken before opening, so worker threads left by earlier screens are not
        // counted; after pause, stop and destroy the set must be equal again, which means the
        // thread this screen started has ended.
        Set<Thread> running = LiveScreens.mediaWorkers();
        ActivityController<LiveCourseActivity> screen = LiveScreens.opened(LiveCourseActivity.class, 101);
        // worker() stays null until the screen has started its media worker, so it is polled
        // before closing.
        Loopers.waitFor("the media worker", () -> screen.get().worker() != null);
        screen.pause().stop().destroy();
        assertEquals(running, LiveScreens.mediaWorkers());
    }

    /** The timed replay screen, inside its course times, is live and chats in the room. */
    @Test
    public void timedReplayScreenPlaysAndJoinsTheRoom() {
        // Ware 105 lies inside the timed replay's times, so state 1 is expected; the fragment must
        // be non-null before getView is called on it.
        ShamCourseActivity activity = LiveScreens.open(ShamCourseActivity.class, 105);
        Loopers.waitFor("init and the chat tab", () -> activity.talkInitEntity != null && activity.live_state_current == 1
                && activity.vpGroupchatFragment != null);
        View chat = activity.vpGroupchatFragment.getView();
        ((TextView) chat.findViewById(R.id.et_talk_msg_content)).setText("hello replay");
        chat.findViewById(R.id.iv_talk_msg_send).performClick();
        Loopers.waitFor("relayed chat", () -> LiveScreens.shows(chat, "hello replay"));
    }
}
