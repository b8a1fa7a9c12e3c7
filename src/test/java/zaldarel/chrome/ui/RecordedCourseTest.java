/*
 * Drives the recorded video and audio screens under Robolectric against the course server the
 * CourseServerRule runs, opening each activity with an intent that Wares builds for a course ware
 * fetched from that server. The video tests wait until the player reports playing, pick 2x through
 * assertPlaysAtTwiceTheSpeed, and check the time shown after one second of looper clock. The audio
 * tests register a media length with ShadowMediaPlayer before the screen prepares its player. Some
 * tests edit the server's ware rows before a screen opens. One test changes the player's static
 * duration and puts it back in a finally block.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.kk.taurus.ijkplayer.IjkPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.xx.browser.R;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.ShadowSpeedMediaPlayer;
import zaldarel.chrome.adapter.VideoCourseListAdapter;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.utils.SharePres;

/** The recorded video and audio screens, opened with the course ware the routing hands them. */
@RunWith(RobolectricTestRunner.class)
public class RecordedCourseTest {

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Before
    public void token() {
        // Each test starts with this token stored under AppConstant.TOKEN, and request code such
        // as ScreenData.get sends the stored value as its token header.
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
    }

    @Test
    public void videoPlaysListsTheCourseAndTakesTheChosenSpeed() {
        CourseWareInfoEntity entity = Wares.ware(106);
        Video2CourseActivity activity = Robolectric.buildActivity(Video2CourseActivity.class,
                Wares.intent(Video2CourseActivity.class, entity)).setup().get();
        // The name shown must be the one the server returned for ware 106, so the screen has to
        // use the ware handed over in the intent.
        assertEquals(entity.getData().getCourseWareName(), Wares.text(activity.findViewById(R.id.tv_course_name)));

        // the playlist: the course's wares by directory, as the server lists them
        List<String> names = Wares.playlist(entity.getData().getCourseId());
        // The adapter is set only once the playlist request answers, so the test polls for it
        // before it reads the title.
        Loopers.waitFor("the playlist", () -> activity.lv_course_list.getExpandableListAdapter() != null);
        // The title counts every ware in the playlist, so with five wares it reads 播放列表(5).
        assertEquals("播放列表(" + names.size() + ")", Wares.text(activity.findViewById(R.id.tv_list_title)));
        VideoCourseListAdapter adapter = (VideoCourseListAdapter) activity.lv_course_list.getExpandableListAdapter();
        List<String> shown = new ArrayList<>();
        // Flattens the expandable list into group title/child title strings in display order,
        // which is the form Wares.playlist must return for the equality below, so both the order
        // and the grouping have to match.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                shown.add(adapter.getGroup(g).title + "/" + adapter.getChild(g, c).tv_course_item_title);
            }
        }
        assertEquals(names, shown);

        assertPlaysAtTwiceTheSpeed(activity.findViewById(R.id.iv_cover_player_controller_image_view_speed));
        // The inline speed list must be hidden again once 2x has been picked.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_video_speeds).getVisibility());
    }

    /** A course ware with a notice: the grid's 公告 shows it in the notice dialog. */
    @Test
    public void videoScreenShowsTheNoticeFromTheGrid() {
        // Adds an HTML notice to ware 106 in the server's store before the screen loads that ware.
        // The dialog must show the text without the tags, once surrounding whitespace is trimmed.
        rule.server.getStore().find("wares", "courseWareId", 106).addProperty("notice", "<p>请带上三脚架。</p>");
        Video2CourseActivity activity = Robolectric.buildActivity(Video2CourseActivity.class,
                Wares.intent(Video2CourseActivity.class, Wares.ware(106))).setup().get();
        // 公告 is an entry looked up through the course list's grid, and tapping it opens the notice
        // dialog that is read below.
        Wares.tapGrid(activity.lv_course_list, "公告");
        assertEquals("请带上三脚架。", Wares.text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice)).trim());
    }

    /** At the end of the video the complete cover shows; its replay plays the source again. */
    @Test
    public void videoEndShowsTheReplayCover() {
        // A 2000 ms duration lets the video finish within the three seconds of clock that are run
        // below.
        IjkPlayer.standInDuration = 2000;
        try {
            Video2CourseActivity activity = Robolectric.buildActivity(Video2CourseActivity.class,
                    Wares.intent(Video2CourseActivity.class, Wares.ware(106))).setup().get();
            View[] covers = new View[1];
            // The lambda can assign only through an array, so covers[0] keeps the play-state view
            // found while polling; an unselected play-state button counts as playing.
            Loopers.waitFor("playing", () -> (covers[0] = activity.findViewById(R.id.cover_player_controller_image_view_play_state)) != null
                    && !covers[0].isSelected());
            View playState = covers[0];
            // Three seconds of main-looper time carry the 2 s video past its end, which brings up
            // the complete cover with its replay button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            View replay = activity.findViewById(R.id.tv_complete_replay);
            assertTrue(replay.isShown());
            replay.performClick();
            // Replay must hide the cover and return the play-state button to unselected, which
            // means playing.
            Loopers.waitFor("playing again", () -> !replay.isShown() && !playState.isSelected());
        } finally {
            // The duration is a static field, so it is restored even when an assertion fails;
            // otherwise later tests would get two-second videos.
            IjkPlayer.standInDuration = 60 * 1000;
        }
    }

    @Test
    public void firstVideoScreenPlaysAtTheChosenSpeed() {
        VideoCourseActivity activity = Robolectric.buildActivity(VideoCourseActivity.class,
                Wares.intent(VideoCourseActivity.class, Wares.ware(106))).setup().get();
        TextView speed = activity.findViewById(R.id.cover_player_controller_image_view_speed);
        assertPlaysAtTwiceTheSpeed(speed);
        // On the first video screen the speed button is a TextView that labels itself with the
        // speed picked, here 2.0X.
        assertEquals("2.0X", Wares.text(speed));
    }

    @Test
    @Config(shadows = ShadowSpeedMediaPlayer.class)
    public void audioPlaysListsTheCourseAndTakesTheChosenSpeed() {
        CourseWareInfoEntity entity = Wares.ware(107);
        // MediaInfo(90000, 0) gives the audio a 90 s length and no prepare delay, which the total
        // time shows as 01:30.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConstant.BASE_URL + entity.getData().getDownloadUrl()),
                new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityController<AudioCourseActivity> screen = Robolectric.buildActivity(AudioCourseActivity.class,
                Wares.intent(AudioCourseActivity.class, entity)).setup();
        AudioCourseActivity activity = screen.get();
        assertEquals(entity.getData().getCourseWareName(), Wares.text(activity.tv_coursetitle));
        Loopers.waitFor("the playlist", () -> activity.lv_course_list.getExpandableListAdapter() != null);
        assertEquals("播放列表(" + Wares.playlist(entity.getData().getCourseId()).size() + ")", Wares.text(activity.tv_list_title));
        Loopers.waitFor("playing", () -> activity.mediaPlayer.isPlaying());
        assertEquals("01:30", Wares.text(activity.tv_all_time));

        activity.findViewById(R.id.ll_speed).performClick();
        // On the audio screen the speeds sit in a popup window, and the latest one Robolectric
        // recorded is the one the click just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The current time is read before the speed changes, so the next tick can be compared with
        // it.
        String before = Wares.text(activity.tv_play_time);
        popup.getContentView().findViewById(R.id.tv_speed_20).performClick();
        assertEquals(2f, activity.mediaPlayer.getPlaybackParams().getSpeed(), 0f);
        // the screen's own clock counts two seconds on its next tick
        Loopers.waitFor("a tick", () -> !before.equals(Wares.text(activity.tv_play_time)));
        // At 2x each tick of the screen's clock adds two seconds, so a shown 00:05 becomes 00:07.
        assertEquals(seconds(before) + 2, seconds(Wares.text(activity.tv_play_time)));
        // Leaving the screen stops its clock's timer thread, which would tick on into later tests.
        screen.pause().stop().destroy();
    }

    /** A course ware without a notice: the audio screen opens and shows no notice dialog. */
    @Test
    public void audioScreenOpensForAWareWithoutNotice() {
        // Drops the notice field from ware 107's row, so the screen gets a ware with no notice at
        // all.
        rule.server.getStore().find("wares", "courseWareId", 107).remove("notice");
        CourseWareInfoEntity entity = Wares.ware(107);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConstant.BASE_URL + entity.getData().getDownloadUrl()),
                new ShadowMediaPlayer.MediaInfo(90000, 0));
        ActivityController<AudioCourseActivity> screen = Robolectric.buildActivity(AudioCourseActivity.class,
                Wares.intent(AudioCourseActivity.class, entity)).setup();
        assertEquals(entity.getData().getCourseWareName(), Wares.text(screen.get().tv_coursetitle));
        // No dialog of any kind may have been shown while the screen opened.
        assertEquals(null, ShadowDialog.getLatestDialog());
        screen.pause().stop().destroy();
    }

    /** Waits for the stand-in player to play, picks 2x in the speed list, and plays one second. */
    private static void assertPlaysAtTwiceTheSpeed(View speedButton) {
        // The play-state and time views are found from the button's root view, so this helper
        // serves both video screens.
        View root = speedButton.getRootView();
        View playState = root.findViewById(R.id.cover_player_controller_image_view_play_state);
        Loopers.waitFor("playing", () -> !playState.isSelected());
        speedButton.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Some screens show the speeds in a popup window and others inline, so the 2x entry is
        // looked up in the popup while one is showing and otherwise in the screen itself.
        View list = popup != null && popup.isShowing() ? popup.getContentView() : root;
        list.findViewById(R.id.tv_pop_20).performClick();
        // One second of looper clock at 2x should move the shown position from 00:00 to 00:02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("00:02", Wares.text(root.findViewById(R.id.cover_player_controller_text_view_curr_time)));
    }

    private static int seconds(String mmss) {
        // Parses an mm:ss label with two-digit minutes: 01:30 gives 1 * 60 + 30 = 90.
        return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
    }
}
