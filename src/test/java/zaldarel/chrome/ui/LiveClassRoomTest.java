package zaldarel.chrome.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

import cn.xx.browser.R;
import io.agora.rtc.RtcEngine;
import zaldarel.chrome.CourseServerRule;
import zaldarel.chrome.Loopers;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.websocket.TalkExamsEntity;
import zaldarel.chrome.websocket.entity.AnswerSheetInfoEntity;

/** Job 2: what the teacher and the student do in the live class room reaches the live screen. */
@RunWith(RobolectricTestRunner.class)
public class LiveClassRoomTest {

    @Rule
    public CourseServerRule rule = new CourseServerRule();

    @Before
    public void token() {
        SharePres.saveData(RuntimeEnvironment.getApplication(), AppConstant.TOKEN, "student-1001");
    }

    @After
    public void teacherLeaves() {
        RtcEngine.removeRemoteUser("101", 2001);
    }

    /** The controller of the last screen live() opened. */
    private ActivityController<Live2CourseActivity> screen;

    /** The live class on air, in the chat room with its player and RTC engine set up. */
    private Live2CourseActivity live() {
        screen = LiveScreens.opened(Live2CourseActivity.class, 101);
        Live2CourseActivity activity = screen.get();
        Loopers.waitFor("init", () -> activity.talkInitEntity != null && activity.live_state_current == 1);
        return activity;
    }

    private static View talks(Live2CourseActivity activity) {
        return activity.findViewById(R.id.ll_live_HorizontalTalksContainer);
    }

    /** The live class with camera and microphone granted and the teacher (2001) in its channel, after the raised hand was taken on camera: the teacher's video shows. */
    private Live2CourseActivity onCamera() {
        RtcEngine.addRemoteUser("101", 2001);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        Live2CourseActivity activity = live();
        activity.findViewById(R.id.iv_hand_controller).performClick();
        Loopers.waitFor("raised", () -> LiveScreens.shows(talks(activity), "举手成功,等待老师同意"));
        LiveScreens.push(101, "{\"type\":\"open_camera\",\"uid\":1001,\"name\":\"林小雨\",\"isaudio\":false}");
        Loopers.waitFor("on camera", () -> LiveScreens.shows(talks(activity), "举手已通过,正在进行视频互动"));
        Loopers.waitFor("teacher's video", () -> activity.video_HorizontalWebrtcContainer.getChildCount() == 1);
        return activity;
    }

    private Intent started(Live2CourseActivity activity) {
        Intent[] out = new Intent[1];
        Loopers.waitFor("a started screen", () -> (out[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return out[0];
    }

    /** A teacher's gag shows in the chat and stops the student's messages. */
    @Test
    public void teacherGagStopsTheChat() {
        Live2CourseActivity activity = live();
        LiveScreens.push(101, "{\"type\":\"gag\",\"gag\":true,\"content\":\"老师开启了全员禁言\"}");
        Loopers.waitFor("gag", () -> LiveScreens.shows(talks(activity), "老师开启了全员禁言"));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_send_controller).getVisibility());

        ((TextView) activity.findViewById(R.id.et_talk_msg_content)).setText("still here?");
        activity.findViewById(R.id.iv_talk_msg_send).performClick();
        assertEquals("管理员已关闭群聊功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherExamOpensTheExamDialog() {
        Live2CourseActivity activity = live();
        LiveScreens.push(101, "{\"type\":\"exam\",\"cmd\":\"push\",\"examList\":[701]}");
        Intent exam = started(activity);
        assertEquals(LiveDialogExamsActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(Integer.valueOf(701),
                ((TalkExamsEntity) exam.getSerializableExtra("talkExamsEntity")).getExamList().get(0));
    }

    /** A sheet at step 0 opens nothing; the next step opens the answer sheet. */
    @Test
    public void teacherAnswerSheetOpensTheSheet() {
        Live2CourseActivity activity = live();
        LiveScreens.push(101, "{\"type\":\"answersheetinfo\",\"step\":0}");
        LiveScreens.push(101, "{\"type\":\"answersheetinfo\",\"step\":1,\"dtype\":\"add\",\"choicetype\":0,\"choicecount\":4}");
        Intent sheet = started(activity);
        assertEquals(LiveDialogAnswerSheetActivity.class.getName(), sheet.getComponent().getClassName());
        assertEquals(1, ((AnswerSheetInfoEntity) sheet.getSerializableExtra("answersheetinfoEntity")).getStep());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The student picks C on the sheet; the live screen sends the choice to the room.
        LiveDialogAnswerSheetActivity answering = Robolectric.buildActivity(LiveDialogAnswerSheetActivity.class, sheet).setup().get();
        android.view.ViewGroup options = answering.findViewById(R.id.lly_test);
        assertEquals(4, options.getChildCount());
        options.getChildAt(2).findViewById(R.id.lly_answer_size).performClick();
        answering.findViewById(R.id.btn_commint).performClick();
        shadowOf(activity).receiveResult(sheet, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
        Loopers.waitFor("the answer in the room", () -> rule.server.getStore().table("answersheets").size() == 1);
        assertEquals("2", rule.server.getStore().table("answersheets").get(0).getAsJsonObject().get("choice").getAsString());
    }

    @Test
    public void teacherAttachmentOpensTheAttachment() {
        Live2CourseActivity activity = live();
        LiveScreens.push(101, "{\"type\":\"pushattachment\",\"attid\":4001,\"attachment\":[4001]}");
        Intent attachment = started(activity);
        assertEquals(LiveDialogAttachmentActivity.class.getName(), attachment.getComponent().getClassName());
        assertEquals(101, attachment.getIntExtra("cwid", 0));
    }

    /** The roll call asks the student to sign in; the sign-in reaches the server and marks the student. */
    @Test
    public void teacherRollCallSignsTheStudentIn() {
        Live2CourseActivity activity = live();
        LiveScreens.push(101, "{\"type\":\"startcheckin\"}");
        Loopers.waitFor("sign-in dialog", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        Loopers.waitFor("checked in", () -> activity.is_Checkin);
        assertTrue(rule.server.getStore().table("signIns").toString().contains("\"courseWareId\":101"));
    }

    /** Raising the hand, then the teacher's open_camera: the student joins the channel and sees the teacher. */
    @Test
    public void raisedHandJoinsTheTeacherOnCamera() {
        Live2CourseActivity activity = onCamera();
        ViewGroup tiles = activity.video_HorizontalWebrtcContainer;
        assertEquals("王老师", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_live_talk_name)).getText().toString());
        assertEquals("101", activity.worker().getRtcEngine().getChannel());

        // Leaving the interaction: the room's close_camera echo ends the call.
        activity.findViewById(R.id.iv_hand_controller).performClick();
        Loopers.waitFor("leave dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_pos).performClick();
        Loopers.waitFor("off camera", () -> LiveScreens.shows(talks(activity), "您已退出视频互动"));
        assertEquals(0, tiles.getChildCount());
    }

    /** On camera, a broadcast that the network is up (wifi back) leaves the video interaction going. */
    @Test
    public void networkComingBackKeepsTheStudentOnCamera() {
        Live2CourseActivity activity = onCamera();
        ViewGroup tiles = activity.video_HorizontalWebrtcContainer;

        // The system's connectivity broadcast, as NetBroadcastReceiverTest sends it.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tiles.getChildCount());
        assertEquals(View.VISIBLE, tiles.getVisibility());
    }

    /** Closing the live class after the student was on camera ends the media channel's worker thread. */
    @Test
    public void closedLiveClassEndsItsMediaWorker() {
        Set<Thread> running = LiveScreens.mediaWorkers();
        onCamera();
        screen.pause().stop().destroy();
        assertEquals(running, LiveScreens.mediaWorkers());
    }

    /** A danmu goes round the room into the chat; the teacher's stop hides the danmu bar. */
    @Test
    public void danmuRoundTripAndStop() {
        Live2CourseActivity activity = live();
        activity.et_danmu.setText("好看");
        activity.findViewById(R.id.tv_danmu_send).performClick();
        Loopers.waitFor("danmu", () -> LiveScreens.shows(talks(activity), "好看"));

        LiveScreens.push(101, "[\"g\",\"\"]");
        Loopers.waitFor("danmu stopped", () -> activity.ll_danmu_hidden.getVisibility() == View.GONE);
        assertEquals("老师关闭了弹幕", ShadowToast.getTextOfLatestToast());
    }
}
