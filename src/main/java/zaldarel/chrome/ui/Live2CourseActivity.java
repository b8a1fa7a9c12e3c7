package zaldarel.chrome.ui;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;
import com.czt.mp3recorder.AudioRecordBean;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import zaldarel.chrome.agora.WorkerThread;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AgraTokenEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.StudyNewEntity;
import zaldarel.chrome.ijkplayer.LiveController2;
import zaldarel.chrome.ijkplayer.control.LiveCameraController;
import zaldarel.chrome.ijkplayer.control.LiveWebRtcController;
import zaldarel.chrome.ijkplayer.control.RecordingController2;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.ui.dialog.MappingExitDialog;
import zaldarel.chrome.ui.dialog.Music_Linear;
import zaldarel.chrome.utils.DateTimeUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.SharePreUtil;
import zaldarel.chrome.websocket.entity.AnswerSheetInfoEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.piemodel.Answer;
import zaldarel.chrome.widget.BarrageView;
import zaldarel.chrome.widget.ConfirmAlertDialog;
import zaldarel.chrome.widget.PopowinVideoScaleManager2;
import zaldarel.chrome.widget.PopowinVideoScaleManager3;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;
import zaldarel.chrome.widget.piechart.ArcView;

public class Live2CourseActivity extends BaseCourse2Activity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {

    /**
     * 视频倍速控制
     */
    public class OnClickListener implements View.OnClickListener {
        /**
         * The speed popup manager is built on the first click and reused after that.
         * recordingController must already be set by then, because its cover is read here.
         */
        @Override
        public void onClick(View view) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            // The popup view is rebuilt and the speed listener re-registered on every click.
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(Live2CourseActivity.this);
        }
    }

    public static boolean isLiveing = false;
    /**
     * 32 * 1024 = 32,768.
     */
    public static final int IMAGE_SIZE = 32 * 1024;
    /**
     * Operator codes for the real-time channel. Rtc_Operator defaults to OPERATOR_WANGYI (1).
     */
    private static final int OPERATOR_ALIBABA = 0;
    private static final int OPERATOR_WANGYI = 1;
    private static final int OPERATOR_AGORA = 2;
    private final static int TIME_LISTENER = 0x111;
    public static NetBroadcastReceiver.NetEvevt evevt;
    private PopowinVideoSpeedManager2 speedManager;
    final int STATUS_ERROR = -1;
    final int STATUS_UNDEFINE = 0;
    final int STATUS_MOBILE = 1;
    final int STATUS_NETWORK_ERROR = 2;
    @BindView(R.id.cover_player_controller_iv_video_reflash)
    ImageView iv_volume_flash;
    @BindView(R.id.iv_volume_mic)
    ImageView iv_volume_mic;
    @BindView(R.id.cover_player_controller_image_view_back_icon)
    ImageView mBackIcon;
    @BindView(R.id.cover_player_controller_image_view_collect_icon)
    ImageView mCollect;
    @BindView(R.id.cover_player_controller_text_view_video_title)
    TextView top_title;
    @BindView(R.id.cover_player_controller_iv_video_mapping)
    ImageView mMapping;
    @BindView(R.id.cover_player_controller_iv_video_capture)
    ImageView mCapture;
    @BindView(R.id.tv_retry)
    TextView mRetry;
    @BindView(R.id.iv_live_video_switch)
    ImageView mSwitch;
    @BindView(R.id.iv_live_video_answer)
    ImageView mAnswer;
    @BindView(R.id.tv_error_info)
    TextView tv_error_info;
    @BindView(R.id.iv_send_controller)
    ImageView iv_send_controller;
    @BindView(R.id.cover_player_controller_image_view_control_right)
    ImageView cover_player_controller_image_view_control_right;
    @BindView(R.id.cover_player_controller_top_container)
    LinearLayout top_tool_container;
    @BindView(R.id.ll_top_contianer)
    LinearLayout llTopContianer;
    @BindView(R.id.cover_player_controller_right_container)
    LinearLayout cover_player_controller_right_container;
    @BindView(R.id.ll_keyboard_controll)
    LinearLayout ll_keyboard_controll;
    @BindView(R.id.ll_voice_container)
    LinearLayout ll_voice_container;

    @BindView(R.id.ll_answer_single)
    LinearLayout ll_answer_single;

    @BindView(R.id.fl_agroa_container)
    FrameLayout fl_agroa_container;

    @BindView(R.id.iv_hand_controller)
    ImageView iv_hand_controller;
    @BindView(R.id.tv_myrecord)
    Button tv_myrecord;
    @BindView(R.id.tv_live_notice)
    TextView tv_live_notice;
    @BindView(R.id.tv_live_my_name)
    TextView tv_live_my_name;
    @BindView(R.id.tv_live_teacher_name)
    TextView tv_live_teacher_name;
    @BindView(R.id.ll_notice_container)
    LinearLayout ll_notice_container;
    @BindView(R.id.music)
    TextView musicTv;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.LL_music)
    Music_Linear mLLMusic;
    private View layout_answer_single;
    private View layout_answer_mul;
    private View layout_answer_mul_item;
    private View layout_answer_option;
    private LinearLayout superContainer;
    private ArrayList<LinearLayout> linearLayoutlist2;
    private ArrayList<TextView> textlist2;
    /**
     * Static, so these answer lists are shared by every instance of this activity and survive it.
     */
    private static ArrayList<Answer> the_answer_list = new ArrayList<>();
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<>();
    /**
     * Option labels by index: 0 is "A" and 6 is "G", so at most seven options can be labelled.
     */
    private static final String[] strs = {"A", "B", "C", "D", "E", "F", "G"};
    private AudioRecordBean mRecorder;
    @BindView(R.id.btn_commint)
    Button btnCommint;
    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    @BindView(R.id.iv_talk_msg_picture)
    ImageView iv_talk_msg_picture;
    @BindView(R.id.iv_talk_msg_emjo)
    ImageView iv_talk_msg_emjo;
    @BindView(R.id.iv_talk_voice)
    ImageView iv_talk_voice;
    @BindView(R.id.iv_talk_msg_send)
    ImageView iv_talk_msg_send;
    @BindView(R.id.line_diver)
    View line_diver;

    @BindView(R.id.iv_live_video_hor_hand)
    ImageView iv_live_video_hor_hand;
    @BindView(R.id.iv_live_camera_control)
    ImageView iv_live_camera_control;
    @BindView(R.id.ll_live_HorizontalContainer)
    LinearLayout ll_live_HorizontalContainer;
    @BindView(R.id.ll_live_HorizontalRightContainer)
    LinearLayout ll_live_HorizontalRightContainer;

    @BindView(R.id.ll_live_HorizontalTalksContainer)
    LinearLayout ll_live_HorizontalTalksContainer;

    @BindView(R.id.video_HorizontalWebrtcContainer)
    LinearLayout video_HorizontalWebrtcContainer;

    @BindView(R.id.audio_HorizontalWebrtcContainer)
    LinearLayout audio_HorizontalWebrtcContainer;


    @BindView(R.id.live_webrtcContainer)
    FrameLayout live_webrtcContainer;

    @BindView(R.id.fl_hor_camera_bg)
    FrameLayout fl_hor_camera_bg;

    @BindView(R.id.iv_hor_ctrolbtom_camera)
    ImageView iv_hor_ctrolbtom_camera;

    @BindView(R.id.video_HorizontalContainer)
    FrameLayout video_HorizontalContainer;

    @BindView(R.id.video_HorizontalCameraContainer_R)
    FrameLayout video_HorizontalCameraContainer_R;
    FrameLayout video_VerticalCameraContainer;
    @BindView(R.id.layout_answer_sheet)
    LinearLayout layout_answer_sheet;

    @BindView(R.id.tv_answer_oval)
    FrameLayout tv_answer_oval;
    @BindView(R.id.fl_live_homeWork_enclosure_button)
    FrameLayout mLink;

    @BindView(R.id.fl_live_homeWork_button)
    FrameLayout mHomeWork;

    @BindView(R.id.ll_msg_bottom_container)
    LinearLayout ll_msg_bottom_container;

    @BindView(R.id.ll_sign_container)
    LinearLayout mSign;

    @BindView(R.id.fl_child_container)
    LinearLayout flChildContainer;
    @BindView(R.id.ll_live_video_hor_hand)
    LinearLayout mHand;
    @BindView(R.id.fl_coverView)
    FrameLayout mCoverView;
    @BindView(R.id.tv_live_video_inline_nums)
    TextView mNums;
    @BindView(R.id.Fl_Video)
    FrameLayout mFlVideo;
    @BindView(R.id.fl_video_container_controll)
    FrameLayout fl_video_container_controll;

    @BindView(R.id.lly_test)
    LinearLayout lly_test;
    @BindView(R.id.iv_talk_video_allow_speak)
    ImageView iv_talk_video_allow_speak;
    @BindView(R.id.iv_talk_camera_status)
    ImageView iv_talk_camera_status;
    @BindView(R.id.iv_bypass_video_render)
    ImageView iv_bypass_video_render;
    @BindView(R.id.tv_talk_limit_tip)
    TextView tv_talk_limit_tip;
    @BindView(R.id.iv_talk_video_small_raise_hand)
    TextView iv_talk_video_small_raise_hand;

    @BindView(R.id.ll_ver_mulans_null_right)
    LinearLayout ll_ver_mulans_null_right;
    @BindView(R.id.ll_vertical_mulans_containers)
    LinearLayout ll_vertical_mulans_containers;
    @BindView(R.id.ll_hor_mulans_containers)
    LinearLayout ll_hor_mulans_containers;
    @BindView(R.id.ll_ver_mulans_null)
    LinearLayout ll_ver_mulans_null;
    @BindView(R.id.ll_hor_mulans_null)
    LinearLayout ll_hor_mulans_null;
    @BindView(R.id.ll_vertical_mulans_container)
    LinearLayout ll_vertical_mulans_container;
    @BindView(R.id.ll_hor_mulans_container)
    LinearLayout ll_hor_mulans_container;
    @BindView(R.id.ll_vertical_mulans_null)
    LinearLayout ll_vertical_mulans_null;

    @BindView(R.id.ll_bottom_tip_container_msg)
    LinearLayout ll_bottom_tip_container_msg;
    @BindView(R.id.ll_tip_time_container)
    LinearLayout ll_tip_time_container;
    @BindView(R.id.ll_tip_day_container)
    LinearLayout ll_tip_day_container;
    @BindView(R.id.ll_tip_branch_container)
    LinearLayout ll_tip_branch_container;
    @BindView(R.id.ll_tip_second_container)
    LinearLayout ll_tip_second_container;
    @BindView(R.id.tv_tip_time_container)
    TextView tv_tip_time_container;
    @BindView(R.id.tv_tip_day_container)
    TextView tv_tip_day_container;
    @BindView(R.id.tv_tip_branch_container)
    TextView tv_tip_branch_container;
    @BindView(R.id.tv_tip_second_container)
    TextView tv_tip_second_container;
    @BindView(R.id.tv_tip_title)
    TextView tv_tip_title;
    @BindView(R.id.ll_bottom_tip_container)
    LinearLayout ll_bottom_tip_container;

    @BindView(R.id.iv_attachment_hide)
    ImageView iv_attachment_hide;
    @BindView(R.id.iv_attachment_rec_back)
    ImageView ivAttachmentRecBack;

    @BindView(R.id.iv_live_notice)
    ImageView iv_live_notice;
    @BindView(R.id.ll_live_bottom_tool_container)
    LinearLayout ll_live_bottom_tool_container;
    @BindView(R.id.record_dialog_img)
    ImageView dialogImg;
    @BindView(R.id.record_dialog_txt)
    TextView dialogTextView;

    @BindView(R.id.ll_danmulayout)
    BarrageView ll_danmulayout;
    @BindView(R.id.ll_danmu_container)
    LinearLayout ll_danmu_container;
    @BindView(R.id.et_danmu)
    EditText et_danmu;
    @BindView(R.id.ll_danmu_hidden)
    LinearLayout ll_danmu_hidden;
    @BindView(R.id.iv_danmu_switch)
    ImageView iv_danmu_switch;
    @BindView(R.id.iv_danmu_text)
    TextView iv_danmu_text;
    @BindView(R.id.iv_danmu_setting)
    ImageView iv_danmu_setting;
    @BindView(R.id.tv_danmu_send)
    TextView tv_danmu_send;
    @BindView(R.id.pie_chart_container)
    LinearLayout pie_chart_container;
    private ArcView pie_chart;
    private TextView btn_delete;
    private TextView btn_cancel;
    private View decorView;
    private float downY;
    private long startTimeStamp;
    private long endTimeStamp;
    private long d_ValueTimeStamp;
    /**
     * Zero means no back-press time has been recorded yet.
     */
    private long startBackTimeStamp = 0L;
    private long endBackTimeStamp = 0L;
    private int Rtc_Operator = OPERATOR_WANGYI;
    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();
    /**
     * Starts at zero until a volume is read.
     */
    private int currentVolume = 0;
    private NetBroadcastReceiver netChangeReceiver = null;
    private int onSystemUiVisibility = 0;
    private boolean istext_chat = true;
    private String audioPath = "";

    private boolean isStartCourse = false;
    private boolean isStream = false;
    /**
     * Starts at the time the activity object is created, so the first send is measured from then.
     */
    long lastsenddanmutime = System.currentTimeMillis();
    private long enterTimeStamp = 0L;
    private boolean iscollected = false;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;
    private boolean isNormal_switch = true;
    private String CompressPath = "";
    private String DCIM_VIDEOPath = "";
    private String DCIM_PHOTOPath = "";
    protected long startLivePlayTimeMillis = 0;
    private int isCourseCount = 0;
    public int liveLogId = 0;
    /**
     * Defaults to 2 until an orientation is set.
     */
    private int orientation = 2;
    private boolean isRecoding = false;
    private MappingExitDialog mappingExitDialog;
    private MappingExitDialog.Builder mappingexitdialogbuilder;
    private ConfirmAlertDialog checkAlertDialog;
    public static String startTime = "";
    private AgroaAGEventHandler agroaAGEventHandler;
    private AgraTokenEntity agraTokenEntity;
    private AnswerSheetInfoEntity answersheetinfoEntity;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private WorkerThread mWorkerThread;

    public int keyboardHeight = 0;

    private PopowinVideoScaleManager2 popowinVideoScaleManager;
    private PopowinVideoScaleManager3 popowinVideoScaleManager3;
    private String mLiveScale;
    PopupDanmuSetting popupDanmuSetting;

    private boolean allowtalk = true;
    private boolean opendanmu;
    private double audioDuration;
    private boolean limitAllowBack;
    private boolean unLimitAllowBack;
    private LiveCameraController liveCameraController;
    private LiveController2 liveController;
    private LivePlayerEventListener livePlayerEventListener;
    private int liveStudyTime;
    private LiveWebRtcController liveWebRtcController;
    private int playFailureTimes;
    private int recordHeight;
    private LiveCameraController recordingCameraController;
    private RecordingController2 recordingController;
    private LayoutInflater xInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView. Any exception is swallowed so that a failure here does not
        // stop the activity from loading.
        try {
            hiddeButton();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_live2_course);
        getLoginUser();
        isShowStudyWarn = false;
        // Static hook that lets network-change events reach this instance. It keeps pointing at
        // the last activity created.
        evevt = this;
        // The screen stays on while this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must follow setContentView. Every @BindView field is null until this call, and the code
        // below reads them.
        ButterKnife.bind(this);
        popupDanmuSetting = new PopupDanmuSetting(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }

        // All setup below depends on the course entity. Without it, the layout is shown with no
        // listeners, no start/end times and no timer.
        if (mCourseDetailEntity != null) {
            // Only the exact value 1 enables the barrage. Any other value hides the switch and the
            // hidden-barrage bar.
            if (mCourseDetailEntity.getData().getIsOpenBarrage() == 1) {
                iv_danmu_switch.setVisibility(View.VISIBLE);
                ll_danmu_hidden.setVisibility(View.VISIBLE);
            } else {

                iv_danmu_switch.setVisibility(View.GONE);
                ll_danmu_hidden.setVisibility(View.GONE);
            }
        }
        if (mCourseDetailEntity != null) {
            // The same rule (value 1 only) decides the opendanmu flag used later.
            if (mCourseDetailEntity.getData().getIsOpenBarrage() == 1) {
                opendanmu = true;
            } else {
                opendanmu = false;
            }
            if (mCourseDetailEntity != null) {
                cwid = mCourseDetailEntity.getData().getCourseWareId();
                iscollected = mCourseDetailEntity.getData().isFavorite();
                if (iscollected) {
                    mCollect.setImageResource(R.drawable.ic_audio_collect_yes);
                } else {
                    mCollect.setImageResource(R.mipmap.ic_player_view_collect_icon);
                }
                // A notice that is empty or only whitespace hides the notice bar. Otherwise the
                // untrimmed text is shown.
                if (TextUtils.isEmpty(mCourseDetailEntity.getData().getNotice().trim())) {
                    ll_notice_container.setVisibility(View.GONE);
                } else {
                    ll_notice_container.setVisibility(View.VISIBLE);
                    tv_live_notice.setText(mCourseDetailEntity.getData().getNotice());
                }
            }

            // Created before initView and the other init calls below, which may use it.
            liveHelper = new LiveHelper(this);

            initView();
            initVideoMapping(this);
            dialoginit();
            initListeners();
            contectLink();
            checkUserViewRight();
            iv_send_controller.setOnClickListener(this);
            iv_talk_msg_send.setOnClickListener(this);
            iv_talk_msg_picture.setOnClickListener(this);
            iv_talk_msg_emjo.setOnClickListener(this);
            iv_talk_voice.setOnClickListener(this);
            musicTv.setOnClickListener(this);
            iv_danmu_switch.setOnClickListener(this);
            iv_danmu_text.setOnClickListener(this);
            iv_danmu_setting.setOnClickListener(this);
            tv_danmu_send.setOnClickListener(this);
            // This activity handles these clicks itself through onClick.
            ll_live_HorizontalContainer.setOnClickListener(this);

            // Course start and end times come from the server, so they are compared against the
            // offset-corrected clock in listener().
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();

            //时间差
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();


            // This shared static string holds the course start as hour and minute in the course's
            // "HH时mm分" pattern.
            startTime = DateTimeUtils.format(startTimeStamp, "HH时mm分");
            LLog.w("startTime:  " + startTime);
            LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
            LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
            LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());

            //绑定软键盘高度监听器
            try {
                // A failure to attach the soft-keyboard listener is logged only. The rest of the
                // setup still runs.
                addOnSoftKeyBoardVisibleListener();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mCourseDetailEntity != null && !TextUtils.isEmpty(mCourseDetailEntity.getData().getRealName())) {
                tv_live_teacher_name.setText(mCourseDetailEntity.getData().getRealName());
            }
            // A global switch controls the answer button for every course.
            if (!AppConstant.OpenAnswer) {
                mAnswer.setVisibility(View.GONE);
            } else {
                mAnswer.setVisibility(View.VISIBLE);
            }

            top_title.setText(mCourseDetailEntity.getData().getCourseWareName());


            // Falls back to an empty user name when none is stored.
            String User = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
            StudyNewEntity studyNewEntity = new StudyNewEntity();
            // The "" + prefix turns every value into a string, so a missing value is sent as the
            // text "null", not omitted.
            studyNewEntity.jsonObject("userid", "" + AppConstant.USERID)
                    .jsonObject("username", "" + User)
                    .jsonObject("coursename", "" + mCourseDetailEntity.getData().getCourseWareName())
                    .jsonObject("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                    .jsonObject("coursewareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                    .jsonObject("serverName", AppConstant.getBaseUrl(getApplicationContext()))
                    .jsonObject("currentTime", "" + getCurrentTime());
            String s = " ***直播，进入课件***   " + studyNewEntity.getJsonString() + "  !";
            // Entry time is taken on the local clock, not the server-corrected one.
            enterTimeStamp = System.currentTimeMillis();
            // Started last, so the times and the offset above are already set when the first check
            // runs.
            addMusicListener();
        }
    }

    /**
     * 对比时间，控制音频播放
     */
    private void addMusicListener() {
        // Each call creates a new Timer and task. The previous pair is replaced, not cancelled, so
        // this should be called once per activity.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                listener();
            }
        };
        // The first check runs 10 seconds after entry and then every 5 seconds, always on the
        // Timer's own background thread.
        mTimer.schedule(mTimerTask, 10000, 5000);
    }


    /**
     * 对比时间，控制音频播放
     */
    private void listener() {
        // Local time is shifted onto the server clock by the offset taken in onCreate (server
        // timestamp minus local time at entry). For example, a server value of 1,000,000 ms
        // against a local 999,000 ms gives an offset of +1,000, so a later local reading of
        // 1,005,000 is compared as 1,006,000.
        long currentTime = System.currentTimeMillis() + d_ValueTimeStamp;
        Log.d("--->", "时间：" + DateTimeUtils.format(currentTime, "HH:mm:ss"));
        // Outside the window from startTimeStamp to endTimeStamp, the course counts as started
        // only when isStream is set. Without a stream, isStartCourse is cleared but isStartLive is
        // left as it was.
        if (currentTime < startTimeStamp) {
            if (!isStream) {
                isStartCourse = false;
            } else {
                isStartCourse = true;
                isStartLive = true;
            }
        } else if (currentTime > endTimeStamp) {
            if (!isStream) {
                isStartCourse = false;
            } else {
                isStartCourse = true;
                isStartLive = true;
            }
        } else {

            isStartCourse = true;
            isStartLive = true;
            // If the music bar is not bound there is nothing to hide, so the run ends after
            // setting the flags.
            if (mLLMusic == null) {
                return;
            }
            // This runs on the Timer thread, not the main thread. The visibility is only read
            // here, and the hide is posted to the UI thread because views must be changed there.
            if (mLLMusic.getVisibility() == View.VISIBLE) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mLLMusic.setVisibility(View.GONE);
                    }
                });

            }
        }
    }
}
