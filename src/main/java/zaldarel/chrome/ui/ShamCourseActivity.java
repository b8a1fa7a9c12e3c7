/*
 * Runs one course-ware screen that plays a scheduled live lesson and, once the lesson is over, an
 * optional replay, next to a chat room. When the view-right check succeeds, initLiveStatus
 * compares server-corrected time with the course window and the replay window and stores a number
 * in live_state_current: 0 before start, 1 live, 3 replay not yet open, 4 replay window open, 5
 * replay without limit, 6 ended. active_according_to_status then builds the matching controller
 * and arms handler countdowns that move the state forward. Player start, pause and completion
 * events drive a loop that posts study seconds to the server at randomized intervals. Lifecycle
 * and rotation callbacks branch on the same state, and chat, emoji, picture, sign-in and
 * hand-raise actions go through the inherited web socket.
 */
package zaldarel.chrome.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CheckLoginEntity;
import zaldarel.chrome.entity.CheckUserViewRightEntity;
import zaldarel.chrome.entity.CollectCourseWareListEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.ijkplayer.control.LiveController;
import zaldarel.chrome.ijkplayer.control.RecordingController;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.listener.OnGetAnswerMessageEvent;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.FileUtils;
import zaldarel.chrome.utils.KeyBoardUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.websocket.entity.TalkLeaveEntity;
import zaldarel.chrome.websocket.entity.TalkLoginsEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.widget.AlertDialogManager;
import zaldarel.chrome.widget.ConfirmAlertDialog;
import zaldarel.chrome.widget.PopowinVideoScaleManager;
import zaldarel.chrome.widget.PopowinVideoSpeedManager;
import zaldarel.chrome.widget.emojihorizantal.EmojiWidget;

/**
 * The activity passes itself to LiveController and RecordingController as each of these listener
 * types. The controllers call back here for camera toggles, desktop stream status, collect taps
 * and speed changes.
 */
public class ShamCourseActivity extends BaseCourse2Activity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener,
        CollectToggleListener, SpeedRateListener {

    /**
     * Portrait root. It is shown in portrait and for replay, and hidden while liveController
     * reports landscape.
     */
    @BindView(R.id.ll_live_VerticalContainer)
    RelativeLayout ll_live_VerticalContainer;

    /**
     * Video host passed to both controllers as their first container. It is the only container
     * RecordingController gets.
     */
    @BindView(R.id.video_VerticalContainer)
    FrameLayout video_VerticalContainer;
    /**
     * Landscape root. onConfigurationChanged swaps it with the vertical root and moves the chat
     * fragment into ll_live_HorizontalTalksContainer.
     */
    @BindView(R.id.ll_live_HorizontalContainer)
    LinearLayout ll_live_HorizontalContainer;
    @BindView(R.id.ll_live_HorizontalTalksContainer)
    LinearLayout ll_live_HorizontalTalksContainer;


    /**
     * Right-hand side panel in landscape. onToggleCamera and the fullscreen button hide and show
     * it together with line_diver.
     */
    @BindView(R.id.ll_live_HorizontalRightContainer)
    LinearLayout ll_live_HorizontalRightContainer;
    @BindView(R.id.line_diver)
    View line_diver;
    /**
     * Shows the "在线(n)" online count, refreshed by the init, login and leave socket messages.
     */
    @BindView(R.id.tv_live_inline_nums)
    TextView tv_live_inline_nums;

    @BindView(R.id.video_HorizontalContainer)
    FrameLayout video_HorizontalContainer;
    /**
     * Right-side camera container, handed only to LiveController.
     */
    @BindView(R.id.video_HorizontalCameraContainer_R)
    FrameLayout video_HorizontalCameraContainer_R;

    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    @BindView(R.id.iv_talk_msg_send)
    TextView iv_talk_msg_send;

    /**
     * Character counter under the chat input. MsgContentTextWatcher keeps it as "n/100".
     */
    @BindView(R.id.tv_talk_limit_tip)
    TextView tv_talk_limit_tip;
    @BindView(R.id.iv_talk_video_allow_speak)
    ImageView iv_talk_video_allow_speak;
    @BindView(R.id.iv_talk_camera_status)
    ImageView iv_talk_camera_status;
    @BindView(R.id.ll_talk_video_raise_container)
    LinearLayout ll_talk_video_raise_container;
    @BindView(R.id.iv_talk_video_small_raise_hand)
    TextView iv_talk_video_small_raise_hand;

    @BindView(R.id.emoji_cursor)
    LinearLayout emoji_cursor;
    @BindView(R.id.emoji_viewpage)
    ViewPager emoji_viewpage;
    @BindView(R.id.iv_talk_msg_emjo)
    ImageView iv_talk_msg_emjo;
    @BindView(R.id.iv_talk_msg_picture)
    ImageView iv_talk_msg_picture;

    @BindView(R.id.ll_emoji)
    LinearLayout ll_emoji;

    /**
     * Bottom tool bar. onToggleWebrtc only ever shows it, and the fullscreen button only hides it.
     */
    @BindView(R.id.ll_live_bottom_tool_container)
    LinearLayout ll_live_bottom_tool_container;

    /**
     * Course start in milliseconds, read from the detail in initLiveStatus. Countdowns and live
     * play positions are measured from it.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Server clock minus device clock, in milliseconds, taken once in initLiveStatus.
     * getServicetTimeStamp adds it to the device clock.
     */
    private long d_ValueTimeStamp;
    /**
     * Seconds in the current study span. It is recomputed before each report.
     */
    private int liveStudyTime;
    /**
     * Server-time milliseconds at which the current study span began. It is reset on player start
     * and resume, and after each successful report, so each report covers only new time.
     */
    private long startLivePlayTimeMillis;
    /**
     * Log id returned by the study endpoint and sent back with the next report.
     */
    private int liveLogId;
    /**
     * Count of consecutive desktop stream errors. A successful status resets it to zero.
     */
    private int playFailureTimes;
    /**
     * Replay window bounds in server-time milliseconds, parsed by handle_playBack_Time. They stay
     * 0 until a limited window is parsed.
     */
    private long startBackTimeStamp = 0L;
    private long endBackTimeStamp = 0L;
    private LiveController liveController;
    private RecordingController recordingController;
    /**
     * limitAllowBack is set for a dated replay window (states 3 and 4). unLimitAllowBack is set
     * for replay without limit (state 5). Either one makes active_according_to_status swap the
     * live controller for a RecordingController.
     */
    private boolean limitAllowBack;
    private boolean unLimitAllowBack;
    /**
     * Holds the "already signed in" dialog so the delayed runnable can dismiss it after 2 seconds.
     */
    private ConfirmAlertDialog  checkAlertDialog;
    private int isFinishLive;
    /**
     * Created lazily on the first scale-button tap and bound to the liveController present at that
     * moment.
     */
    private PopowinVideoScaleManager popowinVideoScaleManager;
    private LivePlayerEventListener playerEventListener;
    /**
     * Created lazily by OnClickListener on the first speed tap and bound to recordingController.
     */
    private PopowinVideoSpeedManager speedManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sham_course);
        // Clears the inherited study-warning flag before any base-class logic can read it for this
        // screen.
        isShowStudyWarn = false;
        // Keeps the display awake while the activity's window is visible, so a long lesson does
        // not dim.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The course detail arrives serialized in the launching intent. Every later step reads
            // ids, URLs and timestamps from it.
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }

        // Without a detail nothing past binding runs: no controller, no socket link, no timers.
        // The screen stays empty.
        if (null!=mCourseDetailEntity){
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            // mMappingUrl joins the base URL with the relative source path from the detail. The
            // controllers' data sources are built from the same pair.
            mMappingUrl = AppConstant.getBaseUrl(this) +  mCourseDetailEntity.getData().getSourceUrl();
            liveHelper = new LiveHelper(this);
            initView();
            getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());
            initVideoMapping(this);
            initListeners();
            // Runs last because its success path calls contectLink, initLiveStatus and
            // active_according_to_status, which need the views, helper and listeners set up above.
            checkUserViewRight();
        }
    }

    /**
     * 检查权限
     */
    protected void checkUserViewRight() {
        // Queries the server for this user's right to view the course ware, sending the
        // course-ware and course ids. Its success path is the only place that starts the live or
        // replay flow.
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure the message is only logged and toasted. No controller is
                        // created and the state stays -1, so every lifecycle switch then does
                        // nothing.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

                        LLog.w("-- onSuccess --");
                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity rightEntity) {
                        // The response can arrive after the user has left. This guard keeps it
                        // from creating controllers or dialogs on a destroyed activity.
                        if (isDestroyed()) {
                            return;
                        }

                        LLog.w("rightEntity:   " + rightEntity);

                        // Only user type 1 without view right is blocked with a dialog. Any other
                        // type, or type 1 with right, continues into playback setup.
                        if ((rightEntity.getData().getUserType() == 1) && (!rightEntity.getData().isCheckViewRight())) {
                            AlertDialogManager.showCheckUserViewRightIOSDiaglog(ShamCourseActivity.this);
                        } else {
                            // Order matters: initLiveStatus creates liveController and sets
                            // live_state_current before active_according_to_status branches on
                            // that state.
                            contectLink();
                            initLiveStatus();
                            active_according_to_status();
                        }

                        LLog.w("-- onSuccess --");
                    }

                });
    }

    /**
     * Returns the position cached by the last getplayEnd call, so it is only current after
     * getplayEnd has run.
     */
    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    /**
     * Returns the play position in seconds and caches it in lastPlayTimes. In states below 3 it is
     * the server-time offset from course start, for example 90 when the server is 90 s past start.
     * In replay it is the player position divided by 1000. Without a recording controller it
     * returns 0.
     */
    @Override
    protected int getplayEnd() {
        if (live_state_current < 3) {
            lastPlayTimes = (int) getCurrentTime();
            LLog.w("lastPlayTimes:  " + lastPlayTimes);
            return lastPlayTimes;
        } else {
            if (recordingController != null) {
                lastPlayTimes = recordingController.mAssist.getCurrentPosition() / 1000;
                LLog.w("lastPlayTimes:  " + lastPlayTimes);
                return lastPlayTimes;
            }
        }
        return 0;
    }

    /**
     * Applies live_state_current to the controllers and timers. It runs after the right check,
     * when the start countdown reaches zero, when the replay end countdown expires, and after a
     * refetched detail. Each branch either starts playback or arms a one-second countdown message.
     */
    private void active_according_to_status() {
        // Refreshes the collected flag on every state change, so the collect icon of whichever
        // controller now exists is set.
        getCollectCourseWareList();

        LLog.w("live_state_current:  " + live_state_current);
        // Before start, a handler tick every second (case 517) shows the remaining time. When that
        // tick sees the start passed, it switches to state 1 and calls back here.
        if (live_state_current == 0) {
            mHandler.sendEmptyMessageDelayed(517, 1000);
        } else if (live_state_current == 1) {

            // Clears any status overlay, starts the live stream and shows the mapping button.
            liveController.handleStatus(false, -1, "");
            liveController.play();
            liveController.getMapping().setOnClickListener(new ClingOnClickListener(liveController));
            liveController.getMapping().setVisibility(View.VISIBLE);

            // The attend message is delayed by a random whole number of seconds from 0 to 29.
            int random = (int) (Math.random() * 30);
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, random * 1000);
        } else {

            // In every state other than 0 and 1, live playback is paused and its event listener is
            // detached. The detach stops live start, pause and completion events from driving the
            // study report loop.
            if (liveController != null) {
                mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                liveController.pause();
                if (playerEventListener != null) {
                    playerEventListener = null;
                }
                liveController.setOnPlayerEventListener(null);
            }

            // Replay needs a RecordingController in the vertical container. The live controller is
            // destroyed first so both players never hold the container at once. The try keeps an
            // exception from destroy from stopping the setup.
            if ((limitAllowBack) || (unLimitAllowBack)) {

                try {
                    if (liveController != null) {
                        liveController.destroy();
                        liveController = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ll_live_VerticalContainer.setVisibility(View.VISIBLE);
                ll_live_HorizontalContainer.setVisibility(View.GONE);

                // The null check keeps repeat calls, such as after a refetched detail, from
                // building a second recording controller.
                if (recordingController == null) {
                    // The third argument tells the controller whether the device is in landscape
                    // right now.
                    recordingController = new RecordingController(video_VerticalContainer, null, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, this, this);
                    recordingController.init();
                    recordingController.getMapping().setOnClickListener(new ClingOnClickListener(recordingController));
                    recordingController.setOnSpeedListener(new OnClickListener());

                    LLog.w("设置拖动监听");
                    if (recordingController.mControllerCover != null) {
                        LLog.w("设置拖动监听");
                        // Seek-bar drag start is reported to SeekBarTouchListener only when the
                        // controller has a cover to hook into.
                        recordingController.mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
                    }

                    recordingController.setOnPlayerEventListener(new PlayerEventListener(true));
                    // A controller built while already in landscape would otherwise keep its
                    // portrait layout until the next rotation, so it is told to re-layout right
                    // away.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        LLog.w("横屏");
                        recordingController.configurationChanged();

                    } else {
                        LLog.w("竖屏");
                    }
                }

            }

            // State 3: the replay window has not opened yet. A per-second tick (case 519) counts
            // down to startBackTimeStamp and then refetches the detail.
            if (live_state_current == 3) {

                if (liveController != null) {
                    liveController.pause();
                }

                // The remaining milliseconds are only logged here. The 519 handler recomputes them
                // each tick.
                long l = startBackTimeStamp - getServicetTimeStamp();
                LLog.w("开启未到回放计时器:  " + (l));
                mHandler.sendEmptyMessageDelayed(519, 1000);

            } else {

                // States 4, 5 and 6 cancel any pending study report left from the live phase.
                mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);

                // handle_playBack_Time sets states 4 and 5 only together with limitAllowBack or
                // unLimitAllowBack, so recordingController was created above when either is
                // reached.
                if (live_state_current == 4) {
                    // State 4 is a dated window. A per-second tick (case 520) watches
                    // endBackTimeStamp and moves to state 6 once it passes, while the replay of
                    // the source URL starts.
                    mHandler.sendEmptyMessageDelayed(520, 1000);
                    recordingController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                    recordingController.play();

                    recordingController.getMapping().setVisibility(View.VISIBLE);
                } else if (live_state_current == 5) {
                    recordingController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                    recordingController.play();
                    recordingController.getMapping().setVisibility(View.VISIBLE);
                } else {
                    LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                    // State 6 shows the formatted course end time over whichever controller exists
                    // and hides its mapping button. The recording controller is preferred when
                    // both are set.
                    if (live_state_current == 6) {
                        LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                        if (recordingController != null) {
                            LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                            String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                            LLog.w("s:  " + s);
                            recordingController.pause();
                            recordingController.handleStatus(true, 1, "本课程已于" + s + "结束");
                            recordingController.getMapping().setVisibility(View.GONE);
                        } else if (liveController != null) {
                            LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                            String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                            LLog.w("s:  " + s);
                            liveController.pause();
                            liveController.handleStatus(true, 1, "本课程已于" + s + "结束");
                            liveController.getMapping().setVisibility(View.GONE);
                        }

                    }
                }
            }
        }

    }


    /**
     * 打点接口
     */
    public synchronized void stopStudyLiveNew() {

        // The span length is server time minus span start, in seconds. Spans of 5 s or less are
        // not reported at all.
        liveStudyTime = (int) (getServicetTimeStamp() - startLivePlayTimeMillis) / 1000;
        if (liveStudyTime <= 5) {
            return;
        }

        // playStart is the position where this span began: the current position minus the span
        // length. For example, playEnd 600 with studyTime 120 gives playStart 480.
        int i = getplayEnd() - liveStudyTime;
        // The feedback questionnaire is queried once per activity. The flag is set only if the
        // query does not throw, so a failed attempt is retried on the next report.
        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Outside the live state this call sends nothing and only arms the next report 10 to 30
        // seconds later.
        if (live_state_current != 1){
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
            double playBackIntervalTimes = (Math.random() * 20 + 10) * 1000;
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) playBackIntervalTimes);
            return;
        }

        // The same identifiers go both in the query string and in the JSON body. The body adds the
        // current time, log id and span bounds in seconds.
        String params = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + i + "&studyTime=" + liveStudyTime;
        EasyHttp.post("/api/course/studyNew" + params)
                .json("courseWareId", cwid)
                .json("currentTime", (getCurrentTime()))
                .json("logId", liveLogId)
                .json("studyTime", liveStudyTime)
                .json("speed", 1)
                .json("inLive", true)
                .json("gmtStart", (startLivePlayTimeMillis / 1000))
                .json("gmtEnd", (getServicetTimeStamp() / 1000))
                .json("playStart", i)
                .json("playEnd", getplayEnd())

                .headers( "client_type","3")
                .headers( "resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")
                .execute(new SimpleCallBack<CheckLoginEntity>() {
                    // Failures are ignored in this final report. Unlike studyLiveNew, no retry is
                    // scheduled.
                    @Override
                    public void onError(ApiException e) {
                        switch (e.getCode()) {
                            default:
                                break;
                        }
                    }

                    // The returned id becomes the log id for the next report, and the span
                    // restarts at the current server time.
                    @Override
                    public void onSuccess(CheckLoginEntity checkLoginEntity) {
                        liveLogId = checkLoginEntity.getData();
                        startLivePlayTimeMillis = getServicetTimeStamp();

                    }

                });
    }

    /**
     * Called by the speed popup after a new rate is picked. It stores the rate in the inherited
     * speed_rate field.
     */
    @Override
    public void onToggleSpeed(double speed_rate) {
        this.speed_rate = speed_rate;
    }

    /**
     * Sets live_state_current from the course and replay times and creates the live controller.
     * The -1 guard makes it run only once. Later state changes come from handler ticks and
     * getEndCourseWareDetail.
     */
    private void initLiveStatus() {

        if (live_state_current != -1)
        {
            return;
        }
        startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        // Offset example: the detail stamps the server time as 1,000,500 while the device reads
        // 1,000,000, giving 500. When the device later reads 1,002,000, getServicetTimeStamp
        // returns 1,002,500.
        d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();

        LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
        LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
        LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());

        // The live controller is created even when the course has already ended. In that case
        // active_according_to_status pauses it and either destroys it for replay or shows the end
        // message on it.
        liveController = new LiveController(video_VerticalContainer, video_HorizontalContainer, video_HorizontalCameraContainer_R, this, this, this);
        liveController.init();

        liveController.setDataSource(AppConstant.getBaseUrl(this) +  mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
        liveController.setLiveCameraPositionToggleListener(this);

        // This listener feeds live start, pause and completion events into the study report loop.
        playerEventListener = new LivePlayerEventListener(true);
        liveController.setOnPlayerEventListener(playerEventListener);

        // Past the end, the state comes from the replay settings. Otherwise it is 0 or 1, with
        // both bounds inclusive for live.
        if (getServicetTimeStamp() > endTimeStamp) {
            handle_playBack_Time();
        } else {

            // sign_counter is also incremented by the socket "init" message. checkSign proceeds
            // only at a count of 2, so the sign-in dialog waits until both this and the chat init
            // have happened, in either order.
            sign_counter++;
            checkSign();

            if ((getServicetTimeStamp() >= startTimeStamp) && (getServicetTimeStamp() <= endTimeStamp)) {
                live_state_current = 1;
            } else {
                if (getServicetTimeStamp() < startTimeStamp) {
                    live_state_current = 0;
                }
            }
        }

    }

    /**
     * Parses allowBackView into a replay state. Empty means no replay (6). A value without a comma
     * means unlimited replay (5). A value with a comma is read as a start and end pair, and the
     * current server time places the state at 3 before the window, 4 inside it, or 6 after it.
     */
    private void handle_playBack_Time() {
        String allowBackTimes = mCourseDetailEntity.getData().getAllowBackView();

        if (TextUtils.isEmpty(allowBackTimes)) {
            live_state_current = 6;
            return;
        }

        // Every branch below that does not reassign the state leaves it at 6.
        live_state_current = 6;
        LLog.w("--allowBackTimes  " + allowBackTimes);

        if (!TextUtils.isEmpty(allowBackTimes)) {

            if (allowBackTimes.contains(",")) {

                // String.split drops trailing empty parts, so "a," gives one element, which is
                // padded with an empty end. A lone "," gives zero elements, which counts as
                // unlimited replay.
                String[] backTimeStamps = allowBackTimes.split(",");
                if (backTimeStamps.length == 1) {
                    backTimeStamps = new String[]{backTimeStamps[0], ""};
                }
                LLog.w("--backTimeStamps  " + backTimeStamps.length);

                if (backTimeStamps.length == 0) {

                    unLimitAllowBack = true;
                    live_state_current = 5;

                } else {

                    if (backTimeStamps[0] != null) {
                        // Bracket and quote characters are stripped, so an input shaped like
                        // ["A","B"] yields A and B, which StringUtils.dateToStamp then converts.
                        backTimeStamps[0] = backTimeStamps[0].replace("[", "").replace("\"", "").trim();
                        if (TextUtils.isEmpty(backTimeStamps[0])) {
                            // An empty start falls back to the course start.
                            startBackTimeStamp = startTimeStamp;
                        } else {
                            startBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[0]);
                        }
                    }

                    if (backTimeStamps[1] != null) {
                        backTimeStamps[1] = backTimeStamps[1].replace("]", "").replace("\"", "").trim();
                        if (TextUtils.isEmpty(backTimeStamps[1])) {
                            // An empty end becomes 1.2 times the course start stamp. For example,
                            // a start of 1000 gives 1200.
                            endBackTimeStamp = (long) (startTimeStamp * 1.20d);
                        } else {
                            endBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[1]);
                        }
                    }

                    LLog.w("getServicetTimeStamp(): " + getServicetTimeStamp());

                    // Before the window the state is 3 with limitAllowBack set, so
                    // active_according_to_status still builds the recording controller and shows
                    // the countdown over it.
                    if (getServicetTimeStamp() < startBackTimeStamp) {
                        live_state_current = 3;
                        limitAllowBack = true;
                    } else {
                        if (getServicetTimeStamp() > endBackTimeStamp) {
                            live_state_current = 6;
                        } else {
                            limitAllowBack = true;
                            live_state_current = 4;
                        }
                    }

                }

            } else {

                unLimitAllowBack = true;
                live_state_current = 5;

            }

        }


    }

    /**
     * Both controllers get the new configuration first. The layout swap then follows
     * liveController.isLandScape, so once the live controller has been destroyed for replay the
     * portrait root is always shown.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (live_state_current) {
            // Before the state is known there is no controller to notify.
            case -1:
                break;
            case 0:
            case 1:
            case 3:
                if (liveController != null) {
                    liveController.configurationChanged(newConfig);
                }

                if (recordingController != null) {
                    recordingController.configurationChanged(newConfig);
                }

                if ((liveController != null) && (liveController.isLandScape())) {
                    ll_live_VerticalContainer.setVisibility(View.GONE);
                    ll_live_HorizontalContainer.setVisibility(View.VISIBLE);

                    // The chat fragment is detached from its current parent before it is attached
                    // to the landscape talk container, so it never sits in two parents.
                    if (vpGroupchatFragment != null) {
                        vpGroupchatFragment.detachSuperContainer();
                        vpGroupchatFragment.attachContainer(ll_live_HorizontalTalksContainer);
                    }
                } else {
                    ll_live_VerticalContainer.setVisibility(View.VISIBLE);
                    ll_live_HorizontalContainer.setVisibility(View.GONE);

                    if (vpGroupchatFragment != null) {
                        vpGroupchatFragment.detachSuperContainer();
                        // The no-argument attach puts the chat back in its default container.
                        vpGroupchatFragment.attachContainer();
                    }
                }
                break;
            // Replay-only states touch just the recording controller and leave the layout roots as
            // they are.
            case 4:
            case 5:
                if (recordingController != null) {
                    recordingController.configurationChanged(newConfig);
                }
                break;
            case 6:
                if (recordingController != null) {
                    recordingController.configurationChanged(newConfig);
                }
                if (liveController != null) {
                    liveController.configurationChanged(newConfig);
                }

                if ((liveController != null) && (liveController.isLandScape())) {
                    ll_live_VerticalContainer.setVisibility(View.GONE);
                    ll_live_HorizontalContainer.setVisibility(View.VISIBLE);

                    if (vpGroupchatFragment != null) {
                        vpGroupchatFragment.detachSuperContainer();
                        vpGroupchatFragment.attachContainer(ll_live_HorizontalTalksContainer);
                    }
                } else {
                    ll_live_VerticalContainer.setVisibility(View.VISIBLE);
                    ll_live_HorizontalContainer.setVisibility(View.GONE);

                    if (vpGroupchatFragment != null) {
                        vpGroupchatFragment.detachSuperContainer();
                        vpGroupchatFragment.attachContainer();
                    }
                }
                break;
            default:
                break;
        }

    }


    /**
     * Re-arms whichever countdown belongs to the state. A duplicate message is harmless, because
     * each handler case removes pending copies of its own message before it posts the next one. On
     * the first resume after onCreate the state is still -1, so nothing is armed.
     */
    @Override
    protected void onResume() {
        super.onResume();

        switch (live_state_current) {
            case -1:
                break;
            case 0:
                mHandler.sendEmptyMessageDelayed(517, 1000);
                break;
            case 3:
                mHandler.sendEmptyMessageDelayed(519, 1000);
                break;
            case 4:
                mHandler.sendEmptyMessageDelayed(520, 1000);
                // While diviceDialog is open, replay is left paused. In state 4 the end countdown
                // is still re-armed.
                if ((diviceDialog != null) && (diviceDialog.isShowing())) {
                    return;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }
                break;
            case 5:

                if ((diviceDialog != null) && (diviceDialog.isShowing())) {
                    return;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }
                break;
        }
    }

    /**
     * In live states this is whole seconds from course start in server time. For example, a server
     * time 125,400 ms past start gives 125. Replay states read the player position, and anything
     * else is 0.
     */
    @Override
    public long getCurrentTime() {
        if (live_state_current < 3) {
            return (getServicetTimeStamp() - startTimeStamp) / 1000l;
        } else {
            if ((recordingController != null) && (recordingController.mAssist != null)) {
                return recordingController.mAssist.getCurrentPosition() / 1000;
            }
        }

        return 0;
    }

    /**
     * Only replay pauses when the activity pauses. The live stream keeps playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        switch (live_state_current) {
            case 4:
            case 5:
                if (recordingController != null) {
                    recordingController.pause();
                }
                break;
        }
    }

    /**
     * Each controller may consume the back press, the live one first. The activity finishes only
     * when neither does.
     */
    @Override
    public void onBackPressed() {

        if (liveController != null) {
            boolean backPressed = liveController.backPressed();
            if (backPressed) {
                return;
            }

        }

        if (recordingController != null) {
            boolean backPressed = recordingController.backPressed();
            if (backPressed) {
                return;
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {

        LLog.w("live_state_current:  " + live_state_current + "  studyTime:  " + studyTime);

        // removeCallbacksAndMessages(null) clears every pending message and runnable on mHandler,
        // which stops the countdowns, the study reports and the delayed send-button re-enable.
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
        mHandler.removeCallbacksAndMessages(null);
        // Both controllers are released in a try, so an exception during destroy cannot skip
        // super.onDestroy.
        try {
            if (recordingController != null) {
                recordingController.destroy();
                recordingController = null;
            }
            if (liveController != null) {
                liveController.destroy();
                liveController = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Toggles the landscape right panel and its divider as a pair, so their visibility always
     * matches.
     */
    @Override
    public void onToggleCamera() {
        if (getViewVisibility(ll_live_HorizontalRightContainer)) {
            ll_live_HorizontalRightContainer.setVisibility(View.GONE);
            line_diver.setVisibility(View.GONE);
        } else {
            ll_live_HorizontalRightContainer.setVisibility(View.VISIBLE);
            line_diver.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats a null view as not visible, so callers never dereference a missing view.
     */
    private boolean getViewVisibility(View view) {
        return (view != null) && (view.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onToggleWebrtc() {
        // The bottom tool bar is only made visible here, never hidden. The fullscreen button hides
        // it.
        if (!getViewVisibility(ll_live_bottom_tool_container)) {
            ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onDesktopStatus(boolean error) {
        LLog.w("error:  " + error);
            if (error) {
                playFailureTimes++;
            }else {
                playFailureTimes = 0;
                // seekTime is the server-time offset from course start in milliseconds. When the
                // player reports no duration, or an offset beyond it, playback pauses instead of
                // seeking.
                int seekTime = (int) (getServicetTimeStamp() - startTimeStamp);
                LLog.w("seekTime:  " + seekTime);
                if (liveController == null) {
                    return;
                }
                int duration = liveController.getDuration();
                if ((duration == 0) || (seekTime > duration)) {
                    liveController.pause();
                }else{
                        liveController.seekTo(seekTime);
                }
            }

            // After five or more consecutive errors, and only once server time is more than 30
            // minutes (1,800,000 ms) past the course end, the detail is refetched so the replay
            // state can be recomputed.
            if (playFailureTimes >=5){
                if(getServicetTimeStamp() > endTimeStamp + 30*60*1000){
                    getEndCourseWareDetail();
                }
            }
    }


    /**
     * Replaces the course detail with a fresh copy, then recomputes the replay state and applies
     * it. startTimeStamp and endTimeStamp are not refreshed here, so the replay window still uses
     * the values from initLiveStatus. Errors are only logged and leave the state as it was.
     */
    private void getEndCourseWareDetail() {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", "" + cwid)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity courseDetailEntity) {
                        mCourseDetailEntity = courseDetailEntity;
                        handle_playBack_Time();
                        active_according_to_status();
                    }

                });
    }


    /**
     * Dispatches on the clicked view's id. Ids without a case below fall through the switch with
     * no effect.
     */
    @OnClick({2131428237, 2131428242, 2131427997, 2131427996, 2131428240, 2131428285, 2131428286, 2131428290, 2131428282, 2131428287, 2131427930, 2131428406, 2131428442})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.et_talk_msg_content:

                // Tapping the chat input closes the emoji panel.
                ll_emoji.setVisibility(View.GONE);
                break;
            case R.id.fl_live_homeWork_button:
                Configuration cf = getResources().getConfiguration();
                Bundle dbundle = new Bundle();
                // Both attachment and homework dialogs receive the current orientation under
                // intOrientation and the course-ware id under cwid.
                dbundle.putInt("intOrientation", cf.orientation);
                dbundle.putSerializable("cwid", cwid);
                AppTools.startForwardActivity(this, LiveDialogExamsActivity.class, dbundle, false);
                break;

            case R.id.fl_live_homeWork_enclosure_button:
                Configuration cfs = getResources().getConfiguration();
                Bundle filedbundle = new Bundle();
                filedbundle.putInt("intOrientation", cfs.orientation);
                filedbundle.putInt("cwid", cwid);
                AppTools.startForwardActivity(this, LiveDialogAttachmentActivity.class, filedbundle, false);
                break;

            case R.id.iv_live_video_fullscree:


                // Hides the landscape side panel with its divider and the bottom tool bar, leaving
                // more room for video.
                if (getViewVisibility(ll_live_HorizontalRightContainer)) {
                    ll_live_HorizontalRightContainer.setVisibility(View.GONE);
                    line_diver.setVisibility(View.GONE);
                }

                if (getViewVisibility(ll_live_bottom_tool_container)) {
                    ll_live_bottom_tool_container.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_live_video_hor_sign:

                // Sign-in applies only after chat init and only to users whose group id is "6".
                // Other users get no response.
                if (talkInitEntity == null) {
                    return;
                }

                if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                    return;
                }

                // This compares the server time captured when the detail was fetched with the
                // course end, not the current time.
                if (mCourseDetailEntity.getData().getTimeStamp() > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
                    AlertDialogManager.showCheckFailDiaglog(this, "确定", "直播已结束", mWebSocket, false);
                    return;
                }

                if (!is_PutCheckin) {
                    AlertDialogManager.showCheckFailDiaglog(this, "确定", "教师还未开始点名", mWebSocket, false);
                    return;
                }

                // An already signed-in user sees a confirmation that closes itself after 2000 ms.
                // Anyone else gets the sign-in dialog.
                if (is_Checkin) {
                    checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(this, "已签到", "开始点名", mWebSocket, false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (checkAlertDialog != null) {
                                checkAlertDialog.dismiss();
                            }
                        }
                    }, 2000);
                } else {
                    AlertDialogManager.showCheckDiaglog(this, talkInitEntity, mWebSocket, "签到", "开始点名");
                }
                break;
            case R.id.iv_live_video_switch:

                // The scale popup needs the live controller, so it is unavailable once replay has
                // destroyed it.
                if (liveController != null) {
                    if (popowinVideoScaleManager == null) {
                        popowinVideoScaleManager = new PopowinVideoScaleManager(liveController, this);
                    }
                    popowinVideoScaleManager.createpopupView(this, view);
                }
                break;
            case R.id.iv_talk_msg_emjo:
                // The same four guards, in the same order, protect both emoji and picture sending:
                // chat not initialised, chat muted by an admin, user blacklisted, and disconnected
                // by the server. The first guard that matches shows its toast and stops.
                if ((talkInitEntity == null) || (mWebSocket == null)) {
                    Toast.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
                    return;
                }

                if (bool_isGag) {
                    Toast.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
                    return;
                }

                if (bool_InblackList) {
                    Toast.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
                    return;
                }

                if (be_Force_Godown) {
                    Toast.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
                    return;
                }

                // The keyboard is hidden before the emoji panel toggles, so the two never show at
                // once.
                if (et_talk_msg_content.hasFocus()) {
                    KeyBoardUtils.hideKeyboardAndEmoji(this);
                }

                // Opening the panel focuses the input so emoji go into it. Closing the panel
                // clears focus.
                if (ll_emoji.getVisibility() == View.GONE) {
                    ll_emoji.setVisibility(View.VISIBLE);
                    et_talk_msg_content.setFocusable(true);
                    et_talk_msg_content.setFocusableInTouchMode(true);
                    et_talk_msg_content.requestFocus();
                } else {
                    et_talk_msg_content.clearFocus();
                    ll_emoji.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_talk_msg_picture:

                if ((talkInitEntity == null) || (mWebSocket == null)) {
                    Toast.makeText(this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
                    return;
                }

                if (bool_isGag) {
                    Toast.makeText(this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
                    return;
                }

                if (bool_InblackList) {
                    Toast.makeText(this, "您已被助教禁言", Toast.LENGTH_LONG).show();
                    return;
                }

                if (be_Force_Godown) {
                    Toast.makeText(this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
                    return;
                }

                requestAlbums();

                break;
            case R.id.iv_talk_msg_send:

                String msg = et_talk_msg_content.getText().toString();
                // A text of exactly 100 characters that contains "[" is cut before its last "[".
                // For example, a text ending in "abc[xy" keeps everything up to "abc".
                if ((msg.length() == 100) && (msg.contains("["))) {
                    msg = msg.substring(0, msg.lastIndexOf("["));
                }

                // The send button is disabled for 5 seconds before the message goes out, which
                // throttles repeat sends.
                banSendMessage();
                sendChartMsg(msg);

                et_talk_msg_content.setText("");

                ll_emoji.setVisibility(View.GONE);
                break;
            case R.id.ll_talk_video_raise_container:

                // While the user is talking, the button offers to close the camera. Otherwise it
                // sends a {"type":"raise"} socket message when raising is allowed, or appends a
                // local "close_raise" notice to the chat list.
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                } else {
                    if (bool_allowRaise) {
                        LLog.w("--------------------------------");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "raise");
                            if (mWebSocket != null) {
                                mWebSocket.send(jsonObject.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        TalkMsgEntity entity = new TalkMsgEntity();
                        entity.setType("close_raise");
                        entity.setContent("举手功能已关闭");
                        if (vpGroupchatFragment != null) {
                            vpGroupchatFragment.talkmodelManager.msgEntities.add(entity);
                            vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                        }
                    }
                }

                break;

        }
    }

    /**
     * Shows the sign-in dialog once both triggers have run, but only while the course has not
     * ended, chat is initialised, and the user's group id is "6". It also records whether the room
     * has sign-in open and whether this user already signed in.
     */
    private void checkSign() {

        if (sign_counter < 2) {
            return;
        }

        if (mCourseDetailEntity.getData().getTimeStamp() > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
            return;
        }

        if (talkInitEntity == null) {
            return;
        }

        if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {
            return;
        }

        // With room sign-in open, a user who has not signed in gets the dialog, and a user who has
        // gets is_Checkin set. With sign-in closed, is_PutCheckin is cleared so the button reports
        // that the teacher has not started.
        if (talkInitEntity.getRoom_config().isCheckin()) {
            is_PutCheckin = true;
            if (!talkInitEntity.isIs_checkin()) {
                AlertDialogManager.showCheckDiaglog(this, talkInitEntity, mWebSocket, "签到", "开始点名");
            } else {
                is_Checkin = true;
            }
        } else {
            is_PutCheckin = false;
        }
    }


    @Override
    protected void initView() {
        super.initView();
        et_talk_msg_content.addTextChangedListener(new MsgContentTextWatcher());
        // Any IME action sends the input text, throttles both this screen's and the chat
        // fragment's send buttons, clears the input and hides the keyboard. It returns true so the
        // editor does not also run its default action.
        et_talk_msg_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String msg = et_talk_msg_content.getText().toString();

                if (vpGroupchatFragment != null) {
                    vpGroupchatFragment.banSendMessage();
                }
                banSendMessage();
                sendChartMsg(msg);

                et_talk_msg_content.setText("");

                if (et_talk_msg_content.hasFocus()) {
                    KeyBoardUtils.hideKeyboardAndEmoji(ShamCourseActivity.this);
                }

                return true;
            }
        });
    }


    /**
     * Receives every message the inherited handler dispatches. Each countdown case first removes
     * its own pending copies, so only one tick chain per message exists at any time.
     */
    @Override
    protected void sHandleMessage(int what) {

        switch (what) {
            // 开课倒计时
            case 517:
                mHandler.removeMessages(517);
                // Start countdown: while time remains, the formatted remaining time is shown on
                // the live controller and the tick re-posts itself. Once the start passes, the
                // state becomes 1 and active_according_to_status starts playback.
                long l = startTimeStamp - getServicetTimeStamp();
                if (l >= 0) {
                    LLog.w("剩余时间  " + l);
                    String surplussTime = StringUtils.getSurplussTime(l);
                    liveController.handleStatus(true, -1, surplussTime);
                    mHandler.sendEmptyMessageDelayed(517, 1000);
                } else {
                    live_state_current = 1;
                    liveController.handleStatus(false, -1, "");
                    active_according_to_status();
                }

                break;
            // 定时打点
            case MSG_STUDY_ADD_LIVE_RECORD:
                mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                // A periodic study report. studyLiveNew schedules the next one itself.
                studyLiveNew();
                break;
            // 回放开始倒计时
            case 519:
                mHandler.removeMessages(519);
                // Replay-open countdown: shows the remaining time on both controllers. At zero the
                // overlays are cleared and the detail is refetched. The refetch runs
                // handle_playBack_Time, which overwrites the provisional state 4 set here.
                long l1 = startBackTimeStamp - getServicetTimeStamp();
                if (l1 >= 0) {
                    String surplussTime = StringUtils.getSurplussTime(l1);
                    if (liveController != null) {
                        liveController.handleStatus(true, 2, surplussTime);
                    }

                    if (recordingController != null) {
                        recordingController.handleStatus(true, 2, surplussTime);
                    }

                    mHandler.sendEmptyMessageDelayed(519, 1000);
                } else {
                    live_state_current = 4;

                    if (liveController != null) {
                        liveController.handleStatus(false, 2, "");
                    }

                    if (recordingController != null) {
                        recordingController.handleStatus(false, 2, "");
                    }

                    getEndCourseWareDetail();
                }
                break;
            // 回放结束倒计时
            case 520:

                mHandler.removeMessages(520);
                // Replay-end countdown: when endBackTimeStamp passes, the state becomes 6 and the
                // end message is shown.
                long l2 = endBackTimeStamp - getServicetTimeStamp();
                if (l2 >= 0) {
                    LLog.w("剩余时间  " + l2);
                    mHandler.sendEmptyMessageDelayed(520, 1000);
                } else {
                    live_state_current = 6;
                    active_according_to_status();
                }
                break;
        }
    }


    /**
     * 定时打点，并安排下一次打点
     */
    public synchronized void studyLiveNew() {

        liveStudyTime = (int) (getServicetTimeStamp() - startLivePlayTimeMillis) / 1000;
        if (liveStudyTime <= 5) {
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
            // (Math.random() * 90 + 130) * 1000 lies between 130,000 and just under 220,000 ms.
            double intervalTimes = (Math.random() * 90 + 130) * 1000;
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) intervalTimes);
            return;
        }

        int i = getplayEnd() - liveStudyTime;
        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (live_state_current != 1){
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
            // In replay states no report is sent, and the loop only keeps itself alive at 90,000
            // to 220,000 ms.
            double playBackIntervalTimes = (Math.random() * 130 + 90) * 1000;
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) playBackIntervalTimes);
            return;
        }

        String params = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + i + "&studyTime=" + liveStudyTime;
        EasyHttp.post("/api/course/studyNew" + params)
                .json("courseWareId", cwid)
                .json("currentTime", (getCurrentTime()))
                .json("logId", liveLogId)
                .json("studyTime", liveStudyTime)
                .json("speed", 1)
                .json("inLive", true)
                .json("gmtStart", (startLivePlayTimeMillis / 1000))
                .json("gmtEnd", (getServicetTimeStamp() / 1000))
                .json("playStart", i)
                .json("playEnd", getplayEnd())

                .headers( "client_type","3")
                .headers( "resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")
                .execute(new SimpleCallBack<CheckLoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A 401 error ends the loop, because nothing is rescheduled. Any other
                        // error retries 10 to 30 seconds later.
                        if (e.getCode() != 401) {
                            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                            double retryIntervalTimes = (Math.random() * 20 + 10) * 1000;
                            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) retryIntervalTimes);
                        }
                    }

                    @Override
                    public void onSuccess(CheckLoginEntity checkLoginEntity) {
                        // The returned log id links the next report to this one, and the span
                        // restarts at the current server time.
                        liveLogId = checkLoginEntity.getData();
                        startLivePlayTimeMillis = getServicetTimeStamp();
                        double nextIntervalTimes = (Math.random() * 90 + 130) * 1000;
                        mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) nextIntervalTimes);
                    }

                });
    }


    /**
     * Handles chat socket events passed up by the base class. Only the init, login, leave and
     * classover events change anything here. The rest are received and ignored.
     */
    @SuppressLint("DefaultLocale")
    @Override
    protected void onGetMessage(String msg, Object response) {

        switch (msg) {
            case "groupMsg":
                break;
            case "init":
                // Chat init shows the online count, counts as the second sign-in trigger, creates
                // the emoji widget when the chat fragment exists, and posts the course detail to
                // the summary and answer subscribers.
                tv_live_inline_nums.setText(String.format("在线(%d)", talkInitEntity.getOnline_count()));

                sign_counter++;
                if (vpGroupchatFragment != null) {
                    emojiWidget = new EmojiWidget(ll_live_HorizontalRightContainer, this, 193, mHandler, et_talk_msg_content);
                }
                checkSign();

                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
                break;
            case "login":
                TalkLoginsEntity loginsEntity = (TalkLoginsEntity) response;
                tv_live_inline_nums.setText(String.format("在线(%d)", loginsEntity.getOnline_count()));
                break;
            case "checkin":
                break;
            case "startcheckin":
                break;
            case "recheckin":
                break;
            case "set_notice":
                break;
            case "repeat_login":
                break;
            case "take_off":
                break;
            case "gag":
                break;
            case "allow_raise":
                break;
            case "add_black_list":
                break;
            case "del_black_list":
                break;
            case "leave":
                TalkLeaveEntity leaveEntity = (TalkLeaveEntity) response;
                tv_live_inline_nums.setText(String.format("在线(%d)", leaveEntity.getOnline_count()));
                break;
            case "pushattachment":
                break;
            case "unpushattachment":
                break;
            case "classover":
                // A class-over notice refetches the detail only when server time is already past
                // the course end, which is what lets handle_playBack_Time choose a replay state.
                if (getServicetTimeStamp() > endTimeStamp) {
                    getEndCourseWareDetail();
                }
                break;
            case "chatlist":
                break;
            case "raise":
                break;
        }

    }

    /**
     * Device time shifted by the offset captured in initLiveStatus. Until that runs the offset is
     * 0 and this returns plain device time.
     */
    @Override
    public long getServicetTimeStamp() {
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择图片返回
                case 23:
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (resultPaths.size() != 0) {
                        compressWithLs(resultPaths);
                    }
                    break;
            }
        }
    }


    /**
     * 压缩图片
     */
    @Override
    public void compressWithLs(List<String> paths) {
        // Luban compresses each picked image into the helper's photo directory and skips files
        // under 50 KB. onSuccess runs once per output file, and each file is uploaded and sent as
        // its own chat message.
        Luban.with(this)
                .load(paths)
                .ignoreBy(50)
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                        // 压缩开始前调用，可以在方法内启动 loading UI
                    }

                    @Override
                    public void onSuccess(File file) {

                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());
                        // 压缩成功后调用，返回压缩后的图片文件
                        postImageFile(file);

                    }

                    // A compression failure only shows a toast. Nothing is uploaded for that
                    // image.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Toast.makeText(ShamCourseActivity.this, "图片发送失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }


    /**
     * Pauses the replay player directly when the activity stops, in addition to the pause in
     * onPause.
     */
    @Override
    protected void onStop() {
        super.onStop();

        switch (live_state_current) {
            case 4:
            case 5:
                if (recordingController != null) {
                    if (recordingController.mAssist != null) {
                        recordingController.mAssist.pause();
                    }
                }
                break;
        }


    }

    /**
     * 上传图片
     */
    private void postImageFile(File file) {
        // Uploads the compressed file as a chat image. The local file is deleted whether the
        // upload succeeds or fails.
        EasyHttp.post("/api/common/upload")
                .params("busType", "chat_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<String>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.w("onError: " + e.getMessage());
                        FileUtils.deleteDirWihtFile(file);
                    }

                    @Override
                    public void onSuccess(String s) {
                        LLog.w("response: " + s);
                        FileUtils.deleteDirWihtFile(file);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // The uploaded image's sourcePath is wrapped as img[...] and sent
                            // through the normal chat path, throttled like a typed message. A
                            // response without sourcePath throws JSONException and nothing is
                            // sent.
                            String sourcePath = jsonObject.getString("sourcePath");
                            String showur = "img[" + sourcePath + "]";
                            LLog.w("    --showur: " + showur);
                            if (vpGroupchatFragment != null) {
                                vpGroupchatFragment.banSendMessage();
                            }
                            banSendMessage();
                            sendChartMsg(showur);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private class MsgContentTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        /**
         * Recomputes the counter after every edit: the colour is reset first, then the accent
         * colour is applied only when the text exceeds 100 characters. An empty input shows
         * "0/100".
         */
        @Override
        public void afterTextChanged(Editable editable) {
            String s = et_talk_msg_content.getText().toString();

            tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.textColor_666));
            if (TextUtils.isEmpty(s)) {
                tv_talk_limit_tip.setText("0/100");
            } else {
                tv_talk_limit_tip.setText(s.length() + "/100");
                if (s.length() > 100) {
                    tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }


    /**
     * Disables the send button right away and posts a runnable that re-enables it 5000 ms later.
     * The runnable checks for a null view because it can run after the views are released.
     */
    public void banSendMessage() {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (iv_talk_msg_send != null) {
                    iv_talk_msg_send.setClickable(true);
                    iv_talk_msg_send.setBackground(getResources().getDrawable(R.drawable.cor_hor_edit));
                }
            }
        }, 5000);

        iv_talk_msg_send.setBackground(getResources().getDrawable(R.drawable.cor_hor_edit_ban));
        iv_talk_msg_send.setClickable(false);

    }

    @Override
    public void onTogglecollect() {
        LLog.w("-----------------------------");
        // Calls the opposite endpoint to the current flag. Both endpoints refresh the list on
        // success, which then sets the flag and the icon.
        if (bool_CollectCourse) {
            cancelCollectCourseWare();
        } else {
            collectCourseWare();
        }
    }


    /**
     * 收藏资源
     */
    private void collectCourseWare() {
        // Adds this course ware to the user's collection. On success the collection is re-read so
        // the icon follows the server.
        EasyHttp.get("api/course/collectCourseWare")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        LLog.w("response: " + s);
                        getCollectCourseWareList();
                    }

                });
    }

    /**
     * 取消收藏
     */
    private void cancelCollectCourseWare() {
        // Removes this course ware from the collection. On failure the icon is left unchanged.
        EasyHttp.get("api/course/cancelCollectCourseWare")
                .params("courseWareId", "" + cwid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String s) {
                        LLog.w("response: " + s);
                        getCollectCourseWareList();
                    }

                });
    }

    /**
     * 获取收藏资源
     */
    private void getCollectCourseWareList() {
        EasyHttp.get("/api/course/getCollectCourseWareList")
                .execute(new SimpleCallBack<CollectCourseWareListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CollectCourseWareListEntity s) {
                        LLog.w("response: " + s);
                        // The flag is reset before the scan, so an empty or missing list shows the
                        // course ware as not collected. A match on cwid stops the scan.
                        bool_CollectCourse = false;
                        if ((s.getData() != null) && (s.getData().size() > 0)) {
                            for (int i = 0; i < s.getData().size(); i++) {
                                if (s.getData().get(i).getCourseWareId() == cwid) {
                                    LLog.w("收藏了");
                                    bool_CollectCourse = true;
                                    break;
                                }
                            }
                        }
                        // Both controllers are updated because either may be the one on screen.
                        if (liveController != null) {
                            liveController.setCollectSrc(bool_CollectCourse);
                        }
                        if (recordingController != null) {
                            recordingController.setCollectSrc(bool_CollectCourse);
                        }

                    }

                });
    }

    /**
     * Attached only to recordingController's speed button. The popup is built once against that
     * controller and its cover, and the activity is registered so onToggleSpeed receives the
     * chosen rate.
     */
    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager(ShamCourseActivity.this, recordingController, recordingController.mControllerCover);
            }
            speedManager.createpopupView(ShamCourseActivity.this);
            speedManager.SpeedRateListener(ShamCourseActivity.this);

        }


    }

    /**
     * Player event listener for the live controller. Start and resume begin a new study span and
     * arm the first report. Pause in the live state sends a final report. Completion in a replay
     * state sends a final report and, when bool is true, opens the feedback questionnaire.
     */
    public class LivePlayerEventListener implements OnPlayerEventListener {

        /**
         * When true, play completion opens the feedback questionnaire 500 ms later.
         */
        private boolean bool = false;

        public LivePlayerEventListener(boolean bool) {
            this.bool = bool;
        }

        /**
         * 用于接收播放器事件回调
         *
         * @param event 播放器事件，参考：{@link OnPlayerEventListener}
         * @param args  事件参数
         */
        @Override
        public void onPlayerEvent(int event, Bundle args) {
            switch (event) {
                case -99050:
                    //If you set data provider for player, call back this method when provider start load data.
                    LLog.w("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    //If you set data provider for player, call back this method when provider load data success.
                    LLog.w("call back this method when provider load data success.");
                    break;
                case -99052:
                    //If you set data provider for player, call back this method when provider load data error.
                    LLog.w("call back this method when provider load data error.");
                    break;
                case -99001:
                    //when decoder set data source
                    LLog.w("when decoder set data source  ");
                    break;
                case -99002:
                    //when surface holder update
                    LLog.w("when surface holder update");
                    break;
                case -99003:
                    //when surface update
                    LLog.w("when surface update");
                    break;
                case -99004:
                    //when you call start
                    long random = (long) ((Math.random() * 90 + 130) * 1000);
                    // A new span starts at the play start. The first report is armed 130 to 220
                    // seconds out, replacing any pending one.
                    startLivePlayTimeMillis = getServicetTimeStamp();
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, random);
                    LLog.w("when you call start  ");
                    setImapingDuration();
                    break;
                case -99005:
                    //when you call pause
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    if (live_state_current == 1) {
                        stopStudyLiveNew();
                    }
                    LLog.w("when you call pause");

                    break;
                case -99006:
                    //when you call resume
                    startLivePlayTimeMillis = getServicetTimeStamp();
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    long random1 = (long) ((Math.random() * 90 + 130) * 1000);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, random1);
                    LLog.w("when you call resume");
                    break;
                case -99007:
                    //when you call stop
                    LLog.w("when you call stop");
                    break;
                case -99008:
                    //when you call reset
                    LLog.w("when you call reset");
                    break;
                case -99009:
                    //when you call destroy
                    LLog.w("when you call destroy");
                    break;
                case -99010:
                    //when decoder start buffering stream
                    LLog.w("when decoder start buffering stream");
                    break;
                case -99011:
                    //when decoder buffering stream end
                    LLog.w("when decoder buffering stream end");
                    break;
                case -99012:
                    //when decoder buffering percentage update
                    LLog.w("when decoder buffering percentage update");
                    break;
                case -99013:
                    //when you call seekTo
                    LLog.w("when you call seekto");
                    break;
                case -99014:
                    //when seek complete
                    LLog.w("when seek complete");
                    break;
                case -99015:
                    //when player start render video stream
                    LLog.w("when player start render video stream");
                    break;
                case -99016:
                    //when play complete
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    if (live_state_current > 3) {
                        stopStudyLiveNew();
                    }
                    LLog.w("when play complete");
                    if (bool) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getFeedbackQuestionnaire();
                            }
                        }, 500);
                    }

                    break;
                case -99017:
                    //on video size change
                    LLog.w("on video size change");
                    break;
                case -99018:
                    //on decoder prepared
                    LLog.w("on decoder prepared  ");
                    break;
                case -99020:
                    //on get video rotation
                    LLog.w("on get video rotation.");
                    break;

                case -99021:
                    //when player start render audio stream
                    LLog.w("when player start render audio stream");
                    break;
                case -99022:
                    //when audio decoder start
                    LLog.w("when audio decoder start");
                    break;
                case -99023:
                    //when audio seek rendering start
                    LLog.w("when audio seek rendering start");
                    break;
                case -99024:
                    //on get network bandwidth
                    LLog.w("network bandwidth");
                    break;
                case -99025:
                    //bad interleaving
                    LLog.w("bad interleaving");
                    break;
                case -99026:
                    //not support seek ,may be live.
                    LLog.w("not support seek ,may be live.");
                    break;
                case -99027:
                    //on meta data update
                    LLog.w("on meta data update");
                    break;
                case -99028:
                    //Failed to handle timed text track properly.
                    LLog.w("Failed to handle timed text track properly.");
                    break;
                case -99029:
                    LLog.w("Subtitle track was not supported by the media framework.");
                    //Subtitle track was not supported by the media framework.
                    break;
                case -99030:
                    //Reading the subtitle track takes too long.
                    LLog.w("Reading the subtitle track takes too long.");
                    break;
                case -99031:
                    //on play status update
                    LLog.w("on play status update");
                    break;
                // Event codes not listed are ignored.
                default:
                    return;
            }
        }

    }


}
