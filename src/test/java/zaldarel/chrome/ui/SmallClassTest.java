/*
 * Opens the small-class, new small-class and dual-teacher screens for course wares 102 and 111
 * against the course server and RtcEngine. It checks room titles, member lists, relayed chat and
 * the teacher's video. Before each test the camera and microphone permissions are granted and user
 * 2001 is registered as a remote user in channels 102 and 111; after each test that user is
 * removed again, so the next test starts without it. Waits that depend on delayed posts put
 * later() into their condition, so the main looper's clock moves on each poll, and rows reads a
 * RecyclerView by binding a holder for every position.
 */
package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import cn.xx.browser.R;
import io.agora.rtc.RtcEngine;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;

/**
 * Job 3: the small class screens and the dual-teacher screen join their room at
 * /api/smallclass/{cwid} and the media channel, where the teacher (2001) is on camera.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallClassTest {

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Before
    public void setUp() {
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Each screen joins a channel named after its course ware id, as the channel checks below
        // confirm, so the teacher is added to both channels these tests use.
        RtcEngine.addRemoteUser("102", 2001);
        RtcEngine.addRemoteUser("111", 2001);
    }

    @After
    public void tearDown() {
        RtcEngine.removeRemoteUser("102", 2001);
        RtcEngine.removeRemoteUser("111", 2001);
    }

    /** Runs the main looper with the clock moving, for what the screens post with a delay. */
    private static boolean later() {
        // Runs half a second of delayed main-looper work and returns true, so it can stand first
        // in a && condition without deciding it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return true;
    }

    /** The text of view id in each row the list's adapter makes. */
    private static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A fresh holder is created and bound for each position, so every item is read whether
            // or not the list has laid it out; the id must be a TextView in every item type.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void smallClassShowsMembersChatsAndTheTeachersVideo() {
        LittleTalkActivity activity = LiveScreens.open(LittleTalkActivity.class, 102);
        assertEquals("小班课：构图练习", activity.little_class_name.getText().toString());
        // The member count appears only after the room's members are fetched, so the title is
        // polled until it reads 成员(2).
        Loopers.waitFor("members", () -> "成员(2)".equals(activity.tv_live_talk_throuy.getText().toString()));
        assertEquals("主讲：王老师", activity.txt_talk_speaker.getText().toString());

        activity.et_talk_msg_content.setText("small hello");
        activity.btn_sendtext.performClick();
        ListView chat = activity.list_talk_layout;
        // The sent message counts only once it comes back from the room as the single entry of the
        // chat list.
        Loopers.waitFor("relayed chat", () -> chat.getAdapter().getCount() == 1
                && "small hello".equals(((TalkMsgEntity) chat.getAdapter().getItem(0)).getContent()));

        // The teacher's video is a SurfaceView placed first in the remote frame, and once it is
        // there the teacher placeholder image must be hidden.
        Loopers.waitFor("teacher's video", () -> activity.fl_remote_video_render.getChildAt(0) instanceof SurfaceView);
        assertEquals(View.GONE, activity.iv_teacher_show.getVisibility());
    }

    /** A chat that only starts like an image ("img[" and no "]") is shown as text; binding its row does not crash. */
    @Test
    public void smallClassShowsAnUnclosedImageTagAsText() {
        LittleTalkActivity activity = LiveScreens.open(LittleTalkActivity.class, 102);
        Loopers.waitFor("members", () -> "成员(2)".equals(activity.tv_live_talk_throuy.getText().toString()));
        activity.et_talk_msg_content.setText("img[abc");
        activity.btn_sendtext.performClick();
        ListView chat = activity.list_talk_layout;
        Loopers.waitFor("relayed chat", () -> chat.getAdapter().getCount() == 1
                && "img[abc".equals(((TalkMsgEntity) chat.getAdapter().getItem(0)).getContent()));

        // Binds the row with no view to reuse, so it is built fresh from the message; its text
        // view must be visible and hold the raw text.
        TextView text = chat.getAdapter().getView(0, null, chat).findViewById(R.id.tv_chat_item_content);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("img[abc", text.getText().toString());
    }

    @Test
    public void newSmallClassShowsMembersChatsAndJoinsTheChannel() {
        LittleTalkNewActivity activity = LiveScreens.open(LittleTalkNewActivity.class, 102);
        assertEquals("小班课：构图练习", activity.mLefttitleTitle.getText().toString());
        // The new screen lists members in a RecyclerView, and two items mean the member fetch has
        // been applied.
        Loopers.waitFor("members", () -> activity.mRvLittleStudent.getAdapter().getItemCount() == 2);
        assertEquals("王老师", activity.mTvTeacherNeme.getText().toString());
        assertTrue(rows(activity.mRvLittleStudent, R.id.tv_student_name).contains("林小雨"));

        EditText input = activity.mEtContent;
        input.setText("new hello");
        // This screen sends on the keyboard's send action rather than on a button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        Loopers.waitFor("relayed chat", () -> rows(activity.mRvLittleChat, R.id.tv_content).contains("new hello"));

        // The worker is created later, so the poll moves the clock and checks for null before it
        // reads the channel, which must be the ware id 102.
        Loopers.waitFor("in the channel", () -> later() && activity.worker() != null
                && "102".equals(activity.worker().getRtcEngine().getChannel()));
        RtcEngine rtc = activity.worker().getRtcEngine();
        // The frame must hold exactly one child, and that child must be the very view of the
        // remote canvas set up for uid 2001.
        Loopers.waitFor("teacher's video", () -> activity.mFlRemoteVideoRender.getChildCount() == 1
                && rtc.getRemoteCanvas(2001) != null && activity.mFlRemoteVideoRender.getChildAt(0) == rtc.getRemoteCanvas(2001).view);
    }

    /** Opened as the routing opens it; the teacher's video fills the teacher frame, and leaves with him. */
    @Test
    public void dualTeacherClassShowsTheTeachersVideo() {
        // A plain activity serves as the caller, so the intent under test is the one
        // startToActivity builds from ware 111 as the server returns it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DoubleTeacherActivity.startToActivity(caller, ScreenData.ware(111));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        DoubleTeacherActivity activity = Robolectric.buildActivity(DoubleTeacherActivity.class, intent).setup().get();

        FrameLayout teacher = activity.mFlTeacher;
        Loopers.waitFor("teacher's video", () -> later() && teacher.getChildAt(0) instanceof SurfaceView);
        // The local frame holds one view alongside the teacher's.
        assertEquals(1, activity.mFlMe.getChildCount());
        assertEquals("111", activity.worker().getRtcEngine().getChannel());

        // When uid 2001 leaves channel 111, the screen must empty the teacher frame.
        RtcEngine.removeRemoteUser("111", 2001);
        Loopers.waitFor("teacher gone", () -> teacher.getChildCount() == 0);
    }

    /** Closing the small class or the dual-teacher screen ends the media channel's worker thread it started. */
    @Test
    public void closedClassScreensEndTheirMediaWorkers() {
        // Takes a snapshot of the media worker threads before any screen opens. After each screen
        // is destroyed the set must match the snapshot again, which shows that the screen's own
        // worker has ended.
        Set<Thread> running = LiveScreens.mediaWorkers();
        ActivityController<LittleTalkActivity> small = LiveScreens.opened(LittleTalkActivity.class, 102);
        Loopers.waitFor("teacher's video", () -> small.get().fl_remote_video_render.getChildAt(0) instanceof SurfaceView);
        small.pause().stop().destroy();
        assertEquals(running, LiveScreens.mediaWorkers());

        ActivityController<DoubleTeacherActivity> dual = LiveScreens.opened(DoubleTeacherActivity.class, 111);
        Loopers.waitFor("teacher's video", () -> later() && dual.get().mFlTeacher.getChildAt(0) instanceof SurfaceView);
        dual.pause().stop().destroy();
        assertEquals(running, LiveScreens.mediaWorkers());
    }
}
