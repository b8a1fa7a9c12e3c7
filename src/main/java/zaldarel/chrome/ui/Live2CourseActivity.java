package zaldarel.chrome.ui;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;
import com.bumptech.glide.Glide;
import com.czt.mp3recorder.AudioRecordBean;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.TimeUtils;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.render.RenderTextureView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.functions.Consumer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import zaldarel.chrome.agora.AGEventHandler;
import zaldarel.chrome.agora.ConstantApp;
import zaldarel.chrome.agora.MyEngineEventHandler;
import zaldarel.chrome.agora.WorkerThread;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AgraTokenEntity;
import zaldarel.chrome.entity.CheckLoginEntity;
import zaldarel.chrome.entity.CheckUserViewRightEntity;
import zaldarel.chrome.entity.CourseSignEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.DanmuEntity;
import zaldarel.chrome.entity.LoginUserEntity;
import zaldarel.chrome.entity.MyRecordChatEntity;
import zaldarel.chrome.entity.StudyNewEntity;
import zaldarel.chrome.ijkplayer.LiveController2;
import zaldarel.chrome.ijkplayer.control.LiveCameraController;
import zaldarel.chrome.ijkplayer.control.LiveWebRtcController;
import zaldarel.chrome.ijkplayer.control.RecordingController2;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.LiveHideEditTextListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.listener.OnGetAnswerMessageEvent;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.ui.dialog.MappingExitDialog;
import zaldarel.chrome.ui.dialog.Music_Linear;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.DateTimeUtils;
import zaldarel.chrome.utils.FileUtils;
import zaldarel.chrome.utils.HiddenAnimUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.SharePreUtil;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.utils.ToastUtils;
import zaldarel.chrome.utils.ViewShot;
import zaldarel.chrome.websocket.TalkmodelManager;
import zaldarel.chrome.websocket.entity.AnswerSheetInfoEntity;
import zaldarel.chrome.websocket.entity.AnswersheetEntity;
import zaldarel.chrome.websocket.entity.TalkCloseCameraEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkLeaveEntity;
import zaldarel.chrome.websocket.entity.TalkLoginsEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.websocket.entity.TalkOpenCameraEntity;
import zaldarel.chrome.websocket.entity.TalkRaiseEntity;
import zaldarel.chrome.websocket.entity.piemodel.Answer;
import zaldarel.chrome.widget.AlertDialogManager;
import zaldarel.chrome.widget.BarrageView;
import zaldarel.chrome.widget.ConfirmAlertDialog;
import zaldarel.chrome.widget.FrameMoveLayout;
import zaldarel.chrome.widget.PopowinVideoScaleManager2;
import zaldarel.chrome.widget.PopowinVideoScaleManager3;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;
import zaldarel.chrome.widget.piechart.ArcView;
import zaldarel.chrome.widget.piechart.PieChartView;

/**
 * Live course screen: playback and teaching-state handling, network changes,
 * and the mapping exit dialog.
 * This is the live-course screen. It sets up the live, camera and WebRTC players from the course
 * detail and handles all of its buttons in one onClick keyed by view id.
 * 直播视频播放类
 * 直播
 * Description:直播课页面
 */
public class Live2CourseActivity extends BaseCourse2Activity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {

    /**
     * 视频倍速控制
     */
    public class OnClickListener implements View.OnClickListener {
        /**
         * Builds the speed popup once, with the replay controller, its controller cover and the
         * replay camera controller, then reuses it. Each click rebuilds the popup view and
         * registers this activity again as the SpeedRateListener, so a chosen rate reaches
         * onToggleSpeed. This listener is installed only on the replay controller, right after
         * that controller is created in active_according_to_status.
         */
        @Override
        public void onClick(View view) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(Live2CourseActivity.this);
        }
    }

    // 是否正在直播 true--正在直播
    public static boolean isLiveing = false;
    /**
     * 32 * 1024 = 32768 bytes, the same byte limit that compressImage checks as a literal when it
     * shrinks screenshots.
     */
    public static final int IMAGE_SIZE = 32 * 1024;
    /**
     * Operator codes for Rtc_Operator. Apart from this declaration and the default, every operator
     * test in this class compares Rtc_Operator with the literal 2, the value of OPERATOR_AGORA,
     * before it makes any Agora channel call.
     */
    private static final int OPERATOR_ALIBABA = 0;
    private static final int OPERATOR_WANGYI = 1;
    private static final int OPERATOR_AGORA = 2;
    private final static int TIME_LISTENER = 0x111;
    /**
     * Static handle to the live instance, set in onCreate. onDestroy clears it only while it still
     * points at that same instance, so a newer screen that registered itself is not wiped out by
     * an older one being destroyed.
     */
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
    ImageView iv_send_controller; //发送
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

    @BindView(R.id.ll_answer_single) LinearLayout ll_answer_single;//单选题

    @BindView(R.id.fl_agroa_container)
    FrameLayout fl_agroa_container;//视频声网容器

    @BindView(R.id.iv_hand_controller)
    ImageView iv_hand_controller;//举手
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
    //记录所有按钮
    private ArrayList<LinearLayout> linearLayoutlist2;
    //记录所有按钮文字
    private ArrayList<TextView> textlist2;
    /**
     * Shared by every instance because it is static. It holds one Answer per option of the current
     * question, in option order, and ans_state 1 marks a selected option. initViewans fills it and
     * answerItemOnClickListener flips the states.
     */
    private static ArrayList<Answer> the_answer_list = new ArrayList<>();
    /**
     * Snapshot of the_answer_list taken when the user submits. setSingleAnswers and setMulAnswers
     * read it to show "my answer" after the teacher publishes results. A new "add" question clears
     * both lists.
     */
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<>();
    /**
     * Option letters by zero-based index. displayLayout indexes this array by option position, so
     * a question with more than seven options would run past its end.
     */
    private static final String[] strs = {"A", "B", "C", "D", "E", "F", "G"};
    //录音模块
    private volatile AudioRecordBean mRecorder;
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
    LinearLayout ll_live_HorizontalTalksContainer; //互动消息

    @BindView(R.id.video_HorizontalWebrtcContainer)
    LinearLayout video_HorizontalWebrtcContainer;//视频互动横向的容器

    @BindView(R.id.audio_HorizontalWebrtcContainer)
    LinearLayout audio_HorizontalWebrtcContainer;//语音互动横向的容器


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
    /**
     * Not bound by ButterKnife. initView creates it as a FrameMoveLayout sized 174 × 114 dp and
     * leaves it invisible.
     */
    FrameLayout video_VerticalCameraContainer;
    @BindView(R.id.layout_answer_sheet)
    LinearLayout layout_answer_sheet;

    @BindView(R.id.tv_answer_oval)
    FrameLayout tv_answer_oval;
    @BindView(R.id.fl_live_homeWork_enclosure_button)
    FrameLayout mLink;

    @BindView(R.id.fl_live_homeWork_button)
    FrameLayout mHomeWork;

    @BindView(R.id.ll_msg_bottom_container) LinearLayout ll_msg_bottom_container;//底部是否需要显示输入框

    @BindView(R.id.ll_sign_container)
    LinearLayout mSign;

    @BindView(R.id.fl_child_container)
    LinearLayout flChildContainer;
    @BindView(R.id.ll_live_video_hor_hand)
    LinearLayout mHand;
    @BindView(R.id.fl_coverView)
    FrameLayout mCoverView;
    @BindView(R.id.tv_live_video_inline_nums)
    TextView mNums;//参与人数
    @BindView(R.id.Fl_Video)
    FrameLayout mFlVideo;
    @BindView(R.id.fl_video_container_controll)
    FrameLayout fl_video_container_controll; //当摄像头切成横向显示时的

    @BindView(R.id.lly_test)
    LinearLayout lly_test;
    @BindView(R.id.iv_talk_video_allow_speak)
    ImageView iv_talk_video_allow_speak;
    @BindView(R.id.iv_talk_camera_status)
    ImageView iv_talk_camera_status;
    @BindView(R.id.iv_bypass_video_render)
    ImageView iv_bypass_video_render;//关闭摄像头
    @BindView(R.id.tv_talk_limit_tip)
    TextView tv_talk_limit_tip;
    @BindView(R.id.iv_talk_video_small_raise_hand)
    TextView iv_talk_video_small_raise_hand;

    @BindView(R.id.ll_ver_mulans_null_right)
    LinearLayout ll_ver_mulans_null_right;
    @BindView(R.id.ll_vertical_mulans_containers) LinearLayout ll_vertical_mulans_containers;//多选容器竖屏
    @BindView(R.id.ll_hor_mulans_containers) LinearLayout ll_hor_mulans_containers;//多选容器横屏
    @BindView(R.id.ll_ver_mulans_null)
    LinearLayout ll_ver_mulans_null;
    @BindView(R.id.ll_hor_mulans_null)
    LinearLayout ll_hor_mulans_null;
    @BindView(R.id.ll_vertical_mulans_container) LinearLayout ll_vertical_mulans_container;//竖屏多选题
    @BindView(R.id.ll_hor_mulans_container) LinearLayout ll_hor_mulans_container;//横屏多选题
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
    @BindView(R.id.ll_danmu_container) LinearLayout ll_danmu_container;//底部是否需要显示输入框
    @BindView(R.id.et_danmu)
    EditText et_danmu;
    @BindView(R.id.ll_danmu_hidden)
    LinearLayout ll_danmu_hidden;  //显示/隐藏弹幕
    @BindView(R.id.iv_danmu_switch)
    ImageView iv_danmu_switch; //打开/关闭弹幕
    @BindView(R.id.iv_danmu_text)
    TextView iv_danmu_text;
    @BindView(R.id.iv_danmu_setting)
    ImageView iv_danmu_setting;
    @BindView(R.id.tv_danmu_send)
    TextView tv_danmu_send;
    @BindView(R.id.pie_chart_container) LinearLayout pie_chart_container;//饼图
    private ArcView pie_chart;
    private TextView btn_delete;
    private TextView btn_cancel;
    private View decorView;
    /**
     * Y coordinate of the finger when the record button is pressed. Later move events compare
     * against it to switch the dialog between its normal and cancel looks.
     */
    private float downY;
    private long startTimeStamp;
    private long endTimeStamp;// 直播结束时间戳
    /**
     * Server minus local clock, in milliseconds, taken when the course detail is read. For
     * example, if the server reported 1,000,000 while the device read 999,000, the offset is
     * 1,000, and a later local reading of 1,005,000 gives a server estimate of 1,006,000.
     */
    private long d_ValueTimeStamp;
    // 回放允许的开始时间的时间戳
    private long startBackTimeStamp = 0;
    // 回放允许的结束时间的时间戳
    private long endBackTimeStamp = 0;
    /**
     * Starts at 1 and is overwritten from the course's rtcType in checkSign, which runs on the
     * socket "init" message. Agora joins, leaves and camera switches happen only when this equals
     * 2.
     */
    private int Rtc_Operator = OPERATOR_WANGYI;
    /**
     * Users whose interaction cameras are open, as reported by the init message and then kept
     * current by the open_camera, close_camera and leave messages. startpullRtc pulls the bypass
     * stream and draws avatar tiles only while this list is non-empty.
     */
    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    /**
     * Maps each interacting user to the tile inflated for that user. A null value is a placeholder
     * that doRenderRemoteUi fills once the user joins the Agora channel. Lookups go through the
     * bean's equals and hashCode.
     */
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();
    /**
     * Music-stream volume captured once in onResume. startpullRtc hands it back to the live player
     * through resumeVolume when the bypass stream stops.
     */
    private int currentVolume = 0;
    private NetBroadcastReceiver netChangeReceiver = null;
    /**
     * Last system-UI visibility flags seen by the listener set up in hiddeButton. When it is 0,
     * the keyboard height calculation also subtracts the status bar height.
     */
    private int onSystemUiVisibility = 0;
    /**
     * True while the chat bar shows the text field and false while it shows the hold-to-talk
     * button. requestSendRecord flips it, and finishing a recording sets it back to true.
     */
    private boolean istext_chat = true;
    private String audioPath = "";

    private boolean isStartCourse = false;
    private boolean isStream = false;
    /**
     * Starts at creation time, so the barrage input opens only once 2.5 seconds have passed after
     * the screen is created or after the last barrage was sent.
     */
    long lastsenddanmutime = System.currentTimeMillis();
    private long enterTimeStamp = 0L;
    private boolean iscollected = false;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = null;
    /**
     * True while the document stream fills the large container and the camera fills the small one.
     * The swap button flips it each time it exchanges the two.
     */
    private boolean isNormal_switch = true;
    private String CompressPath = "";
    private String DCIM_VIDEOPath = "";
    private String DCIM_PHOTOPath = "";
    protected long startLivePlayTimeMillis = 0;//开播时间
    /**
     * Counts sign-in requests. createCourseLiveSignIn stops at three, whether earlier attempts
     * succeeded or failed.
     */
    private int isCourseCount = 0;
    /**
     * Log id returned by the last study report. The next report sends it back so the server can
     * continue the same log.
     */
    public int liveLogId = 0;
    /**
     * Initialised to landscape. displayLayout reads it to choose between the landscape and
     * portrait result layouts.
     */
    private int orientation = Configuration.ORIENTATION_LANDSCAPE;
    private boolean isRecoding = false;
    private MappingExitDialog mappingExitDialog;
    private MappingExitDialog.Builder mappingexitdialogbuilder;
    private ConfirmAlertDialog checkAlertDialog;
    public static String startTime = "";
    private AgroaAGEventHandler agroaAGEventHandler;
    private AgraTokenEntity agraTokenEntity; //rtc 声网
    //答题卡整体数据
    private AnswerSheetInfoEntity answersheetinfoEntity;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private WorkerThread mWorkerThread;

    /**
     * Height last applied to the ll_keyboard_controll spacer. It is 0 while the soft keyboard is
     * hidden.
     */
    public int keyboardHeight = 0;

    private PopowinVideoScaleManager2 popowinVideoScaleManager;
    private PopowinVideoScaleManager3 popowinVideoScaleManager3;
    private String mLiveScale;
    PopupDanmuSetting popupDanmuSetting;

    private boolean allowtalk = true;
    private boolean opendanmu;
    /**
     * Length of the last finished recording in seconds, counted in steps of 0.1 by CountTime. A
     * value of 1 or less rejects the upload.
     */
    private double audioDuration;
    /**
     * True when allowBackView gives a dated replay window. Together with unLimitAllowBack it
     * decides whether the live players are torn down and replay players are built.
     */
    private boolean limitAllowBack;
    //是否支持录播
    private boolean unLimitAllowBack;
    private LiveCameraController liveCameraController;
    //频道管理类
    private LiveController2 liveController;
    private LivePlayerEventListener livePlayerEventListener;
    private int liveStudyTime;
    private LiveWebRtcController liveWebRtcController;
    /**
     * Consecutive error reports from the document player. onDesktopStatus resets it on any
     * success, and the swap button reads it to decide whether to flag the document as live.
     */
    private int playFailureTimes;//端口无法播放的次数
    /**
     * First keyboard height measured. It is reused when the visible frame reports zero height.
     */
    private int recordHeight;
    private LiveCameraController recordingCameraController;
    private RecordingController2 recordingController;
    private LayoutInflater xInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView. A failure here is only logged, so the layout
        // still loads.
        try {
            hiddeButton();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.activity_live2_course);
        // Asynchronous. It fills AppConstant.USERID when it succeeds, and nothing in onCreate
        // waits for it.
        getLoginUser();
        isShowStudyWarn = false;
        // Published through the static field so other code can reach this screen. onDestroy clears
        // it only if it still points here.
        evevt = this;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run after setContentView so every @BindView field resolves before the code below
        // touches it.
        ButterKnife.bind(this);
        popupDanmuSetting = new PopupDanmuSetting(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }

        // Barrage flag 1 shows the switch and the barrage panel. Any other value hides both.
        if (mCourseDetailEntity != null) {
            if (mCourseDetailEntity.getData().getIsOpenBarrage() == 1) {
                iv_danmu_switch.setVisibility(View.VISIBLE);
                ll_danmu_hidden.setVisibility(View.VISIBLE);
            } else {

                iv_danmu_switch.setVisibility(View.GONE);
                ll_danmu_hidden.setVisibility(View.GONE);
            }
        }
        // The same barrage flag is copied into opendanmu, which the switch click and the
        // "danmustop" message check later.
        if (mCourseDetailEntity != null) {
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
                // The notice panel stays hidden when the notice is blank after trimming.
                if (TextUtils.isEmpty(mCourseDetailEntity.getData().getNotice().trim())) {
                    ll_notice_container.setVisibility(View.GONE);
                } else {
                    ll_notice_container.setVisibility(View.VISIBLE);
                    tv_live_notice.setText(mCourseDetailEntity.getData().getNotice());
                }
            }

            liveHelper = new LiveHelper(this);

            // Set-up order: base views and the chat text watcher, casting support, the exit
            // dialog, listeners and the link. checkUserViewRight comes last because it starts the
            // asynchronous chain that builds the players.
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
            ll_live_HorizontalContainer.setOnClickListener(this);

            // Scheduled start and end, in server milliseconds. listener, initLiveStatus and the
            // countdown messages compare against these two values.
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();

            //时间差
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();


            startTime = DateTimeUtils.format(startTimeStamp, "HH时mm分");
            LLog.w("startTime:  " + startTime);
            LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
            LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
            LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());

            //绑定软键盘高度监听器
            try {
                addOnSoftKeyBoardVisibleListener();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mCourseDetailEntity != null && !TextUtils.isEmpty(mCourseDetailEntity.getData().getRealName())) {
                tv_live_teacher_name.setText(mCourseDetailEntity.getData().getRealName());
            }
            // A global switch in AppConstant decides whether the answer-sheet button is shown at
            // all.
            if (!AppConstant.OpenAnswer) {
                mAnswer.setVisibility(View.GONE);
            } else {
                mAnswer.setVisibility(View.VISIBLE);
            }

            top_title.setText(mCourseDetailEntity.getData().getCourseWareName());


            String User = (String) SharePreUtil.getData(getApplicationContext(), AppConstant.USERNAME, "");
            StudyNewEntity studyNewEntity = new StudyNewEntity();
            // Assembles a readable description of this entry: user id, user name, course names and
            // ids, server base URL and current play time.
            studyNewEntity.jsonObject("userid", "" + AppConstant.USERID)
                    .jsonObject("username", "" + User)
                    .jsonObject("coursename", "" + mCourseDetailEntity.getData().getCourseWareName())
                    .jsonObject("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                    .jsonObject("coursewareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                    .jsonObject("serverName", AppConstant.getBaseUrl(getApplicationContext()))
                    .jsonObject("currentTime", "" + getCurrentTime());
            String s = " ***直播，进入课件***   " + studyNewEntity.getJsonString() + "  !";
            enterTimeStamp = System.currentTimeMillis();
            // Starts the timer that checks every five seconds whether class time has begun.
            addMusicListener();
        }
    }

    /**
     * 对比时间，控制音频播放
     */
    private void addMusicListener() {
        // The first run comes after 10 seconds and later runs every 5 seconds, on the Timer's own
        // thread. That is why listener posts its view change with runOnUiThread. onDestroy cancels
        // the timer.
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                listener();
            }
        };
        mTimer.schedule(mTimerTask, 10000, 5000);
    }


    /**
     * 对比时间，控制音频播放
     */
    private void listener() {
        // The current time is estimated as the server clock. Outside the start–end window the two
        // flags follow isStream. Inside it both become true and the music panel is hidden. For
        // example, with a 10:00–11:00 course and an estimate of 10:30, the panel is hidden and the
        // music button then refuses with a toast.
        long currentTime = System.currentTimeMillis() + d_ValueTimeStamp;
        Log.d("--->", "时间：" + DateTimeUtils.format(currentTime, "HH:mm:ss"));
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
            if (mLLMusic == null) {
                return;
            }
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
    /**
     * Stores the rate chosen in the speed popup. The player itself is changed by the popup.
     */
    @Override
    public void onToggleSpeed(double speed_rate) {
        this.speed_rate = speed_rate;
    }

    /**
     * Builds the casting exit dialog once. The builder's delete button only dismisses it, while
     * its cancel button dismisses it and then finishes this activity.
     */
    private void dialoginit() {
        mappingexitdialogbuilder = new MappingExitDialog.Builder(this);
        mappingExitDialog = mappingexitdialogbuilder.create();
        btn_delete = mappingexitdialogbuilder.getBtn_delete();
        btn_cancel = mappingexitdialogbuilder.getBtn_cancel();

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mappingExitDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mappingExitDialog.dismiss();
                Live2CourseActivity.this.finish();
            }
        });
    }

    /**
     * Asks for hidden navigation, fullscreen and immersive mode through the window attributes. It
     * then installs a listener that reapplies fullscreen flags whenever system-UI visibility
     * changes, such as when the user swipes the bars in. KitKat and later use sticky immersive
     * mode, and older versions fall back to low profile.
     */
    private void hiddeButton() {
        Window window = getWindow();//得到整个Window
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        if (null == params) {
            return;
        }

        // 隐藏虚拟按键，并且全屏
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // Saved for the keyboard listener, which subtracts the status bar height only when
                // this is 0.
                onSystemUiVisibility = visibility;
                LLog.w("onSystemUiVisibilityChange  visibility:  "+visibility);
                int uiOptions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                // Pre-Kit Kat
                else {
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }

        });
    }
    /**
     * isNetConnect treats 1 and 0 as connected and every other value as disconnected. On loss, an
     * active interaction is torn down on the UI thread because stop_Webrtc changes views.
     */
    @Override
    public void onNetChange(int netMobile) {
        if(isNetConnect(netMobile)){
            LLog.w("networks is available");
        }else {
            LLog.w("networks is unavailable");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if(bool_isTalking){
                        stop_Webrtc();
                    }
                }
            });
        }
    }
    /**
     * Sends the course and courseware ids. Both callbacks set the bypass pull URL from the
     * course's rtcPlay. Only success continues: it registers the network receiver once, fetches
     * the Agora token that leads to player creation, and posts summary and answer events on
     * EventBus. On error only a toast appears, so no players are built.
     */
    protected void checkUserViewRight() {
        GetRequest getRequest = EasyHttp.get("/api/course/checkUserViewRight");
        ((GetRequest) getRequest.params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12")).execute(new SimpleCallBack<CheckUserViewRightEntity>() {

            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                LLog.w("cwid:  "+cwid);
                pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onSuccess(CheckUserViewRightEntity checkUserViewRightEntity) {
                // The reply can arrive after the activity has been destroyed. Returning here keeps
                // it from registering a receiver on a dead screen.
                if (isDestroyed()) {
                    return;
                }
                LLog.w("cwid:  "+cwid);
                pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                try {
                    // The null check keeps the receiver from being registered twice. onDestroy
                    // unregisters it and sets the field back to null.
                    if(netChangeReceiver==null){
                        netChangeReceiver = new NetBroadcastReceiver();
                        registerReceiver(netChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getAgoraToken();
                LLog.w("-- onSuccess --");

                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
            }
        });
    }

    /**
     * Order matters on success. initAgora creates the worker thread that every worker() call
     * dereferences. initLiveStatus then builds the controllers and picks the state, and only after
     * that does active_according_to_status act on them. On error the chain stops silently.
     */
    protected void getAgoraToken() {
        PostRequest postRequest = EasyHttp.post("/api/webchat/getAgoraToken");
        ((PostRequest) postRequest.json("cwId", "" + cwid)
                .params("projectid", "12"))
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity tokenEntity) {
                        agraTokenEntity = tokenEntity;
                        initAgora();
                        initLiveStatus();
                        active_according_to_status();
                    }
                });
    }

    /**
     * Reloads the course detail when a live or replay phase may have ended. Success replaces
     * mCourseDetailEntity, recomputes the replay window and re-dispatches. Error forces state 6,
     * which shows the "course has ended" message.
     */
    private void endCourseWareDetail() {
        GetRequest getRequest = EasyHttp.get("/api/course/getCourseWareInfo");
        ((GetRequest) getRequest.params("courseWareId", "" + cwid)
                .params("projectid", "14"))
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                                  live_state_current = 6;
                                  active_according_to_status();
                    }
                    @Override
                    public void onSuccess(CourseWareInfoEntity courseWareInfoEntity) {
                        mCourseDetailEntity = courseWareInfoEntity;
                        handle_playBack_Time();
                        active_according_to_status();
                    }
                });
    }
    
    
    /**
     * Ends this user's interaction. It resets the hand icon, leaves the Agora channel when the
     * operator is 2 and a talk is running, and strips each remote tile of its surface and its
     * place in the horizontal container. It then clears both the renderer map and the camera list.
     * Because both lists are now empty and bool_isTalking is false, the final check hides the
     * camera toggle and shows fl_video_container_controll.
     */
    private void stop_Webrtc(){
        iv_live_video_hor_hand.setImageResource(R.drawable.ic_live_video_hand);
        if(Rtc_Operator == 2){
            if(bool_isTalking){
                doLeaveChannel();
            }
        }
        for (TalkInitEntity.CameraListBean cameraListBean : talk_RendererMap.keySet()) {
            View removeView = talk_RendererMap.get(cameraListBean);
            if(removeView!=null){
                removeView.setVisibility(View.GONE);
                FrameLayout fl_remote_video_render = removeView.findViewById(R.id.fl_remote_video_render);
                fl_remote_video_render.removeAllViews();
                 if(removeView.getParent()!=null){
                     if(removeView.getParent() == video_HorizontalWebrtcContainer){
                          video_HorizontalWebrtcContainer.removeView(removeView);
                     }
                 }

            }
        }
        talk_RendererMap.clear();
        video_HorizontalWebrtcContainer.setVisibility(View.GONE);
         if(talk_cameraList!=null){
             talk_cameraList.clear();
         }
        bool_isTalking = false;
         if(bool_isTalking ==false
                 && (talk_cameraList==null||talk_cameraList.size()==0)
                 ){
             iv_live_camera_control.setVisibility(View.GONE);
             fl_video_container_controll.setVisibility(View.VISIBLE);
         }else {
             iv_live_camera_control.setVisibility(View.VISIBLE);
         }
    }

    /**
     * Central state dispatcher, called after token fetch, on every timer transition and when the
     * live video starts rendering. States 0, 1 and 2 keep the live players, while every other
     * state pauses them, tears down interaction and, if replay is allowed, swaps in replay
     * controllers.
     */
    private void active_according_to_status() {
        getCollectCourseWareList();
        LLog.w("live_state_current:  "+ live_state_current);
        if (live_state_current == 0) {
            // State 0, before class: a one-second countdown tick starts, and the live players are
            // started anyway so the stream appears as soon as it exists.
            mHandler.sendEmptyMessageDelayed(517, 1000);
            if(liveController!=null){
                liveController.play();
            }
            if(liveCameraController!=null){
                liveCameraController.play();
            }
        }else if(live_state_current == 2){
            if(liveController!=null){
                liveController.play();
            }
            if(liveCameraController!=null){
                liveCameraController.play();
            }
            // State 2, up to 30 minutes after the scheduled end: after 10 seconds, message 521
            // checks whether the live stream is really playing. If it is, the state goes back to
            // 1. If not, the replay window is computed.
            mHandler.sendEmptyMessageDelayed(521, 10000);
        }else if (live_state_current == 1) {
            if(liveController!=null){
                // State 1, live: a loading overlay is shown whose text depends on isLiveing, which
                // socket "init" and "login" messages set when a teacher-group client is present.
                liveController.addLoadding(Live2CourseActivity.this);
                if (isLiveing) {
                  Log.i("DevLog","老师已进入直播间，正在准备资料… ");
                    ((TextView) liveController.getLoaddingTip()).setText("老师已进入直播间，正在准备资料…");
                } else {
                  Log.i("DevLog","老师尚未进入教室，请耐心等待~ ");
                    ((TextView) liveController.getLoaddingTip()).setText("老师尚未进入教室，请耐心等待~");
                }
            }
            if(liveController!=null){
                // Calls play only when the player is not already playing, so an active stream is
                // not restarted.
                if (liveController.mAssist.isPlaying()){

                }else {
                    liveController.play();
                }
            }

            Log.i("DevLog","投屏的url: "+mCourseDetailEntity.getData().getHttpDocPlay());
            // In live mode, casting uses the course's HTTP document stream.
            mMappingUrl = mCourseDetailEntity.getData().getHttpDocPlay();
            mMapping.setVisibility(View.VISIBLE);
            mMapping.setOnClickListener(new ClingOnClickListener(liveController));

            // The -1 status with isSetting false only hides the cover view.
            handleStatus(false, -1, "");
            if(liveCameraController!=null){
                if (liveCameraController.mAssist.isPlaying()){
                  
                }else {
                    liveCameraController.play();
                }
            }
            LLog.w("MSG_STUDY_ADD_LIVE_ATTEND");
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_ATTEND);
            // Attendance sign-in runs after a random whole number of seconds from 0 to 29. For
            // example, Math.random() 0.47 gives 14 and a delay of 14,000 ms. The removeMessages
            // call first keeps repeated dispatches from stacking several sign-ins.
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_ATTEND, (int)(Math.random()*30)*1000);

            startpullRtc();
        }else {
            // Any state other than 0, 1 and 2: study reporting stops, the three live players are
            // paused, and the live player loses its event listener so it cannot push the state
            // back to 1.
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
            if(liveController!=null){
                liveController.pause();
                if(livePlayerEventListener!=null){
                    livePlayerEventListener = null;
                }
                liveController.setOnPlayerEventListener(null);
            }
            if(liveCameraController!=null){
                liveCameraController.pause();
            }
            if(liveWebRtcController!=null){
                liveWebRtcController.pause();
            }
            // A transcoding flag other than 1 covers the player with a "video is being transcoded"
            // message.
            if(mCourseDetailEntity!=null&&mCourseDetailEntity.getData().getIsTranscoding() != 1){
                handleStatus(true,1,"视频正在转码中");
            }
            // Leaves any active interaction and clears every remote tile and the audio-only list,
            // because none of them apply once the live phase is over.
            if(bool_isTalking){
                if(Rtc_Operator == 2){
                    doLeaveChannel();
                }
                bool_isTalking = false;
            }
            for (TalkInitEntity.CameraListBean cameraListBean : talk_RendererMap.keySet()) {
                View removeView = talk_RendererMap.get(cameraListBean);
                if(removeView!=null){
                    removeView.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = removeView.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();
                    if(removeView.getParent()!=null){
                        if(removeView.getParent() == video_HorizontalWebrtcContainer){
                            video_HorizontalWebrtcContainer.removeView(removeView);
                        }
                    }
                }
            }
            talk_RendererMap.clear();
            audio_HorizontalWebrtcContainer.removeAllViews();
            audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
            // Replay is allowed, either inside a dated window or without limit. The live
            // controllers are destroyed and the replay pair is built once, guarded by the
            // recordingController null check. Exceptions while destroying are ignored so replay
            // set-up still runs.
            if (limitAllowBack||unLimitAllowBack){
                try {
                    if(liveCameraController!=null){
                        liveCameraController.destroy();
                        liveCameraController = null;
                    }
                    if(liveController!=null){
                        liveController.destroy();
                        liveController = null;
                    }
                    if(liveWebRtcController!=null){
                        liveWebRtcController.destroy();
                        liveWebRtcController = null;
                    }
                } catch (Exception e) {

                }
                audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
                audio_HorizontalWebrtcContainer.removeAllViews();
                if(recordingController==null){

                    LLog.w(" -- create recordingController ----");
                    recordingCameraController = new LiveCameraController(video_HorizontalCameraContainer_R, Live2CourseActivity.this,new HideEditTextListener());
                    recordingCameraController.init();
                    recordingCameraController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getCameraSourceUrl());
                    // The flag passed to RecordingController2 is true when the current
                    // configuration is landscape.
                    boolean screenPortrait;
                    int currentOrientation = getResources().getConfiguration().orientation;
                    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        screenPortrait = true;
                    } else {
                        screenPortrait = false;
                    }
                    recordingController = new RecordingController2(video_HorizontalContainer,recordingCameraController, screenPortrait, Live2CourseActivity.this,null,true,new HideEditTextListener());
                    recordingController.init();
                    mMapping.setOnClickListener(new ClingOnClickListener(recordingController));


                    // Casting in replay uses sourceUrl, or picSourceUrl when sourceUrl is empty.
                    if(TextUtils.isEmpty(mCourseDetailEntity.getData().getSourceUrl())){
                        mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getPicSourceUrl();
                        Log.i("DevLog","我的mappingurl111: "+mMappingUrl);
                    }else {
                        mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl();
                        Log.i("DevLog","我的mappingurl222: "+mMappingUrl);
                    }
                    recordingController.setOnSpeedListener(new OnClickListener());
                    recordingController.setOnPlayerEventListener(new PlayerEventListener(true));

                    LLog.w("设置拖动监听");
                    if (recordingController.mControllerCover!=null){
                        LLog.w("设置拖动监听");
                        // The seek-bar listener is attached only when the controller exposes a
                        // cover.
                        recordingController.mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
                    }
                }
            }
            if (live_state_current == 3) {
                    // State 3, before the replay window opens: a one-second countdown to
                    // startBackTimeStamp begins.
                    mHandler.sendEmptyMessageDelayed(519, 1000);
            } else if (live_state_current == 4) {
                // State 4, inside the replay window: message 520 checks every second whether
                // endBackTimeStamp has passed.
                mHandler.sendEmptyMessageDelayed(520, 1000);

                // The camera track is recorded only when the course has a camera source URL.
                boolean needRecoding = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingController.setNeedRecoding(needRecoding);
                recordingCameraController.setDataSource(AppConstant.getBaseUrl(Live2CourseActivity.this) + mCourseDetailEntity.getData().getCameraSourceUrl());
                // An empty picSourceUrl falls back to sourceUrl. The music label is hidden in both
                // branches.
                if (!"".equals(mCourseDetailEntity.getData().getPicSourceUrl())) {
                    musicTv.setVisibility(View.GONE);
                    recordingController.setDataSource(AppConstant.getBaseUrl(Live2CourseActivity.this) + mCourseDetailEntity.getData().getPicSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                } else {
                    musicTv.setVisibility(View.GONE);
                    recordingController.setDataSource(AppConstant.getBaseUrl(Live2CourseActivity.this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                }
                if (recordingController != null) {
                    recordingController.play();
                    mMapping.setVisibility(View.VISIBLE);
                }
            } else if(live_state_current == 5){

                // State 5, unlimited replay: it always plays sourceUrl with the camera track, and
                // no end timer is set.
                boolean needRecoding = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingController.setNeedRecoding(needRecoding);
                recordingCameraController.setDataSource(AppConstant.getBaseUrl(Live2CourseActivity.this) + mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingController.setDataSource(AppConstant.getBaseUrl(Live2CourseActivity.this) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                if (recordingController != null) {
                    recordingController.play();
                    mMapping.setVisibility(View.VISIBLE);
                }
           }else {
                LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                // State 6, ended: the end time is formatted into the cover message on whichever
                // controller exists, with the replay controller checked first, and casting is
                // hidden.
                if (live_state_current == 6) {
                    LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                    if (recordingController != null) {
                        LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                        String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                        LLog.w("s:  "+s);
                        recordingController.pause();
                        recordingController.handleStatus(true,1,"本课程已于"+s+"结束");
                        mMapping.setVisibility(View.GONE);
                    }else if(liveController!=null){
                        LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                        String s= StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                        LLog.w("s:  "+s);
                        liveController.pause();
                        handleStatus(true,1,"本课程已于"+s+"结束");
                        mMapping.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Does its work only while live_state_current is -1, so a second call after a state has been
     * chosen changes nothing. It rereads the schedule and clock offset, builds the document,
     * camera and bypass controllers, and then places the server time into states 0, 1 or 2, or
     * calls handle_playBack_Time.
     */
    private void initLiveStatus() {
        if (live_state_current == -1) {
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
            LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
            LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());

            liveController = new LiveController2(video_HorizontalContainer, video_HorizontalCameraContainer_R, this, this, this, new HideEditTextListener());
            liveController.init();
            //设置播放地址
            if (!TextUtils.isEmpty(mCourseDetailEntity.getData().getDocPlay())) {
                Log.i("Alex", "app外直播课地址: " + mCourseDetailEntity.getData().getDocPlay());
                // A non-empty docPlay address is played directly. Otherwise the player uses the
                // app base URL plus sourceUrl.
                liveController.setDataSource(mCourseDetailEntity.getData().getDocPlay(), mCourseDetailEntity.getData().getCourseWareName());
            } else {
                Log.i("Alex", "app直播课地址: " + AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getSourceUrl());
                liveController.setDataSource(AppConstant.getBaseUrl(getApplicationContext()) + mCourseDetailEntity.getData().getSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
            }
            //横竖屏点击事件监听
            liveController.setLiveCameraPositionToggleListener(this);
            livePlayerEventListener = new LivePlayerEventListener();
            liveController.setOnPlayerEventListener(livePlayerEventListener);
            //分辨率
            Log.d("分辨率", SharePreUtil.getStringData(this, "liveScale"));

            try {
                // These buttons are wired only here, so they respond only after the token request
                // has succeeded.
                setonLiveControlClickListennes();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //直播课摄像头
            liveCameraController = new LiveCameraController(video_HorizontalContainer, video_HorizontalCameraContainer_R, fl_hor_camera_bg, iv_hor_ctrolbtom_camera, this);
            liveCameraController.init();
            liveCameraController.setDataSource(mCourseDetailEntity.getData().getCamPlay(), mCourseDetailEntity.getData().getCourseWareName());
            liveCameraController.addLoadding();

            /*****视频会议连线******/
            liveWebRtcController = new LiveWebRtcController(live_webrtcContainer, this);
            liveWebRtcController.init();
            liveWebRtcController.setOnPlayerEventListener(new RtcPlayerEventListener());


            //初始化直播课状态
            if (getServicetTimeStamp() > endTimeStamp) {  //回放直播课
                // 30 * 60 * 1000 = 1,800,000 ms. For example, with a 12:00 end, a server time of
                // 12:20 gives state 2, and 12:45 goes on to the replay-window calculation.
                if (getServicetTimeStamp() > endTimeStamp + 30 * 60 * 1000) {
                    handle_playBack_Time();
                } else {
                    live_state_current = 2;
                }

            } else if (getServicetTimeStamp() >= startTimeStamp && getServicetTimeStamp() <= endTimeStamp) {  //正在直播
                live_state_current = 1;

            } else if (getServicetTimeStamp() < startTimeStamp) {
                live_state_current = 0;
            }
        }
    }

    private void setonLiveControlClickListennes() {
        //收藏
        mCollect.setOnClickListener(this);
        //返回
        mBackIcon.setOnClickListener(this);
        //直播切换
        mSwitch.setOnClickListener(this);
        //答题
        mAnswer.setOnClickListener(this);

        mHomeWork.setOnClickListener(this);
        mLink.setOnClickListener(this);
        //签到
        mSign.setOnClickListener(this);
        //举手
        mHand.setOnClickListener(this);
        //举手
        iv_hand_controller.setOnClickListener(this);

    }

    /**
     * Single click handler for the buttons registered in onCreate and
     * setonLiveControlClickListennes. The base class sees each click first.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Configuration configuration;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.cover_player_controller_image_view_back_icon:
                finish();
                break;
            case R.id.cover_player_controller_image_view_collect_icon:
                // The icon and iscollected change only in the success callbacks, so a failed
                // request leaves the current state shown.
                if (iscollected) {
                    cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                } else {
                    collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                }
                break;
            case R.id.iv_live_video_switch:
                // The scale popup is created once, with liveController when present, otherwise
                // with recordingController, and that same instance is reused on later clicks.
                if (liveController != null) {
                    if (popowinVideoScaleManager == null) {
                        popowinVideoScaleManager = new PopowinVideoScaleManager2(liveController, this);
                        popowinVideoScaleManager.createpopupView(this);
                    }
                    popowinVideoScaleManager.show(v);
                } else if (recordingController != null) {
                    if (popowinVideoScaleManager == null) {
                        popowinVideoScaleManager = new PopowinVideoScaleManager2(recordingController, this);
                        popowinVideoScaleManager.createpopupView(this);
                    }
                    popowinVideoScaleManager.show(v);
                }
                break;
            case R.id.iv_live_video_answer:
                // Opens the answer screen with the courseware id and the full course detail.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("cwid", cwid);
                bundle1.putSerializable("coursedetailentity", mCourseDetailEntity);
                AppTools.startForwardActivity(this, AnswerLiveActivity.class, bundle1, false);
                break;
            case R.id.music:
                // While the class is live the music panel cannot be opened. Otherwise each click
                // toggles it.
                if (isStartLive) {
                    ToastUtils.makeText(this, "正在上课，请专心听讲", Toast.LENGTH_SHORT).show();
                } else {
                    if (mLLMusic == null) {
                        return;
                    } else {
                        if (mLLMusic.getVisibility() == View.VISIBLE){
                            mLLMusic.setVisibility(View.GONE);
                        } else {
                            mLLMusic.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.ll_sign_container:
                // Sign-in applies only to users whose group id is "6". Before the teacher starts
                // roll call it shows a notice, when already signed in it shows a dialog that
                // closes itself after 2 seconds, and otherwise it shows the sign-in dialog.
                if (talkInitEntity == null)
                    return;
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
                    return;
                if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6"))
                    return;
                if (!is_PutCheckin) {
                    AlertDialogManager.showCheckFailDiaglog(Live2CourseActivity.this, "确定", "教师还未开始点名", mWebSocket, false);
                } else {
                    if (is_Checkin) {
                        checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(Live2CourseActivity.this, "已签到", "开始点名", mWebSocket, false);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (checkAlertDialog != null) {
                                    checkAlertDialog.dismiss();
                                }
                            }
                        }, 2 * 1000);
                    } else {
                        AlertDialogManager.showCheckDiaglog(Live2CourseActivity.this, talkInitEntity, mWebSocket, "签到", "开始点名");
                    }
                }
                break;
            case R.id.iv_danmu_setting:
                popupDanmuSetting.show(getWindow().getDecorView());
                break;
            case R.id.iv_danmu_switch:
                // Allowed only when the course enables barrage and the user is neither gagged nor
                // blacklisted. The saved preference records the state the panel is about to take,
                // so false is stored when a visible panel is about to hide. The panel then slides
                // by 58 dp.
                if (!(opendanmu && !bool_isGag && !bool_InblackList)) {
                    Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                } else {

                    if (ll_danmu_hidden.getVisibility() == View.VISIBLE) {
                        SharePreUtil.saveData(this, AppConstant.DANMU_SWITCH, false);
                    } else {
                        SharePreUtil.saveData(this, AppConstant.DANMU_SWITCH, true);
                    }
                    HiddenAnimUtils.newInstance(this, ll_danmu_hidden,
                            iv_danmu_switch, PUtil.dip2px(this, 58)).toggle();
                }
                break;

            case R.id.tv_danmu_send:
                // The barrage uses the position and colour chosen in the settings popup and is
                // sent as JSON over the socket. Its send time starts the 2.5-second throttle. The
                // input closes and clears even when the socket is missing.
                if (et_danmu.getText() != null && !TextUtils.isEmpty(et_danmu.getText())) {
                    DanmuEntity entity = new DanmuEntity();
                    entity.setType("barrage");                       //类型
                    entity.setPosition(popupDanmuSetting.getDanmuposition());   //位置
                    entity.setText(et_danmu.getText().toString());   //文本
                    entity.setColor(popupDanmuSetting.getTextcolornum());      //色值
                    if (mWebSocket != null) {
                        lastsenddanmutime = System.currentTimeMillis();
                        mWebSocket.send(entity.toJSONObj().toString());
                    }
                    ll_danmu_container.setVisibility(View.GONE);
                    et_danmu.getText().clear();
                    closeKeybord(et_danmu, this);
                }
                break;
            case R.id.iv_send_controller:
                // Switches from the barrage bar to the chat bar and moves the keyboard to the chat
                // field. Gag and blacklist only produce a toast; the bar still opens.
                ll_danmu_container.setVisibility(View.GONE);
                ll_msg_bottom_container.setVisibility(View.VISIBLE);
                closeKeybord(et_danmu, this);
                openKeybord(et_talk_msg_content, this);
                if (bool_isGag) {
                    Toast.makeText(this, "老师关闭了群聊", Toast.LENGTH_SHORT).show();
                } else {
                    if (!allowtalk) {
                        Toast.makeText(this, "你已被禁言", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.iv_talk_msg_send:
                String teststr = et_talk_msg_content.getText().toString();
                // A text of exactly 100 characters containing "[" is cut at its last "[", dropping
                // a trailing bracket token. For example, a 100-character text ending in "[smile"
                // is sent without "[smile".
                if (teststr.length() == 100 && teststr.contains("[")) {
                    teststr = teststr.substring(0, teststr.lastIndexOf("["));
                }
                banSendMessage();
                sendChartMsg(teststr);
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content, this);
                break;
            case R.id.iv_talk_msg_picture:
                // Pictures need an initialised chat. The checks run in order: room set up, group
                // chat open, user not blacklisted, connection not forced down. The first one that
                // fails shows its toast.
                if (talkInitEntity == null || mWebSocket == null) {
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
                closeKeybord(et_talk_msg_content, this);
                break;
            case R.id.iv_talk_msg_emjo:
                if (talkInitEntity == null || mWebSocket == null) {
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
                // Passes the same four checks, then collapses the keyboard spacer to a height of
                // 0.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                layoutParams.width = 1;
                layoutParams.height = 0;
                ll_keyboard_controll.setLayoutParams(layoutParams);
                break;
            case R.id.iv_talk_voice:
                // The touch handling for hold-to-talk is installed first. requestSendRecord then
                // switches the bar between text and voice once the permission is granted.
                recordinit();
                requestSendRecord();
                break;
            case R.id.ll_live_video_hor_hand:
                // While already on camera, the button offers to close the camera instead of
                // raising a hand.
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                    return;
                }
                if (talkInitEntity != null) {
                    // A hand already raised sends the same "raise" message again rather than a
                    // separate cancel type.
                    if (talkInitEntity.getUserinfo().isRaise()) {
                        LLog.w("--------------正在举手------------------");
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
                        return;
                    }
                }
                // When the room forbids raising hands, a local system message is added to the chat
                // list and nothing is sent.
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
                    TalkMsgEntity talkmsgsyserr = new TalkMsgEntity();
                    talkmsgsyserr.setType("close_raise");
                    talkmsgsyserr.setContent("举手功能已关闭");
                    if (talkmodelManager != null) {
                        talkmodelManager.msgEntities.add(talkmsgsyserr);
                        talkmodelManager.refreshTalksListView();
                    }
                }
                break;
            case R.id.iv_hand_controller:
                // Same flow as the horizontal hand button: a close-camera dialog while talking,
                // otherwise a raise message or a "hand raising closed" notice.
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                    return;
                }

                if (talkInitEntity != null) {
                    if (talkInitEntity.getUserinfo().isRaise()) {
                        LLog.w("--------------正在举手------------------");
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
                        return;
                    }
                }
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
                    TalkMsgEntity talkmsgsyserr = new TalkMsgEntity();
                    talkmsgsyserr.setType("close_raise");
                    talkmsgsyserr.setContent("举手功能已关闭");
                    if (talkmodelManager != null) {
                        talkmodelManager.msgEntities.add(talkmsgsyserr);
                        talkmodelManager.refreshTalksListView();
                    }
                }
                break;
            case R.id.fl_live_homeWork_button:
                //选择题
                configuration = getResources().getConfiguration();
                bundle = new Bundle();
                bundle.putInt("intOrientation", configuration.orientation);//orientation
                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                AppTools.startForwardActivity(this, LiveDialogExamsActivity.class, bundle, false);
                break;
            case R.id.fl_live_homeWork_enclosure_button:
                //课件附件
                configuration = getResources().getConfiguration();
                bundle = new Bundle();
                bundle.putInt("intOrientation", configuration.orientation);//orientation
                bundle.putInt("cwid", cwid);
                AppTools.startForwardActivity(this, LiveDialogAttachmentActivity.class, bundle, false);
                break;
            case R.id.iv_danmu_text:
                // The barrage input opens only when more than 2,500 ms have passed since the last
                // barrage was sent. For example, a click 1.8 seconds after sending shows the "too
                // frequent" toast.
                if (System.currentTimeMillis() - lastsenddanmutime > 2500) {
                    closeKeybord(et_talk_msg_content, this);
                    Log.i("Alex", "弹幕进入1: ");
                    ll_danmu_container.setVisibility(View.VISIBLE);
                    ll_msg_bottom_container.setVisibility(View.GONE);
                    openKeybord(et_danmu, this);
                } else {
                    Log.i("Alex", "弹幕进入2: ");
                    Toast.makeText(this, "频率过快，请稍后再发", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * 打开键盘
     */
    public static void openKeybord(EditText mEditText, Context context) {
        // Makes the field focusable, focuses it and then forces the keyboard up. The toggle call
        // repeats the request with SHOW_FORCED.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        //请求获得焦点
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.RESULT_UNCHANGED_HIDDEN);
    }

    /**
     * 关闭键盘事件
     */
    public static void closeKeybord(EditText mEditText, Context context) {
        // Hides the keyboard for the window that holds the given field. The field does not need to
        // have focus.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


    /**
     * 处理回放时间
     */
    private void handle_playBack_Time() {

        // Reads allowBackView to pick the replay state. Empty means state 6. A value without a
        // comma means unlimited replay, state 5. Otherwise the two parts become a window: before
        // its start gives state 3, after its end gives state 6, and inside it gives state 4.
        // States 3 and 4 set limitAllowBack.
        String allowBackTimes = mCourseDetailEntity.getData().getAllowBackView();
        if (TextUtils.isEmpty(allowBackTimes)) {
            live_state_current = 6;
            return;
        }
        LLog.w("--allowBackTimes  " + allowBackTimes);

        if (TextUtils.isEmpty(allowBackTimes) || !allowBackTimes.contains(",")) {
            unLimitAllowBack = true;
            live_state_current = 5;
            return;
        }

        // For example, a value of ["A","B"] splits into ["A" and "B"], and the replace calls below
        // strip the brackets and quotes to leave A and B.
        String[] backTimeStamps = allowBackTimes.split(",");
        if (backTimeStamps.length == 1) {
            backTimeStamps = new String[]{backTimeStamps[0], ""};
        }
        LLog.w("--backTimeStamps  " + backTimeStamps.length);
        if (backTimeStamps.length == 0) {
            unLimitAllowBack = true;
            live_state_current = 5;
            return;
        }

        if (backTimeStamps[0] != null) {
            backTimeStamps[0] = backTimeStamps[0].replace("[", "").replace("\"", "").trim();
            // An empty start part falls back to the scheduled course start.
            if (TextUtils.isEmpty(backTimeStamps[0])) {
                startBackTimeStamp = startTimeStamp;
            } else {
                startBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[0]);

            }

        }
        if (backTimeStamps[1] != null) {
            backTimeStamps[1] = backTimeStamps[1].replace("]", "").replace("\"", "").trim();
            if (TextUtils.isEmpty(backTimeStamps[1])) {
                endBackTimeStamp = (long) ((double) startTimeStamp * 1.2);
            } else {
                endBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[1]);
            }
        }


        LLog.w("getServicetTimeStamp(): " + getServicetTimeStamp());

        if (getServicetTimeStamp() < startBackTimeStamp) {
            live_state_current = 3;
            limitAllowBack = true;
        } else {
            if (getServicetTimeStamp() > endBackTimeStamp) {
                //直播过期关闭
                live_state_current = 6;
            } else {
                limitAllowBack = true;
                live_state_current = 4;
            }
        }

    }

    /**
     * Keeps a spacer under the chat bar as tall as the soft keyboard so the input stays visible.
     * On every layout pass the height is decor height minus visible-frame height minus the status
     * bar, which is measured only when onSystemUiVisibility is 0. For example, 2000 − 1200 − 60 =
     * 740 px. onDestroy removes the listener.
     */
    public void addOnSoftKeyBoardVisibleListener() {
        // 获取Activity的根视图
        decorView = getWindow().getDecorView();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                decorView.getWindowVisibleDisplayFrame(rect);
                // 可视区域的高度
                int rootInvisibleHeight = rect.bottom - rect.top;
                int currentKeyHeight = 0;
                //获取根部view高度
                int handle = decorView.getHeight();
                if (isSoftShowing()) {
                    //如果软键盘弹起
                    int statusBarHeight = 0;
                    if (onSystemUiVisibility == 0) {
                        //如果不是全屏 获取状态栏高度
                        try {
                            //获取status_bar_height资源的ID
                            Class<?> c = Class.forName("com.android.internal.R$dimen");
                            Object o = c.newInstance();
                            Field field = c.getField("status_bar_height");

                            int x = Integer.parseInt(field.get(o).toString());
                            statusBarHeight = getApplicationContext()
                                    .getResources().getDimensionPixelSize(x);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    currentKeyHeight = handle - rootInvisibleHeight - statusBarHeight;
                    LLog.w("hight:  " + handle);
                    LLog.w("displayHight:  " + rootInvisibleHeight);
                    LLog.w("statusBarHeight:  " + statusBarHeight);
                    LLog.w("currentKeyHeight:  " + currentKeyHeight);

                    LLog.w("键盘弹出");
                    // When the visible frame measures 0, the first height seen, kept in
                    // recordHeight, is used instead.
                    if (rootInvisibleHeight == 0) {
                        currentKeyHeight = recordHeight;
                    }
                    //如果新算出来键盘高度与当前键盘高度不一致，则更改
                    if (currentKeyHeight == keyboardHeight) return;

                    keyboardHeight = currentKeyHeight;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                    layoutParams.width = 1;
                    layoutParams.height = keyboardHeight;
                    ll_keyboard_controll.setLayoutParams(layoutParams);
                    if (recordHeight == 0) {
                        recordHeight = keyboardHeight;
                    }
                } else {
                    //如果软键盘收起
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                    // Already collapsed, so the layout is not touched again.
                    if (keyboardHeight == 0) return;
                    keyboardHeight = 0;
                    layoutParams.width = 1;
                    layoutParams.height = keyboardHeight;
                    ll_keyboard_controll.setLayoutParams(layoutParams);
                    LLog.w("键盘收起");

                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    /**
     * 判断软键盘是否弹出
     *
     * @return
     */
    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as open when the visible bottom sits above two thirds of the decor
        // height. For example, a 2000 px decor gives a threshold of 1333, so a bottom of 1200
        // means it is open.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The volume is captured only once (while still 0) and not during a talk. The music stream
        // is read, and the fallback uses the music-stream maximum.
        if (currentVolume == 0 && !bool_isTalking) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                LLog.w("currentVolume  " + currentVolume);
                // A volume of 2 or less is replaced with 70 % of the maximum, cut to an int. For
                // example, a maximum of 15 gives 10.
                if (currentVolume <= 2) {
                    currentVolume = (int) (maxVolume * 0.7);
                }
            }
        }
        // Message 322 is posted 30 seconds after onStop to pause the players. Removing it here
        // means a return within those 30 seconds keeps playback running.
        mHandler.removeMessages(322);
        switch (live_state_current) {
            case 1:
                LLog.w("LIVE_STATE_LIVE_ING");
                if (liveController != null) {
                    if (!liveController.mAssist.isPlaying()) {
                        // While diviceDialog is showing, the document player is not restarted.
                        if (diviceDialog == null || !diviceDialog.isShowing()) {
                            liveController.play();
                        }

                    }
                }
                if (liveCameraController != null) {
                    if (!liveCameraController.mAssist.isPlaying()) {
                        liveCameraController.play();
                    }
                }


                if (liveWebRtcController != null) {
                    if (!liveWebRtcController.mAssist.isPlaying()) {
                        // The bypass stream is restarted through startpullRtc so it runs again
                        // only if someone is still interacting.
                        startpullRtc();
                    }
                }


                break;
            case 0:
                // Restarts the countdown. The 517 handler removes duplicate pending ticks before
                // posting the next one.
                mHandler.sendEmptyMessageDelayed(517, 1000);
                break;
            case 3:
                mHandler.sendEmptyMessageDelayed(519, 1000);
                break;
            case 4://允许回放
                mHandler.sendEmptyMessageDelayed(520, 1000);
                // In the replay states, playback resumes only when diviceDialog is not showing.
                if (diviceDialog != null && diviceDialog.isShowing()) {
                    return;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }
                break;
            case 5://录播
                if (diviceDialog != null && diviceDialog.isShowing()) {
                    return;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }

                break;
        }
    }

    @Override
    public long getCurrentTime() {
        // In live states (below 3) the position is the seconds since the scheduled start. For
        // example, a start at 10:00:00 and a server time of 10:05:30 gives 330. Replay states use
        // the player position, and 0 is returned if no player exists.
        if (live_state_current < 3) {
            return (getServicetTimeStamp() - startTimeStamp) / 1000;
        }
        if (recordingController != null && recordingController.mAssist != null) {
            return recordingController.mAssist.getCurrentPosition() / 1000;
        }
        return 0;
    }

    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {
        // Also stores the result in lastPlayTimes, which getplayStart then returns as the start of
        // the next reported segment.
        if (live_state_current < 3) {
            return (lastPlayTimes = (int) getCurrentTime());
        } else {
            if (recordingController != null) {
                return (lastPlayTimes = (int) (recordingController.mAssist.getCurrentPosition() / 1000));
            } else {
                return 0;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only replay playback pauses here. Live players keep running until message 322 fires 30
        // seconds after onStop.
        switch (live_state_current) {
            case 4://回放直播中
            case 5://录播
                if (recordingController != null) {
                    recordingController.pause();
                }

                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDestroy() {
        // Cleared only when the static field still points at this instance.
        if (evevt == this) {
            evevt = null;
        }

        try {
            // Chat voice players that are still playing are stopped and released. Exceptions are
            // ignored so teardown continues.
            if (talkmodelManager != null && talkmodelManager.getMymediaplayerlist() != null && talkmodelManager.getMymediaplayerlist().size() > 0) {
                for (int i = 0; i < talkmodelManager.getMymediaplayerlist().size(); i++) {
                    if (((MediaPlayer) talkmodelManager.getMymediaplayerlist().get(i)).isPlaying()) {
                        ((MediaPlayer) talkmodelManager.getMymediaplayerlist().get(i)).stop();
                        ((MediaPlayer) talkmodelManager.getMymediaplayerlist().get(i)).release();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (decorView != null && onGlobalLayoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

        }
        try {
            // Stops the study-report timers so no report runs after the screen is gone.
            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
        } catch (Exception e) {
        }
        // Each controller is destroyed and set to null. Any exception skips the rest of this block
        // but not the teardown that follows.
        try {
            if (recordingCameraController != null) {
                recordingCameraController.destroy();
                recordingCameraController = null;
            }
            if (recordingController != null) {
                recordingController.destroy();
                recordingController = null;
            }
            if (liveController != null) {
                liveController.destroy();
                liveController = null;
            }
            if (liveCameraController != null) {
                liveCameraController.destroy();
                liveCameraController = null;
            }
            if (liveWebRtcController != null) {
                liveWebRtcController.destroy();
                liveWebRtcController = null;

            }
        } catch (Exception e) {
        }
        // Setting mRecorder to null also ends the CountTime polling loop.
        if (mRecorder != null) {
            mRecorder.getmRecorder().stopRecording();
            mRecorder = null;
        }
        if (agroaAGEventHandler != null) {
            event().removeEventHandler(agroaAGEventHandler);
        }
        // Runs before the worker exits because it can leave the Agora channel through worker().
        stop_Webrtc();
        if (worker() != null) {
            worker().exit();
        }
        // Drops every pending countdown, report and pause message, so none of them runs against
        // destroyed views.
        mHandler.removeCallbacksAndMessages(null);
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }
    }


    /**
     * Shows or hides the right-hand column and divider, and tells the camera controller whether
     * its view is now shown.
     */
    @Override
    public void onToggleCamera() {
        LLog.w("-- onToggleCamera -- ");
        if (getViewVisibility(ll_live_HorizontalRightContainer)) {
            ll_live_HorizontalRightContainer.setVisibility(View.GONE);
            line_diver.setVisibility(View.GONE);
            if (liveCameraController != null) {
                liveCameraController.switchCamera(false);
            }
        } else {
            ll_live_HorizontalRightContainer.setVisibility(View.VISIBLE);
            line_diver.setVisibility(View.VISIBLE);
            if (liveCameraController != null) {
                liveCameraController.switchCamera(true);
            }
        }
    }

    private boolean getViewVisibility(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onToggleWebrtc() {
        // Showing the bottom toolbar also shows the video tiles while talking, or the audio-only
        // list when others are interacting. Hiding it leaves those containers as they are.
        if (!(getViewVisibility(ll_live_bottom_tool_container))) {
            ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
            if (bool_isTalking) {
                video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
            } else {
                if (talk_cameraList != null && talk_cameraList.size() > 0) {
                    audio_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ll_live_bottom_tool_container.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDesktopStatus(boolean error) {
        // Counts consecutive playback errors. Ten of them after the scheduled end reload the
        // course detail to move to replay or the end state. Before the end, errors only
        // accumulate. For example, the tenth error at 12:01 for a 12:00 end triggers the reload.
        if (error) {//播放失败 或者直播结束
            playFailureTimes += 1;
        } else {
            playFailureTimes = 0;
        }
        LLog.w("error:  " + error + "  playFailureTimes: " + playFailureTimes);
        if (playFailureTimes >= 10 && getServicetTimeStamp() > this.endTimeStamp) {
            //直播结束 不用重试
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
            endCourseWareDetail();
        }
    }


    /**
     * Saves a screenshot. It first shrinks the bitmap with compressImage, then writes it as a JPEG
     * named after the course plus the current milliseconds into the photo directory from initFile.
     * A write failure shows a toast and stops. Success shows the path and asks the media scanner
     * to index the file.
     */
    private void SaveFile(Bitmap bitmap) throws IOException {
        if (bitmap == null) return;
        Bitmap bitmap1 = compressImage(bitmap);
        initFile();
        File file1 = new File(DCIM_PHOTOPath);
        if (!file1.exists())
            file1.mkdir();
        String filename;
        if (mCourseDetailEntity != null) {
            filename = mCourseDetailEntity.getData().getCourseWareName() + System.currentTimeMillis() + ".jpg";
        } else {
            filename = System.currentTimeMillis() + ".jpg";
        }
        File f = new File(file1, filename);
        if (!f.exists()) {
            f.createNewFile();
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(f);
            bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            ToastUtils.makeText(Live2CourseActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        } catch (IOException e) {
            ToastUtils.makeText(Live2CourseActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        Uri uri = Uri.fromFile(new File(filename));
        String targetPath = DCIM_PHOTOPath + uri.getPath();//显示的文字
        ToastUtils.makeText(this, "保存成功:" + targetPath, Toast.LENGTH_SHORT).show();
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
    }


    /**
     * Runs on the socket "init" message. The parse sets the RTC operator, and a parse failure
     * keeps the earlier value. Roll-call flags are set only for group "6" users and only while the
     * course's server timestamp is not past the scheduled end. When roll call is on and this user
     * has not signed in, the sign-in dialog opens at once.
     */
    private void checkSign() {
        try {
            Rtc_Operator = Integer.parseInt(mCourseDetailEntity.getData().getRtcType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        long ruleStartTime = mCourseDetailEntity.getData().getTimeStamp();
        if (ruleStartTime > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {//不在上课时间之内
            return;
        }
        if (talkInitEntity == null) return;
        if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) return;
        if (talkInitEntity != null && talkInitEntity.getRoom_config().isCheckin()) {//教师开始点名
            is_PutCheckin = true;
            if (!talkInitEntity.isIs_checkin()) {//提示未签到
                AlertDialogManager.showCheckDiaglog(this, talkInitEntity, mWebSocket, "签到", "开始点名");
            } else {
                is_Checkin = true;
            }
        } else is_PutCheckin = false;
    }


    /**
     * ButterKnife routes clicks on the listed views here. Each case is matched on the view's R.id
     * constant.
     */
    @OnClick({2131428242, 2131427997, 2131427996, 2131428240, 2131428290, 2131428282, 2131427930, 2131428222,
            2131428299, 2131427986, 2131428124, 2131427570, 2131428123, 2131429188, 2131427780, 2131427775, 2131428169,
            2131427782, 2131428232, 2131428287, 2131428230, 2131428229})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commint:
                // Builds a comma-separated list of zero-based indexes of the selected options. For
                // example, A and C selected give "0,2". Nothing is sent when no option is
                // selected. The list is copied before sending so the result screen can show this
                // user's answer.
                if (the_answer_list == null || the_answer_list.size() == 0) return;
                the_answer_list_copy.clear();
                String choose = "";
                for (int i = 0; i < the_answer_list.size(); i++) {
                    if (the_answer_list.get(i).getAns_state() == 1) {
                        choose += i + ",";//直接拼装起来
                    }
                }
                if (choose.contains(",")) {
                    choose = choose.substring(0, choose.length() - 1);
                }
                if (TextUtils.isEmpty(choose)) return;
                the_answer_list_copy.addAll(the_answer_list);
                AnswersheetEntity answersheetEntity = new AnswersheetEntity("answersheet", TextUtils.isEmpty(choose) ? "" : choose);
                if (mWebSocket != null)
                    mWebSocket.send(answersheetEntity.toJSONObj().toString());
                layout_answer_sheet.setVisibility(View.GONE);
                tv_answer_oval.setVisibility(View.GONE);
                break;
            case R.id.iv_ctrolbtom_hudong://显示或隐藏互动区域
                LLog.w("iv_ctrolbtom_hudong--------------------");
                // Shows or hides the interaction area.
                if (fl_video_container_controll.getVisibility() == View.VISIBLE) {
                    fl_video_container_controll.setVisibility(View.GONE);
                } else {
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cover_player_controller_image_view_control_right://横屏右侧区域的收起和展开
                LLog.w("-- onToggleCamera -- ");
                // The hand button is shown only while the right-hand column is collapsed.
                if (getViewVisibility(ll_live_HorizontalRightContainer)) {
                    ll_live_HorizontalRightContainer.setVisibility(View.GONE);
                    line_diver.setVisibility(View.GONE);
                    cover_player_controller_image_view_control_right.setImageResource(R.mipmap.ic_live_video_lefttward1);
                    mHand.setVisibility(View.VISIBLE);
                } else {
                    ll_live_HorizontalRightContainer.setVisibility(View.VISIBLE);
                    line_diver.setVisibility(View.VISIBLE);
                    cover_player_controller_image_view_control_right.setImageResource(R.mipmap.ic_live_video_rightward1);
                    mHand.setVisibility(View.GONE);
                }
                break;
            case R.id.cover_player_controller_iv_video_capture://截屏
                //动态获取权限
                liveHelper.rxPermissions.request("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        // Needs storage permission and a started class. The capture comes from
                        // whichever player is playing, with the replay player checked first. If
                        // neither is playing, nothing is saved.
                        if (granted) {
                            if (isStartLive) {
                                if (recordingController != null && recordingController.mAssist != null && recordingController.mAssist.isPlaying()) {
                                    try {
                                        SaveFile(((RenderTextureView) recordingController.mAssist.getRender().getRenderView()).getBitmap());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                } else if (liveController != null && liveController.mAssist != null && liveController.mAssist.isPlaying()) {
                                    try {
                                        SaveFile(((RenderTextureView) liveController.mAssist.getRender().getRenderView()).getBitmap());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                ToastUtils.makeText(Live2CourseActivity.this, "尚未开播,请稍等", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            ToastUtils.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.cover_player_controller_iv_video_reflash:
                // Refreshing works only in live states: it replays both live players and spins the
                // icon once for 500 ms.
                if (live_state_current < 3) {
                    try {
                        if (liveController != null) {
                            liveController.play();
                        }
                        if (liveCameraController != null) {
                            liveCameraController.play();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    iv_volume_flash.clearAnimation();
                    final Animation am = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    am.setFillAfter(true);
                    am.setDuration(500);//设置动画持续时间
                    //动画的重复次数
                    am.setRepeatCount(0);
                    //设置匀速
                    am.setInterpolator(new LinearInterpolator());
                    //开始动画
                    iv_volume_flash.startAnimation(am);
                }
                break;
            //退出答题界面
            case R.id.iv_attachment_rec_back:
                layout_answer_sheet.setVisibility(View.GONE);
                tv_answer_oval.setVisibility(View.GONE);

                break;
            //显示答题界面
            case R.id.tv_answer_oval:
                layout_answer_sheet.setVisibility(View.VISIBLE);
                break;
            //隐藏答题界面
            case R.id.iv_attachment_hide:
                layout_answer_sheet.setVisibility(View.GONE);
                break;
            case R.id.fl_live_homeWork_button: {
                Configuration mConfiguration = getResources().getConfiguration();
                Bundle bundle = new Bundle();
                bundle.putInt("intOrientation", mConfiguration.orientation);
                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                break;
            }
            case R.id.fl_live_homeWork_enclosure_button: {//点击查看附件
                Configuration mConfiguration = getResources().getConfiguration();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("intOrientation", mConfiguration.orientation);
                bundle2.putInt("cwid", cwid);
                AppTools.startForwardActivity(Live2CourseActivity.this, LiveDialogAttachmentActivity.class, bundle2, false);
                break;
            }

            case R.id.iv_video_switch://切换2个画面
                // The camera is first marked as not showing the document. In live states (2 or
                // lower) the document and camera views trade containers, and in replay states the
                // replay pair does. After a swap the camera is flagged as showing the document
                // only when no playback errors have been counted.
                if (liveCameraController != null)
                    liveCameraController.setDocHasLiving(false);

                if (live_state_current <= 2) {//直播中
                    if (isNormal_switch) {//正常 -》换位置1--》大图,2--》小图
                        if (liveController != null && liveController.mAssist != null) {
                            liveController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                            liveController.setGestureEnable(false);
                        }
                        if (liveCameraController != null && liveCameraController.mAssist != null) {
                            liveCameraController.mAssist.attachContainer(video_HorizontalContainer);
                            if (playFailureTimes == 0) {
                                liveCameraController.setDocHasLiving(true);
                            }
                        }
                        // The document's loading tip is hidden while the document sits in the
                        // small container and shown again after it returns.
                        if (liveController != null && liveController.getLoaddingTip() != null)
                            liveController.getLoaddingTip().setVisibility(View.GONE);
                        isNormal_switch = false;
                    } else {
                        //需要还原
                        if (liveController != null && liveController.mAssist != null) {
                            liveController.mAssist.attachContainer(video_HorizontalContainer);
                            liveController.setGestureEnable(true);
                        }
                        if (liveCameraController != null && liveCameraController.mAssist != null) {
                            liveCameraController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                        }
                        if (liveController != null && liveController.getLoaddingTip() != null) {
                            liveController.getLoaddingTip().setVisibility(View.VISIBLE);
                        }
                        isNormal_switch = true;
                    }
                } else {//回播中
                    if (isNormal_switch) {
                        if (recordingController != null && recordingController.mAssist != null)
                            recordingController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                        if (recordingCameraController != null && recordingCameraController.mAssist != null) {
                            recordingCameraController.mAssist.attachContainer(video_HorizontalContainer);
                            if (playFailureTimes == 0) {
                                recordingCameraController.setDocHasLiving(true);
                            }
                        }
                        isNormal_switch = false;
                    } else {
                        if (recordingController != null && recordingController.mAssist != null)
                            recordingController.mAssist.attachContainer(video_HorizontalContainer);
                        if (recordingCameraController != null && recordingCameraController.mAssist != null)
                            recordingCameraController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                        isNormal_switch = true;
                    }
                }
                break;
            case R.id.iv_live_camera_control://若显示就隐藏，反之
                // Toggles the interaction area and flips the arrow icon to match.
                if (fl_video_container_controll.getVisibility() == View.VISIBLE) {
                    fl_video_container_controll.setVisibility(View.GONE);
                    iv_live_camera_control.setImageResource(R.drawable.ic_live_camera_left);
                } else {
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                    iv_live_camera_control.setImageResource(R.drawable.ic_live_camera_right);
                }
                break;
            case R.id.iv_live_video_hor_sign://签到
                // Same roll-call rules as the other sign-in button, written with early returns.
                if (talkInitEntity == null)
                    return;
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
                    return;
                if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                    return;
                }
                if (!is_PutCheckin) {
                    AlertDialogManager.showCheckFailDiaglog(this, "确定", "教师还未开始点名", mWebSocket, false);
                    return;
                }
                if (is_Checkin) {
                    checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(this, "已签到", "开始点名", mWebSocket, false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (checkAlertDialog != null)
                                checkAlertDialog.dismiss();
                        }
                    }, 2000);
                } else
                    AlertDialogManager.showCheckDiaglog(this, talkInitEntity, mWebSocket, "签到", "开始点名");
                break;
            case R.id.iv_talk_msg_send://消息的发送
                //发送消息 ，并禁用
                String msg_ed = et_talk_msg_content.getText().toString();
                // Same trailing "[" trim as the other send button: a 100-character text loses
                // everything from its last "[".
                if (msg_ed.length() == 100 && msg_ed.contains("[")) {
                    int last = msg_ed.lastIndexOf("[");
                    msg_ed = msg_ed.substring(0, last);
                }
                banSendMessage();
                sendChartMsg(msg_ed);
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content, this);
                break;
            case R.id.iv_hor_ctrolbtom_camera://是否显示摄像头
                // Shows or hides the horizontal camera background, with the icon pointing the
                // other way.
                if (fl_hor_camera_bg.getVisibility() == View.VISIBLE) {
                    fl_hor_camera_bg.setVisibility(View.GONE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_up_2);
                } else {
                    fl_hor_camera_bg.setVisibility(View.VISIBLE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_down2);
                }
                break;
            case R.id.fl_agroa_container: //通话中且Rtc_Operator为2时切换摄像头
                // While on camera through Agora, tapping one's own video switches between front
                // and back cameras.
                if (!bool_isTalking) {
                    return;
                } else {
                    if (Rtc_Operator == 2) {
                        if (worker() != null)
                            worker().getRtcEngine().switchCamera();

                    }
                }
                break;

            case R.id.iv_live_camera_close://举手与取消举手
                // Same hand-raise logic as the other two hand buttons.
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                    return;
                }
                if (talkInitEntity != null) {
                    if (talkInitEntity.getUserinfo().isRaise()) {
                        LLog.w("--------------正在举手------------------");
                        //发送取消举手
                        LLog.w("--------------------------------");
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("type", "raise");
                            if (mWebSocket != null) mWebSocket.send(jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return;
                    }
                }
                if (bool_allowRaise) {
                    LLog.w("--------------------------------");
                    //举手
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
                    TalkMsgEntity textEntity = new TalkMsgEntity();
                    textEntity.setType("close_raise");
                    textEntity.setContent("举手功能已关闭");
                    if (talkmodelManager != null) {
                        talkmodelManager.msgEntities.add(textEntity);
                        talkmodelManager.refreshTalksListView();
                    }

                }
                break;
            case R.id.iv_live_notice://查看公告
                // Expands or collapses the notice text, with an arrow matching the state.
                if (tv_live_notice.getVisibility() == View.VISIBLE) {
                    tv_live_notice.setVisibility(View.GONE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_right);
                } else {
                    tv_live_notice.setVisibility(View.VISIBLE);
                    iv_live_notice.setImageResource(R.drawable.ic_live_notice_down);
                }
                break;
        }
    }

    /**
     * Takes a whole-screen shot through ViewShot once storage permission is granted.
     */
    @SuppressLint("CheckResult")
    public void requestExternalStorage() {
        //动态获取权限
        liveHelper.rxPermissions.request(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            ViewShot.shotScreen(Live2CourseActivity.this);
                        } else {
                            Toast.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Bitmap 压缩图片,返回bitmap
     *
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {
        // Encodes the bitmap as JPEG and lowers the quality by 10 while the result exceeds 32768
        // bytes. The loop tries 100, 90 and so on down to 20, then stops when options reaches 10.
        // For example, an image that fits only at quality 70 is encoded at 100, 100, 90, 80 and
        // 70. The bytes are then decoded into a new Bitmap.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length > 32768 && options != 10) {
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

        return bitmap;
    }

    /**
     * Sets three directories. The compression cache sits in the app's external files area, while
     * the video and photo paths both point to the same folder at the external storage root. Any
     * exception is swallowed and leaves the paths unchanged, which includes a null cache
     * directory.
     */
    public void initFile() {
        try {
            // 缓存路径
            File file = getExternalFilesDir("CompressImage");
            if (null != file && !file.exists()) {
                file.mkdirs();
            }
            CompressPath = file.getAbsolutePath();
            // 视频路径
            File file2 = new File(Environment.getExternalStorageDirectory(),
                    "无极浏览器");
            if (!file2.exists()) {
                file2.mkdirs();
            }
            DCIM_VIDEOPath = file2.getAbsolutePath();

            // 图片路径
            File file3 = new File(Environment.getExternalStorageDirectory(),
                    "无极浏览器");
            if (!file3.exists()) {
                file3.mkdirs();
            }
            DCIM_PHOTOPath = file3.getAbsolutePath();
        } catch (Exception e) {
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Built in code rather than inflated, and not attached to any parent here.
        video_VerticalCameraContainer = new FrameMoveLayout(this);
        FrameLayout.LayoutParams fl_vsc_layoutParams = new FrameLayout.LayoutParams(PUtil.dip2px(this, 174), PUtil.dip2px(this, 114));
        video_VerticalCameraContainer.setLayoutParams(fl_vsc_layoutParams);

        video_VerticalCameraContainer.setVisibility(View.INVISIBLE);

        et_talk_msg_content.addTextChangedListener(new MsgContentTextWatcher());//输入框字符
        // Any editor action sends the current text and clears the field, and returning true
        // consumes the action.
        et_talk_msg_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = et_talk_msg_content.getText().toString();
                banSendMessage();
                sendChartMsg(content);
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                return true;
            }
        });
    }


    /**
     * Handles the delayed messages that drive the countdowns, state changes, pause-after-stop and
     * study reports. Each timer case removes its own pending copies before rescheduling, so
     * repeated posts collapse into one chain.
     */
    @Override
    protected void sHandleMessage(int what) {
        switch (what) {
            // Posted 30 seconds after onStop: every live player still playing is paused.
            case 322:

                if (null != liveController && null != liveController.mAssist && liveController.mAssist.isPlaying()) {
                    liveController.pause();
                }
                if (null != liveCameraController && null != liveCameraController.mAssist && liveCameraController.mAssist.isPlaying()) {
                    liveCameraController.pause();
                }
                if (null != liveWebRtcController && null != liveWebRtcController.mAssist && liveWebRtcController.mAssist.isPlaying()) {
                    liveWebRtcController.pause();
                }
                break;

            case MSG_STUDY_ADD_LIVE_ATTEND://课程上课签到
                createCourseLiveSignIn();
                break;

            case 517://直播倒计时1s
                mHandler.removeMessages(517);
                // Milliseconds left until the start. For example, a start at 10:00:00 and a server
                // time of 09:58:30 leave 90,000. Without a teacher present, the cover shows the
                // countdown; with one, a "teacher is preparing" loading tip appears instead. At 0
                // or below, the state becomes live and the dispatcher runs again.
                long deauleTime = startTimeStamp - getServicetTimeStamp();

                if (deauleTime >= 0) {
                    if (!isLiveing) {
                        handleStatus(true, -1, deauleTime);
                    } else {
                        if (null != liveController) {
                            liveController.addLoadding(Live2CourseActivity.this);
                            TextView progressTv = (TextView) (liveController.getLoaddingTip());
                            progressTv.setText("老师已进入直播间，正在准备资料…");
                        }
                        handleStatus(false, -1, deauleTime);
                    }
                    mHandler.sendEmptyMessageDelayed(517, 1000);
                } else {
                    //正在直播
                    live_state_current = 1;
                    handleStatus(false, -1, "");
                    active_according_to_status();
                }
                break;
            case 519://录播 开始倒计时1s
                mHandler.removeMessages(519);
                // Countdown to the replay window. When it reaches zero the state becomes 4, the
                // covers clear, and the course detail is reloaded to recompute the window before
                // dispatching.
                long deauleTime1 = startBackTimeStamp - getServicetTimeStamp();
                if (deauleTime1 >= 0) {
                    String surplussTime = StringUtils.getSurplussTime(deauleTime1);
                    handleStatus(true, 2, deauleTime1);//倒计时
                    if (null != recordingController) {
                        recordingController.handleStatus(true, 2, surplussTime);
                    }
                    mHandler.sendEmptyMessageDelayed(519, 1000);
                } else {
                    live_state_current = 4;
                    handleStatus(false, 2, "");
                    if (null != recordingController) {
                        recordingController.handleStatus(false, 2, "");
                    }
                    endCourseWareDetail();
                }
                break;
            case 520://录播 结束倒计时1s
                mHandler.removeMessages(520);
                // Checks every second whether the replay window has closed. Once it has, the state
                // becomes 6 and the dispatcher shows the end message.
                long deauleTime2 = endBackTimeStamp - getServicetTimeStamp();
                if (deauleTime2 >= 0) {
                    mHandler.sendEmptyMessageDelayed(520, 1000);
                } else {
                    live_state_current = 6;
                    active_according_to_status();
                }
                break;
            case 521://录播 下课时 回放
                // If the live stream still plays after the scheduled end, the state goes back to 1
                // and the check stops. Otherwise the replay window decides the state. Both paths
                // dispatch again.
                if (null != liveController && liveController.mAssist.isPlaying()) {
                    live_state_current = 1;
                    mHandler.removeMessages(521);
                    handleStatus(false, -1, "");
                } else {
                    handle_playBack_Time();
                }
                active_according_to_status();
                break;
            /**
             * 上报学习时间，直到直播结束
             */
            case MSG_STUDY_ADD_LIVE_RECORD:
                mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                LLog.w("getServicetTimeStamp():  " + getServicetTimeStamp());
                LLog.w("endTimeStamp:  " + endTimeStamp);
                // No report is sent once the server time is past the scheduled end, and the loop
                // stops there.
                if (getServicetTimeStamp()>endTimeStamp){
                    return;
                }
                studyLiveNew();
                break;
        }
    }

    //用户上报播放进度
    public synchronized void studyLiveNew() {
        // Reports only for group "6" users, or before the chat init has arrived. Study time is in
        // seconds since startLivePlayTimeMillis. Five seconds or less reschedules without
        // reporting.
        if ((null != talkInitEntity && !talkInitEntity.getUserinfo().getGroupid().equals("6"))) {
            return;
        }

        liveStudyTime = (int) (getServicetTimeStamp() - startLivePlayTimeMillis) / 1000;//单位秒s
        if (liveStudyTime <= 5) {
            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
            // The next report comes 130 to 220 seconds later. For example, Math.random() 0.5 gives
            // 175 seconds.
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) ((130 + Math.random() * 90) * 1000));
            return;
        }
        // The segment start position is the current position minus the time studied. For example,
        // 600 seconds into class with 180 seconds studied gives 420.
        int playStart = getplayEnd() - liveStudyTime;

        // The feedback questionnaire is queried once per screen. isQueary stays true only when the
        // query did not throw.
        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String urlGgetStudy = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart + "&studyTime=" + liveStudyTime;
        EasyHttp.post("/api/course/studyNew" + urlGgetStudy)
                .json("courseWareId", cwid)
                .json("currentTime", getCurrentTime())
                .json("logId", liveLogId)
                .json("studyTime", liveStudyTime)
                .json("speed", 1)
                .json("inLive", true)
                .json("gmtStart", startLivePlayTimeMillis / 1000)
                .json("gmtEnd", getServicetTimeStamp() / 1000)
                .json("playStart", playStart)
                .json("playEnd", getplayEnd())
                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")
                .execute(new SimpleCallBack<CheckLoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A 401 ends the report loop. Any other error retries after 10 to 30
                        // seconds.
                        if (401 != e.getCode()) {
                            mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) ((10 + Math.random() * 20) * 1000));
                        }
                    }

                    @Override
                    public void onSuccess(CheckLoginEntity Entity) {
                        // The new log id and start time mean the next report covers only the time
                        // after this one.
                        liveLogId = Entity.getData();
                        startLivePlayTimeMillis = getServicetTimeStamp();
                        mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                        mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, (long) ((130 + Math.random() * 90) * 1000));
                    }
                });
    }

    /**
     * 在线课学习 终端退出
     */
    public synchronized void stopStudyLiveNew() {
        // Final report when the class is over. It uses the same group and minimum-duration rules
        // but sends only in state 1 and schedules nothing further.
        if ((null != talkInitEntity && !talkInitEntity.getUserinfo().getGroupid().equals("6"))) {
            return;
        }
        liveStudyTime = (int) (getServicetTimeStamp() - startLivePlayTimeMillis) / 1000;//单位秒s
        if (liveStudyTime <= 5) {
            return;
        }
        int playStart = getplayEnd() - liveStudyTime;

        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //直播时才上报学习时间
        if (live_state_current != 1) {
            return;
        }
        String urlGgetStudy = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart + "&studyTime=" + liveStudyTime;
        EasyHttp.post("/api/course/studyNew" + urlGgetStudy)
                .json("courseWareId", cwid)
                .json("currentTime", getCurrentTime())
                .json("logId", liveLogId)
                .json("studyTime", liveStudyTime)
                .json("speed", 1)
                .json("inLive", true)
                .json("gmtStart", startLivePlayTimeMillis / 1000)
                .json("gmtEnd", getServicetTimeStamp() / 1000)
                .json("playStart", playStart)
                .json("playEnd", getplayEnd())
                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")
                .execute(new SimpleCallBack<CheckLoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        e.getCode();
                    }

                    @Override
                    public void onSuccess(CheckLoginEntity Entity) {
                        liveLogId = Entity.getData();
                        startLivePlayTimeMillis = getServicetTimeStamp();
                    }
                });
    }

    public void createCourseLiveSignIn() {
        // Makes at most three attempts, counted before each request, and only for group "6" users
        // or before init. A failed request other than 401, or a reply whose data is false, retries
        // after 10 to 30 seconds. A true reply ends the attempts.
        if (isCourseCount >= 3) {
            return;
        }

        if (null != talkInitEntity && !talkInitEntity.getUserinfo().getGroupid().equals("6")) {
            return;
        }
        isCourseCount++;
        EasyHttp.post("/api/course/createCourseSignIn" + "?req_time=" + getCurrentTime())
                .json("courseId", "" + mCourseDetailEntity.getData().getCourseId())//课程ID
                .json("courseWareId", "" + cwid)//课件id
                .json("projectid", "14")
                .execute(new SimpleCallBack<CourseSignEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　createCourseSignIn ApiException message: " + e.getMessage());
                        mHandler.removeMessages(MSG_STUDY_ADD_LIVE_ATTEND);
                        if (401 != e.getCode()) {
                            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_ATTEND, (long) ((10 + Math.random() * 20) * 1000));
                        }
                    }

                    @Override
                    public void onSuccess(CourseSignEntity CourseSignEntity) {
                        LLog.w("----------createCourseSignIn------------");
                        mHandler.removeMessages(MSG_STUDY_ADD_LIVE_ATTEND);
                        if (null != CourseSignEntity && CourseSignEntity.isData()) {

                        } else {
                            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_ATTEND, (long) ((10 + Math.random() * 20) * 1000));
                        }
                    }

                });
    }


    public void attachContainer(ViewGroup root) {
        // Adds the chat view filling the given parent. detachSuperContainer has to run first,
        // because Android refuses to add a view that already has a parent.
        if (null != root && null != superContainer) {
            root.addView(superContainer,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 从父类布局中分离
     */
    public void detachSuperContainer() {
        if (null == superContainer) {
            return;
        }
        ViewParent view = superContainer.getParent();
        if (null != view && view instanceof ViewGroup) {
            ((ViewGroup) view).removeView(superContainer);
        }
    }


    /**
     * Dispatches chat-socket messages by type. Cases read talkInitEntity directly, so the base
     * class has to have stored the init payload before "init", "raise" or "open_camera" is handled
     * here.
     */
    @Override
    @SuppressLint("DefaultLocale")
    protected void onGetMessage(String type, Object data) {

        switch (type) {
            case "init":
                // Adopts the server's list of open interaction cameras, then shows the online
                // count and hides the send button while gagged or blacklisted.
                talk_cameraList = talkInitEntity.getCamera_list();
                try {
                    mNums.setText(String.format("(%d)", talkInitEntity.getOnline_count()));
                    allowtalk = !talkInitEntity.getUserinfo().isIs_black_list();
                    if (bool_isGag || bool_InblackList) {
                        iv_send_controller.setVisibility(View.GONE);
                    } else {
                        iv_send_controller.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The chat panel is inflated and attached once. Later init messages reuse the
                // existing manager.
                if (talkmodelManager == null) {
                    if (superContainer == null) {
                        superContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model, null);
                    }
                    talkmodelManager = new TalkmodelManager(this, superContainer);
                    talkmodelManager.webSocket = mWebSocket;
                    detachSuperContainer();
                    attachContainer(ll_live_HorizontalTalksContainer);
                    talkmodelManager.initTalk(talkInitEntity);
                    talkmodelManager.refreshTalksListView();
                }
                checkSign();
                if(liveController!=null&&liveController.mControllerCover!=null){
                    if (bool_allowRaise) {
                        liveController.mControllerCover.mHand.setVisibility(View.VISIBLE);
                    } else {
                        liveController.mControllerCover.mHand.setVisibility(View.GONE);
                    }
                }

                if(talkInitEntity!=null){
                    // A client whose group id is "5" marks the teacher as present, and the
                    // countdown then shows the preparation text instead of the timer.
                    for(int i=0;i<talkInitEntity.getClient_list().size();i++)
                    if(talkInitEntity.getClient_list().get(i).getGroupid().equals("5")){ //教师端是否在线
                        isLiveing=true;
                        break;
                    }
                }

                mNums.setText(String.format("(%d)", talkInitEntity.getOnline_count()));
                tv_live_my_name.setText(talkInitEntity.getUserinfo().getName());

                /**
                 * 拉流
                 */

                startpullRtc();

                // 刚进来 要开始拉流
                break;

            case "login":
                TalkLoginsEntity talkLoginsEntity = ((TalkLoginsEntity) data);
                try {
                    mNums.setText(String.format("(%d)", talkLoginsEntity.getOnline_count()));
                    // A joining client of group "5" also marks the teacher as present.
                    if(talkLoginsEntity.getUserinfo().getGroupid().equals("5")){ //教师端是否在线
                        isLiveing=true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "leave":
                LLog.w("-----------------close_camera---------------------");

                TalkLeaveEntity talkLeaveEntity = ((TalkLeaveEntity) data);
                try {
                    mNums.setText(String.format("(%d)", talkLeaveEntity.getOnline_count()));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                TalkInitEntity.CameraListBean cameraEntity = null;

                // Finds the leaving user's camera entry by uid, keeping the last match. A user
                // without a camera entry changes nothing more.
                for (int i = 0; i < talk_cameraList.size(); i++) {
                    if (talk_cameraList.get(i).getUid() == talkLeaveEntity.getUid()) {
                        cameraEntity = talk_cameraList.get(i);
                    }
                }

                if (cameraEntity == null)
                    return;

                deal_close_rtc(cameraEntity);


                break;

            /**
             * 收到 多次登录 , 清楚所有的 rtc
             */
            case "repeat_login":
                // Another login for this account leaves the Agora channel and removes every remote
                // tile. The camera list itself is kept.
                if (bool_isTalking&&mCourseDetailEntity!=null) {


                    if(Rtc_Operator==2){
                        doLeaveChannel();//关闭声网
                    }

                    bool_isTalking = false;
                }

                Iterator iterator = talk_RendererMap.keySet().iterator();

                while (iterator.hasNext()) {
                    TalkInitEntity.CameraListBean cameraEntity2 = (TalkInitEntity.CameraListBean) iterator.next();
                    View tar = talk_RendererMap.get(cameraEntity2);
                    if (tar != null) {
                        tar.setVisibility(View.GONE);
                        ((FrameLayout) tar.findViewById(R.id.fl_remote_video_render)).removeAllViews();
                        if (tar.getParent() != null) {
                            if (tar.getParent() == video_HorizontalWebrtcContainer) {
                                video_HorizontalWebrtcContainer.removeView(tar);
                            }
                        }

                    }


                }

                talk_RendererMap.clear();
                break;

            case "gag":
                // The base class has already updated the gag and blacklist flags. This case only
                // syncs the send button.
                if (bool_isGag || bool_InblackList) {
                    iv_send_controller.setVisibility(View.GONE);
                } else {
                    iv_send_controller.setVisibility(View.VISIBLE);
                }
                break;
            case "add_black_list":
                allowtalk = false;
                break;
            case "del_black_list":
                allowtalk = true;
                break;
            case "classover":
                LLog.w("classover");
                // The hand is lowered and interaction ends. A final study report is sent, the
                // course detail is reloaded if past the scheduled end, and the feedback
                // questionnaire is fetched.
                if(talkInitEntity!=null){
                    talkInitEntity.getUserinfo().setRaise(false);
                }
                stop_Webrtc();
                mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                stopStudyLiveNew();

                if (getServicetTimeStamp() > endTimeStamp) {
                    endCourseWareDetail();
                }
                getFeedbackQuestionnaire();

                break;
            case "raise":
                TalkRaiseEntity raiseEntity = (TalkRaiseEntity) data;
                LLog.w("+++++++++++++++  raise  +++++++++++++++++");

                // Only the echo for this user's own uid is handled. A raise adds a waiting
                // message, asks for camera and microphone permissions early and lights both hand
                // icons. A lowered hand resets them.
                if (raiseEntity.getUserinfo().getUid() == talkInitEntity.getUserinfo().getUid()) {
                    talkInitEntity.getUserinfo().setRaise(raiseEntity.getUserinfo().isRaise());
                    TalkMsgEntity msgEntity = new TalkMsgEntity();
                    msgEntity.setType("raise");
                    if (raiseEntity.getUserinfo().isRaise()) {
                        msgEntity.setContent("举手成功,等待老师同意");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(msgEntity);
                            talkmodelManager.refreshTalksListView();
                        }
                        requestCamera();


                        iv_live_video_hor_hand.setImageResource(R.drawable.ic_video_small_opening_camera1);
                        iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside_on);
                    } else {
                        msgEntity.setContent("取消举手,退出互动申请");
                        if (talkmodelManager != null) {
                            talkmodelManager.msgEntities.add(msgEntity);
                            talkmodelManager.refreshTalksListView();
                        }

                        iv_live_video_hor_hand.setImageResource(R.drawable.ic_live_video_hand);
                        iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside);
                    }
                }
                break;
            case "open_camera":
                LLog.w("-------1 ");

                // Camera invitations are ignored outside the live states (above 1). This user's
                // own uid opens the local camera after permissions. Any other uid adds that
                // student to the interaction.
                if(live_state_current>1){
                    return;
                }
                TalkOpenCameraEntity cameraEntity1 = (TalkOpenCameraEntity) data;

                if (cameraEntity1.getUid() == talkInitEntity.getUserinfo().getUid()) {
                    requestOpenCamera(cameraEntity1);

                } else {
                    open_camera_onther(cameraEntity1);

                }

                break;
            case "close_camera":
                LLog.w("-----------------close_camera---------------------");

                TalkCloseCameraEntity closeEntity = (TalkCloseCameraEntity) data;
                // Only the Agora operator handles camera closing. The camera toggle then shows
                // whenever this user is talking or anyone still has a camera.
                if (Rtc_Operator == 2) { //是否为推流的
                    close_Camera_agora(closeEntity);
                }

                if(bool_isTalking || !(talk_cameraList == null || talk_cameraList.size() == 0)){
                    iv_live_camera_control.setVisibility(View.VISIBLE); //显示切换前后摄像头
                }else{
                    iv_live_camera_control.setVisibility(View.GONE);
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                }
                break;
            case "close_camera_all":
                // The teacher closing every camera lowers this user's hand, ends the local
                // interaction and re-pulls the bypass stream from the now empty list.
                if(talkInitEntity!=null){
                    talkInitEntity.getUserinfo().setRaise(false);
                }

                stop_Webrtc(); //停止声网
                startpullRtc(); //开始拉流
                break;


            /**
             * 普通弹幕
             */
            case "danmu":
                // Barrage text is drawn only while the barrage panel is visible.
                if (ll_danmu_hidden.getVisibility() == View.VISIBLE) {
                    Log.i("danmu_log", "开始发弹幕: ");
                     ll_danmulayout.startBarrageView(this, (String) data);
                }
                break;

            /**
             * 停止弹幕.
             */

            case "danmustop":
                Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                iv_danmu_switch.setImageResource(R.drawable.ic_danmu_close);
                ll_danmu_hidden.setVisibility(View.GONE);
                opendanmu = false;
                break;


            /**
             * 打卡消息通知:
             */
            case "checkin":
                break;

            case "startcheckin":
                break;
            case "recheckin":
                break;
            case "groupMsg":
                break;
            case "set_notice":
                break;

            case "take_off":
                break;

            case "allow_raise":

                break;

            case "pushattachment":
                break;
            case "unpushattachment":
                break;
            case "chatlist":
                break;
        }
    }


    ////////////////////////////  rtc的 start//////////////////////////////////////
    /**
     * 获取当前登录用户
     */
    private void getLoginUser() {
        // Sets AppConstant.USERID from the logged-in user. Errors are only logged.
        GetRequest request = EasyHttp.get("/api/jwt/getLoginUser");
        request.params("projectid", "45");
        request.execute(new SimpleCallBack<LoginUserEntity>() {
            @Override
            public void onError(ApiException e) {
                LLog.e("###############　ApiException message: " + e.getMessage());

            }

            @Override
            public void onSuccess(LoginUserEntity bean) {
                AppConstant.USERID = bean.getData().getUserId();
            }
        });
    }

    /**
     * With a talk already running, this only turns local video on or off: audio-only invitations
     * stop the preview and mute video. Otherwise it starts the talk by pausing the bypass stream
     * and switching to the video tile row. It then opens the camera, sets the broadcaster role
     * with VIDEO_DIMENSIONS[2], binds a local surface and joins the channel named by the
     * courseware id with this user's uid and token.
     */
    private void open_Camera_agora(TalkOpenCameraEntity openCameraEntity) {

        LLog.w("-------2 ");

        if (bool_isTalking && worker() != null) {
            boolean cam_state = !openCameraEntity.isIsaudio();
            worker().getRtcEngine().enableVideo();

            if (cam_state) {
                fl_agroa_container.removeAllViews();
                VideoEncoderConfiguration.VideoDimensions dimension = ConstantApp.VIDEO_DIMENSIONS[2];
                worker().configEngine(1, dimension); //本地角色 s主播

                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                rtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, 0));
                fl_agroa_container.addView(surface);
                worker().getRtcEngine().setLocalVideoMirrorMode(io.agora.rtc.Constants.VIDEO_MIRROR_MODE_DISABLED);


                worker().preview(true, surface, 0);
                worker().getRtcEngine().enableLocalVideo(true);
                worker().getRtcEngine().muteLocalVideoStream(false);
                fl_agroa_container.setVisibility(View.VISIBLE);
                iv_bypass_video_render.setVisibility(View.GONE);

            } else {
                fl_agroa_container.setVisibility(View.GONE);
                iv_bypass_video_render.setVisibility(View.VISIBLE);
                worker().preview(false, null, 0);
                worker().getRtcEngine().enableLocalVideo(false);
                worker().getRtcEngine().muteLocalVideoStream(true);

            }

            return;
        }

        LLog.w("-------3 ");
        TalkMsgEntity msgEntity = new TalkMsgEntity();
        msgEntity.setType("open_camera");
        msgEntity.setContent("举手已通过,正在进行视频互动");
        if (talkmodelManager != null) {
            talkmodelManager.msgEntities.add(msgEntity);
            talkmodelManager.refreshTalksListView();
        }


        iv_live_video_hor_hand.setImageResource(R.drawable.ic_video_small_opening_camera2);
        iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside_on);


        if (liveWebRtcController != null) {
            liveWebRtcController.pause();  //暂停拉语音

        }


        audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
        audio_HorizontalWebrtcContainer.removeAllViews();
        video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
        boolean cam_state = !openCameraEntity.isIsaudio();

        // Without a worker nothing is started and bool_isTalking stays false.
        if (worker() == null)
            return;
        bool_isTalking = true;

        worker().openCamera();

        VideoEncoderConfiguration.VideoDimensions dimension = ConstantApp.VIDEO_DIMENSIONS[2];
        worker().configEngine(1, dimension);

        fl_agroa_container.removeAllViews();
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, 0));

        fl_agroa_container.addView(surface);


        worker().getRtcEngine().setLocalVideoMirrorMode(io.agora.rtc.Constants.VIDEO_MIRROR_MODE_DISABLED);
        worker().getRtcEngine().enableVideo();

        if (cam_state) {
            worker().preview(true, surface, 0);
            worker().getRtcEngine().enableLocalVideo(true);
            worker().getRtcEngine().muteLocalVideoStream(false);
            fl_agroa_container.setVisibility(View.VISIBLE);
            iv_bypass_video_render.setVisibility(View.GONE);
        } else {
            worker().preview(false, null, 0);
            fl_agroa_container.setVisibility(View.GONE);
            iv_bypass_video_render.setVisibility(View.VISIBLE);
            worker().getRtcEngine().enableLocalVideo(false);
            worker().getRtcEngine().muteLocalVideoStream(true);
        }

        LLog.w("agraToken :  " + (agraTokenEntity != null ? agraTokenEntity.getData().getToken() : ""));

        // A missing token is replaced with an empty string. onJoinChannelSuccess then adds a null
        // placeholder for each known camera and mutes the document stream.
        worker().joinChannel(mCourseDetailEntity.getData().getCourseWareId() + "", talkInitEntity.getUserinfo().getUid(), agraTokenEntity != null ? agraTokenEntity.getData().getToken() : "");


    }

    /**
     * Adds the student to the camera list, or updates the camera flag on every entry with the same
     * uid. When this user is not talking, the bypass stream and avatar list are refreshed. When
     * talking, a known student's tile is cleared and drawn again at once, while a new student gets
     * a placeholder that onUserJoined fills.
     */
    public void open_camera_onther(TalkOpenCameraEntity entity) {
        LLog.w("-------4 ");
        TalkInitEntity.CameraListBean cameraquestEntity = entity.toCameraEntity();

        if (talk_cameraList != null) {
            if (!talk_cameraList.contains(cameraquestEntity)) {
                talk_cameraList.add(cameraquestEntity);
                LLog.w("-------6 ");
            } else {
                for (int i = 0; i < talk_cameraList.size(); i++) {
                    if (talk_cameraList.get(i).getUid() == cameraquestEntity.getUid()) {
                        talk_cameraList.get(i).setOpen_cam(cameraquestEntity.isOpen_cam());
                    }
                }

            }
            LLog.w("-------7 ");
        }

        if (!bool_isTalking) { //没有进入推流的状态.
            startpullRtc();//开始拉流
            // 刚进来 要开始拉流
            return;
        }

        if (!talk_RendererMap.containsKey(cameraquestEntity)) {
            talk_RendererMap.put(cameraquestEntity, null);
            LLog.w("-------8 ");
        } else {
            LLog.w("-------12 ");
            View tar = talk_RendererMap.get(cameraquestEntity);
            if (tar != null) {
                tar.setVisibility(View.GONE);
                ((FrameLayout) tar.findViewById(R.id.fl_remote_video_render)).removeAllViews();
            }
            LLog.w("-------13 ");

            talk_RendererMap.remove(cameraquestEntity);
            talk_RendererMap.put(cameraquestEntity, null);
            doRenderRemoteUi(cameraquestEntity.getUid());
        }

    }


    /**
     * 打开声网的
     */
    private void initAgora() {

        // Blocks until the worker thread is ready, because the engine and event handler calls just
        // below need it.
        initWorker();

        // Volume reports arrive every 200 ms with smoothing 3. Negative codes are only logged.
        int code = rtcEngine().enableAudioVolumeIndication(200, 3, true);
        LLog.w("enableAudioVolumeIndication:  " + code);
        agroaAGEventHandler = new AgroaAGEventHandler();
        event().addEventHandler(agroaAGEventHandler);


        worker().getRtcEngine().enableWebSdkInteroperability(true);


    }


    /**
     * For this user's own uid the whole talk ends: the hand is lowered, the channel is left, every
     * tile is removed and the bypass stream is re-pulled. For any other uid only that student is
     * removed through deal_close_rtc.
     */
    private void close_Camera_agora(TalkCloseCameraEntity cameraCloseEntity) {
        if (cameraCloseEntity.getUid() == talkInitEntity.getUserinfo().getUid()) { //退出互动了
            talkInitEntity.getUserinfo().setRaise(false);
            TalkMsgEntity msgEntity = new TalkMsgEntity();
            msgEntity.setType("close_camera");
            msgEntity.setContent("您已退出视频互动");
            if (talkmodelManager != null) {
                talkmodelManager.msgEntities.add(msgEntity);
                talkmodelManager.refreshTalksListView();
            }
            bool_isTalking = false;

            iv_live_video_hor_hand.setImageResource(R.drawable.ic_live_video_hand);
            iv_hand_controller.setImageResource(R.drawable.ic_live_video_hand_outside);


            doLeaveChannel();

            Iterator iterator = talk_RendererMap.keySet().iterator();

            while (iterator.hasNext()) {
                TalkInitEntity.CameraListBean cameraEntity2 = (TalkInitEntity.CameraListBean) iterator.next();
                View tar = talk_RendererMap.get(cameraEntity2);
                if (tar != null) {
                    tar.setVisibility(View.GONE);
                    ((FrameLayout) tar.findViewById(R.id.fl_remote_video_render)).removeAllViews();
                    if (tar.getParent() != null) {
                        if (tar.getParent() == video_HorizontalWebrtcContainer) {
                            video_HorizontalWebrtcContainer.removeView(tar);
                        }
                    }

                }


            }

            talk_RendererMap.clear();

            video_HorizontalWebrtcContainer.setVisibility(View.GONE);
            startpullRtc();//开始拉流


            LLog.w("----resumeVolume---");


            return;
        }

        TalkInitEntity.CameraListBean cameraquestEntity = cameraCloseEntity.toCameraEntity();
        LLog.w("----cameraCloseEntity:  " + cameraquestEntity.getUid());

        deal_close_rtc(cameraquestEntity);

    }

    ////////////////////////////  rtc的 END//////////////////////////////////////


    private void deal_close_rtc(TalkInitEntity.CameraListBean cameraCloseEntity) {

        // Drops the student from the camera list. While talking, only that student's tile is taken
        // down. Otherwise every tile is cleared and the bypass audio list is rebuilt from the
        // students who remain.
        if(talk_cameraList!=null&&talk_cameraList.contains(cameraCloseEntity)){
            LLog.w("----cameraCloseEntity:  " +cameraCloseEntity.getUid());
            talk_cameraList.remove(cameraCloseEntity);
        }

        if (bool_isTalking&&talk_RendererMap.containsKey(cameraCloseEntity)) {
            LLog.w("我如果还在互动， 移除这个学生:  " + cameraCloseEntity.getUid());
            View view = talk_RendererMap.get(cameraCloseEntity);
            if (view != null) {
                view.setVisibility(View.GONE);
                FrameLayout fl_remote_video_render = view.findViewById(R.id.fl_remote_video_render);
                fl_remote_video_render.removeAllViews();
                if (view.getParent() != null) {
                    if (view.getParent() == video_HorizontalWebrtcContainer) {
                        video_HorizontalWebrtcContainer.removeView(view);
                    }
                }
            }
        } else {
            LLog.w("3.我不在互动， 全都推掉， 重新刷新:  " + cameraCloseEntity.getUid());

            Iterator<TalkInitEntity.CameraListBean> it = talk_RendererMap.keySet().iterator();
            while (it.hasNext()) {
                TalkInitEntity.CameraListBean key = it.next();
                View view = talk_RendererMap.get(key);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = view.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();
                    if (view.getParent() != null) {
                        if (view.getParent() == video_HorizontalWebrtcContainer) {
                            video_HorizontalWebrtcContainer.removeView(view);
                        }
                    }
                }
            }
            talk_RendererMap.clear();
            video_HorizontalWebrtcContainer.setVisibility(View.GONE);
            startpullRtc();
        }
    }


    /**
     * Feeds the bypass controller its URL whenever one is known. It plays and draws one avatar and
     * name tile per camera only when this user is not talking, someone has a camera and a URL
     * exists. In every other case it pauses the stream, clears the list and restores the document
     * volume to currentVolume.
     */
    private void startpullRtc() {
        if (!TextUtils.isEmpty(pullBranchUrl_Rtc)) {
            if(liveWebRtcController!=null)
                liveWebRtcController.setDataSource(pullBranchUrl_Rtc, mCourseDetailEntity.getData().getCourseWareName());
        }
        LLog.e("talk_cameraList  " + talk_cameraList.toString());
        LLog.e("bool_isTalking  " + bool_isTalking);
        LLog.e("pullBranchUrl_Rtc  " + pullBranchUrl_Rtc);
        if (!bool_isTalking && talk_cameraList != null && talk_cameraList.size() > 0 && !TextUtils.isEmpty(pullBranchUrl_Rtc)) {

            LLog.e("开始拉旁路");
            if(liveWebRtcController!=null)
                liveWebRtcController.play();
            audio_HorizontalWebrtcContainer.removeAllViews();

            for (TalkInitEntity.CameraListBean bean : talk_cameraList) {
                View view = LayoutInflater.from(this).inflate(R.layout.live_talk_nocamera_container, null);
                TextView tv_live_talk_name = view.findViewById(R.id.tv_live_talk_name);
                ImageView iv_avatar = view.findViewById(R.id.iv_avatar);
                tv_live_talk_name.setText(bean.getName());
                Log.i("Dev", "我的头像: "+ AppConstant.getBaseUrl(this)+bean.getAvatar());
                Glide.with(this).load(AppConstant.getBaseUrl(this)+bean.getAvatar()).dontAnimate().into(iv_avatar);
                audio_HorizontalWebrtcContainer.addView(view);
            }
            audio_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
        } else {
            LLog.w("-------10 ");
            if(liveWebRtcController!=null)
                liveWebRtcController.pause();//暂停
            audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
            audio_HorizontalWebrtcContainer.removeAllViews();
            if(liveController!=null)
                liveController.resumeVolume(currentVolume);
        }

        //根据互动，显示  互动列表 按钮
        if (!bool_isTalking && (talk_cameraList == null || talk_cameraList.size() == 0)) {
            iv_live_camera_control.setVisibility(View.GONE);
            fl_video_container_controll.setVisibility(View.VISIBLE);
        } else {
            iv_live_camera_control.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("CheckResult")
    public void requestCamera() {
        // Permissions are asked for when the hand is raised. The result is only logged or shown as
        // a toast.
        liveHelper.rxPermissions
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean b) throws Exception {
                        if (b) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                        } else {
                            Toast.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }


    @SuppressLint("CheckResult")
    public void requestOpenCamera(TalkOpenCameraEntity talkOpenCameraEntity) {
        // The camera is opened only when every requested permission is granted. A refusal shows a
        // toast and leaves the invitation unanswered.
        liveHelper.rxPermissions
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean b) throws Exception {
                        if (b) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            open_Camera_agora(talkOpenCameraEntity);
                            if (!bool_isTalking && (talk_cameraList == null || talk_cameraList.size() == 0)) {
                                iv_live_camera_control.setVisibility(View.GONE);
                                fl_video_container_controll.setVisibility(View.VISIBLE);
                            } else {
                                iv_live_camera_control.setVisibility(View.VISIBLE);//显示 互动列表
                            }
                        } else {
                            Toast.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

//    ================================activity回调=======================
    @Override
    public long getServicetTimeStamp() {
        // For example, an offset of 1,000 and a local reading of 1,005,000 give 1,006,000.
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // Request 257 sends the chosen answer over the socket. A missing choice is
                    // sent as an empty string.
                    case 257: // 答题选择结果
                        String result = data.getStringExtra("choice");
                        AnswersheetEntity msg = new AnswersheetEntity("answersheet", TextUtils.isEmpty(result) ? "" : result);
                        if (mWebSocket != null) {
                            mWebSocket.send(msg.toJSONObj().toString());
                        }
                        break;
                    case 23: // 图片选择结果
                        ArrayList<String> resultPhotos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                        // Request 23 passes the selected image paths on for compression. An empty
                        // selection does nothing.
                        if (resultPhotos.size() != 0) {
                            compressWithLs(resultPhotos);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 鲁班压缩图片
     */
    @Override
    public void compressWithLs(List<String> paths) {
        // Each compressed file is uploaded separately as soon as it is ready. A compression error
        // shows a toast; that image is not sent.
        Luban.with(this)
                .load(paths)
                .ignoreBy(50) //50K是一个门槛，不再压缩
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    // Each compressed file is uploaded as soon as it is ready.
                    @Override
                    public void onSuccess(File file) {
                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());

                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(Live2CourseActivity.this, "图片发送失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }


    /**
     * Uploads with busType chat_image and deletes the local compressed file whatever the result.
     * On success the returned sourcePath is sent as a chat message such as "img[a/b.jpg]". A reply
     * without sourcePath is only logged.
     */
    private void postImageFile(final File file) {
        PostRequest apost = EasyHttp.post("/api/common/upload");
        PostRequest request = apost
                .params("busType", "chat_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true);

        request.execute(new ProgressDialogCallBack<String>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("onError: " + e.getMessage());
                FileUtils.deleteDirWihtFile(file);


            }

            @Override
            public void onSuccess(String response) {
                LLog.w("response: " + response);

                FileUtils.deleteDirWihtFile(file);
                try {
                    JSONObject json = new JSONObject(response);
                    String sourcePath = json.getString("sourcePath");

                    String showUrl = "img[" + sourcePath + "]";
                    LLog.w("    --showur: " + showUrl);

                    banSendMessage();
                    sendChartMsg(showUrl);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //    ==== 取消收藏 =========================
    private void cancelCollectCourseWare(int courseWareId) {
        // The icon and flag switch to "not collected" only after the server confirms.
        GetRequest request = EasyHttp.get("api/course/cancelCollectCourseWare");
        request.params("courseWareId", "" + courseWareId);
        request.execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                iscollected = false;
                mCollect.setImageResource(R.mipmap.ic_player_view_collect_icon);

                Toast.makeText(Live2CourseActivity.this, "收藏已取消", Toast.LENGTH_SHORT).show();

            }
        });
    }

    //    ==== 收藏 =========================
    private void collectCourseWare(int courseWareId) {
        // The icon and flag switch to "collected" only after the server confirms.
        GetRequest request = EasyHttp.get("api/course/collectCourseWare");
        request.params("courseWareId", "" + courseWareId);
        request.execute(new SimpleCallBack<String>() {


            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                iscollected = true;
                mCollect.setImageResource(R.drawable.ic_audio_collect_yes);
                Toast.makeText(Live2CourseActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        LLog.w("MSG_WAIT_30_SECONDS  onStop");
        // The live players are paused 30 seconds later unless onResume removes this message first.
        mHandler.sendEmptyMessageDelayed(322, 30000);

        // Replay players are paused at once through their assist objects.
        if(live_state_current == 4||live_state_current ==5){
            if (recordingController != null && recordingController.mAssist != null)
                recordingController.mAssist.pause();

            if(recordingCameraController!=null&&recordingCameraController.mAssist!=null)
                recordingCameraController.mAssist.pause();

        }
    }


    //    =======================================================================声网相关操作============

    protected final MyEngineEventHandler event() {
        // Dereferences worker(), so it can only be used after initAgora.
        return worker().eventHandler();
    }

    /**
     * Creates and starts the worker once. waitForReady blocks the caller until the thread is
     * usable.
     */
    public synchronized void initWorker() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

    protected final WorkerThread worker() {
        return mWorkerThread;
    }

    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }

    /**
     * Stops the local preview and leaves the same channel name that joinChannel used, the
     * courseware id.
     */
    private void doLeaveChannel() {
        if (worker() != null) {
            worker().preview(false, null, 0);
            worker().leaveChannel("" + mCourseDetailEntity.getData().getCourseWareId());
        }
    }

    /**
     * 为互动中的远端用户添加画面
     *
     * @param uid 远端用户 uid
     */
    private void doRenderRemoteUi(final int uid) {
        // Does nothing unless this user is talking. On the UI thread, every map entry with this
        // uid that is still a null placeholder gets a tile with the student's name and, when the
        // camera is open, a remote surface bound to the uid. When the camera is closed, the render
        // area is left invisible.
        if(!bool_isTalking)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                View view;
                SurfaceView surface;
                Iterator<TalkInitEntity.CameraListBean> it = talk_RendererMap.keySet().iterator();
                while (it.hasNext()) {
                    TalkInitEntity.CameraListBean key = it.next();
                    if (uid == key.getUid() && talk_RendererMap.get(key) == null) {

                        view = LayoutInflater.from(Live2CourseActivity.this)
                                .inflate(R.layout.live_talk2_container, null);

                        TalkInitEntity.CameraListBean talk_entity = key;
                        LLog.w("talk_entity： " + talk_entity.toString());

                        FrameLayout fl_remote_video_render = view.findViewById(R.id.fl_remote_video_render);
                        fl_remote_video_render.removeAllViews();

                        TextView tv_live_talk_name = view.findViewById(R.id.tv_live_talk_name);
                        ImageView iv_avatar = view.findViewById(R.id.iv_avatar);

                        tv_live_talk_name.setText(talk_entity.getName());

                        if (talk_entity.isOpen_cam()) {
                            surface = RtcEngine.CreateRendererView(getApplicationContext());
                            rtcEngine().setupRemoteVideo(new VideoCanvas(surface,
                                    VideoCanvas.RENDER_MODE_HIDDEN, uid));
                            fl_remote_video_render.addView(surface);
                            fl_remote_video_render.setVisibility(View.VISIBLE);
                        } else {
                            fl_remote_video_render.setVisibility(View.INVISIBLE);
                        }
                        talk_RendererMap.put(talk_entity, view);
                        video_HorizontalWebrtcContainer.addView(view);
                    }
                }
            }
        });


        // Runs right after the posting, not inside the posted runnable.
        if (bool_isTalking) {  //如果 我自己在互动
            iv_live_camera_control.setVisibility(View.VISIBLE);
        } else {   //如果 我自己不在互动
            if (talk_cameraList == null || talk_cameraList.size() == 0) {
                iv_live_camera_control.setVisibility(View.GONE);
                fl_video_container_controll.setVisibility(View.VISIBLE);
            } else {
                iv_live_camera_control.setVisibility(View.VISIBLE);//显示 互动列表
            }
        }
    }


    /*答题返回结果*/
    @Override
    protected void answersheet(AnswerSheetInfoEntity answersheetinfoEntity) {
        // Step 0 hides the bubble and the sheet. Any other step shows both and builds the content
        // for the message's dtype.
        this.answersheetinfoEntity = answersheetinfoEntity;
        xInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        lly_test.setOrientation(LinearLayout.HORIZONTAL);
        tv_answer_oval.setVisibility(View.VISIBLE);//小圆圈展示
        layout_answer_sheet.setVisibility(View.VISIBLE);//答题卡展示
        if(this.answersheetinfoEntity.getStep()==0){
            tv_answer_oval.setVisibility(View.GONE);//小圆圈不展示
            layout_answer_sheet.setVisibility(View.GONE);//答题卡不展示
            return;
        }else {
            displayLayout();
        }


    }

    private void displayLayout(){
        // "add" starts a new question: both answer lists are cleared, option buttons are built and
        // the title is set. "stop" publishes results and hides the option area.
        if(answersheetinfoEntity.getDtype().equals("add")){
            the_answer_list.clear();
            the_answer_list_copy.clear();
            initViewans();
            setTitle(answersheetinfoEntity);
            this.ll_answer_single.setVisibility(View.GONE);
            flChildContainer.setVisibility(View.VISIBLE);
        }else if(answersheetinfoEntity.getDtype().equals("stop")){
            this.flChildContainer.setVisibility(View.GONE);
            List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr = answersheetinfoEntity.getAnswerstate().getChoicearr();
            // Single choice (choicetype 0) gets a pie chart. With no answers every option gets
            // equal weight 1 and a "0 people" label. Otherwise each weight is the option's rate
            // cut to an int, so rates of 62.5 and 37.5 give 62 and 37.
            if(answersheetinfoEntity.getChoicetype() == 0){
                this.pie_chart_container.removeAllViews();
                LinearLayout pie_chart_layout = (LinearLayout) xInflater.inflate(R.layout.layout_answer_chart, null);
                this.pie_chart = pie_chart_layout.findViewById(R.id.pie_chart);
                this.pie_chart_container.addView(pie_chart_layout);
                List<PieChartView.PieItemBean> datas = new ArrayList<>();

                int returnCout = 0;
                boolean isNullAnswer = false;
                if(answersheetinfoEntity.getAnswercount() == 0){//无人作答
                    isNullAnswer = true;
                    for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {
                        datas.add(new PieChartView.PieItemBean("选项"+strs[i]+":0人", 1f));
                    }
                    returnCout = answersheetinfoEntity.getChoicecount();
                }else{
                    for (int i = 0; i < choicearr.size(); i++) {
                        datas.add(new PieChartView.PieItemBean("选项"+strs[i]+":"+choicearr.get(i).getCount()+"人",(int)choicearr.get(i).getChoicerate()));
                    }
                    returnCout = choicearr.size();
                }
                ArcView.ArcViewAdapter<PieChartView.PieItemBean> pieItemBeanArcViewAdapter = pie_chart.new ArcViewAdapter<PieChartView.PieItemBean>() {
                    @Override
                    public double getValue(PieChartView.PieItemBean data) {
                        return data.getItemValue();
                    }

                    @Override
                    public String getText(PieChartView.PieItemBean data) {
                        return data.getItemType();
                    }
                };
                pieItemBeanArcViewAdapter.setData(datas, isNullAnswer);
                pie_chart.setMaxNum(returnCout);
                this.ll_answer_single.setVisibility(View.VISIBLE);
                this.ll_ver_mulans_null.removeAllViews();
                this.ll_ver_mulans_null_right.removeAllViews();
                // In landscape the single-choice summary goes into the right-hand slot; otherwise
                // the multi-choice summary layout is used.
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setSingleAnswers();
                    this.ll_ver_mulans_null_right.removeAllViews();
                    this.ll_ver_mulans_null_right.addView(layout_answer_single);
                } else {
                    setMulAnswers();
                    this.ll_ver_mulans_null.removeAllViews();
                    this.ll_ver_mulans_null.addView(layout_answer_mul);
                }
            }else{//多选
                // Multiple choice shows a bar per option plus the summary, in the container for
                // the current orientation.
                setMulAnswers();
                this.ll_answer_single.setVisibility(View.GONE);
                if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                    this.ll_vertical_mulans_containers.setVisibility(View.GONE);
                    this.ll_hor_mulans_containers.setVisibility(View.VISIBLE);
                    this.ll_hor_mulans_container.removeAllViews();
                    setChoiceLayout(ll_hor_mulans_container,choicearr);
                    this.ll_hor_mulans_null.removeAllViews();
                    this.ll_hor_mulans_null.addView(layout_answer_mul);
                }else{
                    this.ll_hor_mulans_containers.setVisibility(View.GONE);
                    this.ll_vertical_mulans_containers.setVisibility(View.VISIBLE);
                    this.ll_vertical_mulans_container.removeAllViews();
                    setChoiceLayout(ll_vertical_mulans_container,choicearr);
                    this.ll_vertical_mulans_null.removeAllViews();
                    this.ll_vertical_mulans_null.addView(layout_answer_mul);
                }
            }
        }
    }

    /**
     * "stop" shows the publish-answer title. "add" shows single or multiple choice by choicetype.
     */
    private void setTitle(AnswerSheetInfoEntity entity){
        if(entity.getDtype().equals("stop")){
            title.setText("公布答案");
        }else if(entity.getDtype().equals("add")){
            if(entity.getChoicetype() == 0){
                title.setText("单选题");
            }else{
                title.setText("多选题");
            }
        }
    }

    /**
     * Builds one option button per choice, labelled A to G by position, adding a fresh Answer for
     * each. Every button's listener gets its zero-based index.
     */
    private void initViewans() {
        this.lly_test.removeAllViews();
        this.textlist2 = new ArrayList<>();
        this.linearLayoutlist2 = new ArrayList<>();
        this.textlist2.clear();
        the_answer_list.clear();
        this.lly_test.removeAllViews();
        this.linearLayoutlist2.clear();
        for (int i = 1; i <= answersheetinfoEntity.getChoicecount(); i++) {
            layout_answer_option = xInflater.inflate(R.layout.layout_answer_sheet_option, null);
            TextView tv_menu = layout_answer_option.findViewById(R.id.tv_menu);
            switch (i) {
                case 1:
                    tv_menu.setText("A");
                    break;
                case 2:
                    tv_menu.setText("B");
                    break;
                case 3:
                    tv_menu.setText("C");
                    break;
                case 4:
                    tv_menu.setText("D");
                    break;
                case 5:
                    tv_menu.setText("E");
                    break;
                case 6:
                    tv_menu.setText("F");
                    break;
                case 7:
                    tv_menu.setText("G");
                    break;
            }
            LinearLayout lly_answer_size = (LinearLayout) layout_answer_option.findViewById(R.id.lly_answer_size);
            Answer answer = new Answer();
            the_answer_list.add(answer);
            textlist2.add(tv_menu);
            linearLayoutlist2.add(lly_answer_size);
            lly_answer_size.setOnClickListener(new answerItemOnClickListener(i));
            this.lly_test.addView(layout_answer_option);
        }
    }

    /**
     * 填充单选数据
     */
    private void setSingleAnswers() {
        this.layout_answer_single = xInflater.inflate(R.layout.layout_answer_sheet_single, null);
        TextView sgl_vertv_right_answer = layout_answer_single.findViewById(R.id.sgl_vertv_right_answer);
        TextView sgl_vertv_right_rate = layout_answer_single.findViewById(R.id.sgl_vertv_right_rate);
        TextView sgl_vertv_answer_rate = layout_answer_single.findViewById(R.id.sgl_vertv_answer_rate);
        TextView sgl_vertv_my_answer = layout_answer_single.findViewById(R.id.sgl_vertv_my_answer);

        // Each digit 0 to 5 in the correct answer is replaced by its letter. For example, "0,2"
        // becomes "A,C".
        String trueanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                trueanswer = trueanswer.replace("0", "A");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                trueanswer =  trueanswer.replace("1", "B");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                trueanswer =  trueanswer.replace("2", "C");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                trueanswer =  trueanswer.replace("3", "D");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                trueanswer =  trueanswer.replace("4", "E");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                trueanswer =  trueanswer.replace("5", "F");
            }
        }
        sgl_vertv_right_answer.setText(trueanswer);

        // This user's answer is rebuilt from the submitted snapshot. For example, selected indexes
        // 0 and 2 give "A,C". With nothing selected it shows the unanswered text in the teacher
        // colour.
        String am = "";
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            boolean b = false;
            am = "";
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                if (the_answer_list_copy.get(i).getAns_state() == 1) {
                    am = am + numberToLetter(i + 1) + ",";
                    b = true;
                }
            }
            if (am.contains(",") && b) am = am.substring(0, am.length() - 1);
            sgl_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColor_269));
            sgl_vertv_my_answer.setText(am);
        }

        if(TextUtils.isEmpty(am)){
            sgl_vertv_my_answer.setText("未答");
            sgl_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }

        // The answer and correct rates are cut to whole percent.
        sgl_vertv_answer_rate.setText((int)answersheetinfoEntity.getAnswerstate().getAnswerrate()+"%");
        sgl_vertv_right_rate.setText((int)answersheetinfoEntity.getAnswerstate().getRightrate()+"%");
    }

    /**
     * 填充多选数据
     */
    private void setMulAnswers() {
        this.layout_answer_mul = xInflater.inflate(R.layout.layout_answer_sheet_mul, null);
        TextView mul_vertv_right_answer = layout_answer_mul.findViewById(R.id.mul_vertv_right_answer);
        TextView mul_vertv_right_rate = layout_answer_mul.findViewById(R.id.mul_vertv_right_rate);
        TextView mul_vertv_answer_rate = layout_answer_mul.findViewById(R.id.mul_vertv_answer_rate);
        TextView mul_vertv_my_answer = layout_answer_mul.findViewById(R.id.mul_vertv_my_answer);

        // Same digit-to-letter replacement as the single-choice summary.
        String trueanswer = answersheetinfoEntity.getTrueanswer();
        if (!TextUtils.isEmpty(answersheetinfoEntity.getTrueanswer())) {
            if (answersheetinfoEntity.getTrueanswer().contains("0")) {
                trueanswer = trueanswer.replace("0", "A");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("1")) {
                trueanswer =  trueanswer.replace("1", "B");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("2")) {
                trueanswer =  trueanswer.replace("2", "C");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("3")) {
                trueanswer =  trueanswer.replace("3", "D");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("4")) {
                trueanswer =  trueanswer.replace("4", "E");
            }
            if (answersheetinfoEntity.getTrueanswer().contains("5")) {
                trueanswer =  trueanswer.replace("5", "F");
            }
        }
        mul_vertv_right_answer.setText(trueanswer);

        // Same construction of this user's answer from the snapshot as the single-choice summary.
        String am = "";
        if (the_answer_list_copy != null && the_answer_list_copy.size() > 0) {
            boolean b = false;
            am = "";
            for (int i = 0; i < the_answer_list_copy.size(); i++) {
                if (the_answer_list_copy.get(i).getAns_state() == 1) {
                    am = am + numberToLetter(i + 1) + ",";
                    b = true;
                }
            }
            if (am.contains(",") && b) am = am.substring(0, am.length() - 1);
            mul_vertv_my_answer.setText(am);
            mul_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColor_269));
        }

        if(TextUtils.isEmpty(am)){
            mul_vertv_my_answer.setText("未答");
            mul_vertv_my_answer.setTextColor(getResources().getColor(R.color.textColot_teacher));
        }

        mul_vertv_answer_rate.setText((int)answersheetinfoEntity.getAnswerstate().getAnswerrate()+"%");
        mul_vertv_right_rate.setText((int)answersheetinfoEntity.getAnswerstate().getRightrate()+"%");

    }

    /**
     * 添加多选题item
     */
    private void setChoiceLayout(LinearLayout mychoice_container,List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr){
        // Each bar is choicerate × 128 / 100 dp inside a 128 dp track, so 50 % gives 64 dp. The
        // letter comes from the option's position.
        for (int i = 0; i < answersheetinfoEntity.getChoicecount(); i++) {
            layout_answer_mul_item = xInflater.inflate(R.layout.layout_answer_sheet_mul_item, null);
            TextView tv_letter = layout_answer_mul_item.findViewById(R.id.tv_letter);
            View line_progress = layout_answer_mul_item.findViewById(R.id.line_progress);
            View ll_progress = layout_answer_mul_item.findViewById(R.id.ll_progress);
            TextView tv_scale = layout_answer_mul_item.findViewById(R.id.tv_scale);
            tv_scale.setText(choicearr.get(i).getCount() + "人( " + (int) choicearr.get(i).getChoicerate() + "% )");
            // 调整百分比
            line_progress.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(this, (int) ((choicearr.get(i).getChoicerate() * 128) / 100)), PUtil.dip2px(this, 9)));
            ll_progress.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(this, 128), PUtil.dip2px(this, 9)));
            switch (i) {
                case 0:
                    tv_letter.setText("A");
                    break;
                case 1:
                    tv_letter.setText("B");
                    break;
                case 2:
                    tv_letter.setText("C");
                    break;
                case 3:
                    tv_letter.setText("D");
                    break;
                case 4:
                    tv_letter.setText("E");
                    break;
                case 5:
                    tv_letter.setText("F");
                    break;
                case 6:
                    tv_letter.setText("G");
                    break;
            }
            mychoice_container.addView(layout_answer_mul_item);
        }
    }

    /**
     * 数字转换为大写字母
     */
    private String numberToLetter(int i) {
        // Converts a 1-based number into spreadsheet-style letters and returns null for 0 or less.
        // For example, 1 gives A, 26 gives Z and 27 gives AA: 26 maps to 'A', the quotient 1 is
        // decremented to 0, and another 'A' is prepended. 28 gives AB.
        if (i <= 0) {
            return null;
        }
        String letterString = "";
        i--;
        do {
            if (letterString.length() > 0) {
                i--;
            }
            letterString = ((char) (i % 26 + (int) 'A')) + letterString;
            i = (int) ((i - i % 26) / 26);
        } while (i > 0);
        return letterString;
    }

    /**
     * Text status: it shows the retry label and hides the countdown row. -1 only sets the cover, 0
     * shows the preparation text and 1 shows the given message.
     */
    public void handleStatus(boolean isSetting, int status, String msg) {
        mRetry.setVisibility(View.VISIBLE);
        ll_bottom_tip_container_msg.setVisibility(View.GONE);
        switch (status) {
            case -1:
                setErrorState(isSetting);
                LLog.w("STATUS 距离开课还有:14天0小时15分钟");
                break;
            case 0:
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(isSetting);
                break;
            case 1:
                LLog.w("STATUS 料准备中,STATUS_MOBILE");
                mRetry.setText(msg);
                setErrorState(isSetting);
                break;
            default:
                break;
        }
    }


    /**
     * Splits milliseconds into the segments the countdown needs and pads them to two digits,
     * except under one minute, where only the unpadded seconds show. For example, 90 seconds gives
     * "01" and "30", and 90,061 seconds gives day, hour, minute and second "01" each. handleStatus
     * has already hidden every segment, so only the ones set here appear.
     */
    public void  getSurplussTime(String msg,long Time){
        tv_tip_title.setText(msg);
        long second = Time/1000;
        if(second < 60){
            ll_tip_second_container.setVisibility(View.VISIBLE);
            tv_tip_second_container.setText(""+second);
        }else if(second < 60 * 60){
            int sec = (int) (second % 60);//获取秒数
            int branch = (int) (second / 60);//获取分钟
            tv_tip_branch_container.setText(""+branch);
            tv_tip_second_container.setText(""+sec);
            if(branch < 10){
                tv_tip_branch_container.setText("0"+branch);
            }
            if(sec < 10){
                tv_tip_second_container.setText("0"+sec);
            }
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);
        }else if(second < 24 * 60 * 60){
            int sec = (int) (second % 60);//获取秒数
            int hour = (int) (second / 3600);//获取小时
            int branch = (int) ((second - hour * 3600)/60);
            ll_tip_time_container.setVisibility(View.VISIBLE);
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);
            tv_tip_time_container.setText(""+hour);
            tv_tip_branch_container.setText(""+branch);
            tv_tip_second_container.setText(""+sec);
            if(hour < 10){
                tv_tip_time_container.setText("0"+hour);
            }
            if(branch < 10){
                tv_tip_branch_container.setText("0"+branch);
            }
            if(sec < 10){
                tv_tip_second_container.setText("0"+sec);
            }
        }else{
            int sec = (int) (second % 60);//获取秒数
            int day = (int) (second / 86400);//获取天数
            int hour = (int) ((second - day * 24 * 60 *60)/3600);//获取小时
            int branch = (int) ((second - day * 24 * 3600 - hour *3600)/60);//获取分钟
            ll_tip_day_container.setVisibility(View.VISIBLE);
            ll_tip_time_container.setVisibility(View.VISIBLE);
            ll_tip_branch_container.setVisibility(View.VISIBLE);
            ll_tip_second_container.setVisibility(View.VISIBLE);
            tv_tip_day_container.setText(""+day);
            tv_tip_time_container.setText(""+hour);
            tv_tip_branch_container.setText(""+branch);
            tv_tip_second_container.setText(""+sec);
            if(day < 10){
                tv_tip_day_container.setText("0"+day);
            }
            if(hour < 10){
                tv_tip_time_container.setText("0"+hour);
            }
            if(branch < 10){
                tv_tip_branch_container.setText("0"+branch);
            }
            if(sec < 10){
                tv_tip_second_container.setText("0"+sec);
            }
        }
    }

    /**
     * Countdown status: it hides the retry label, shows the countdown row and hides every segment
     * before getSurplussTime turns on the ones it needs. -1 counts down to class and 2 counts down
     * to replay.
     */
    public void handleStatus(boolean isSetting, int status, long time) {
        mRetry.setVisibility(View.GONE);
        ll_bottom_tip_container_msg.setVisibility(View.VISIBLE);
        ll_tip_day_container.setVisibility(View.GONE);
        ll_tip_time_container.setVisibility(View.GONE);
        ll_tip_branch_container.setVisibility(View.GONE);
        ll_tip_second_container.setVisibility(View.GONE);
        switch (status) {
            case -1:
                getSurplussTime("距离开课还有: ",time);
                setErrorState(isSetting);
                break;
            case 0:
                mRetry.setText("资料准备中,请稍后...");
                setErrorState(isSetting);
                break;
            case 1:
                setErrorState(isSetting);
                break;
            case 2:
                getSurplussTime("距离回放还有: ",time);
                setErrorState(isSetting);
                break;
            default:
                break;
        }
    }

    private void recordinit() {
        // Hold-to-talk. Pressing mutes the Agora microphone, asks for permission, which starts
        // recording, and shows the dialog. Dragging more than 50 px up shows the cancel look, and
        // coming back within 20 px restores it. Releasing stops recording, unmutes Agora and
        // uploads recordings longer than one second.
        tv_myrecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        // Stops the RTC engine's local microphone capture and mutes its outgoing
                        // stream before the MP3 recorder takes the microphone. Both are turned
                        // back on when the button is released.
                        if (worker() != null) {
                            worker().getRtcEngine().enableLocalAudio(false);
                            worker().getRtcEngine().muteLocalAudioStream(true);
                        }

                        requestRecord();

                        showVoiceDialog(0);

                        closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float move = event.getY();
                        // Between 20 and 50 px the dialog keeps its current look, so it does not
                        // flicker near one threshold.
                        if ((downY - move) > 50) {
                            showVoiceDialog(1);
                        }

                        if ((downY - move) < 20) {
                            showVoiceDialog(0);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Live2CourseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_voice_container.setVisibility(View.GONE);
                                isRecoding = false;
                                // Whether a recording existed is saved before mRecorder is
                                // cleared, because the upload decision below needs it.
                                boolean recorded = mRecorder != null;
                                if (mRecorder != null) {
                                    mRecorder.getmRecorder().stopRecording();//结束当前录音
                                    audioDuration = mRecorder.getRecordSeconds();
                                    mRecorder = null;
                                }
                                if (worker() != null) {
                                    worker().getRtcEngine().enableLocalAudio(true);
                                    worker().getRtcEngine().muteLocalAudioStream(false);
                                }

                                if (recorded && audioDuration <= 1) {
                                    Toast.makeText(Live2CourseActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                                } else if (recorded) {
                                    //上传
                                    postVoiceFile(audioPath);

                                }
                                tv_myrecord.setVisibility(View.GONE);
                                et_talk_msg_content.setVisibility(View.VISIBLE);
                                iv_talk_msg_send.setVisibility(View.VISIBLE);
                                iv_talk_voice.setImageResource(R.drawable.btn_voicechat);
                                istext_chat = true;
                                et_talk_msg_content.requestFocus();
                                tv_myrecord.setText("按住说话");
                            }
                        });
                        break;
                    default:
                        break;
                }
                return true;
            }
        });


    }

    @SuppressLint("CheckResult")
    public void requestRecord() {
        // Recording starts on the UI thread only when both permissions are granted.
        liveHelper.
                rxPermissions.
                request(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            Live2CourseActivity.this.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            startAudio();
                                        }
                                    }
                            );

                        } else {
                            Toast.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds a new file name from the current time in milliseconds, e.g. <external
     * storage>/AudioRecord/<millis>.mp3, and removes any file already at that path. If
     * startRecording throws, no recorder is kept and the counter thread is not started; otherwise
     * it polls until mRecorder is set to null.
     */
    public void startAudio() {
        String path = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        com.czt.mp3recorder.util.FileUtils.createFolder(path);
        audioPath = path + "/" + TimeUtils.getCurrentMillis() + ".mp3";


        try {
            if (!TextUtils.isEmpty(audioPath))
                com.czt.mp3recorder.util.FileUtils.deleteFile(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String curTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            mRecorder.setFilePath(audioPath);
            mRecorder.setRecordSeconds(0);
            mRecorder.setBeginTime(curTime);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mRecorder = null;
            return;
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder = null;
            return;
        }
        new Thread(new CountTime()).start();

    }


    /**
     * Every 100 ms it adds 0.1 seconds to the recording and updates the level image on the UI
     * thread. The level is the real volume divided by the maximum, times 250. For example, 30 of
     * 100 gives 75, which falls in the 60–200 band. Values in gaps such as 0–12 keep the current
     * image.
     */
    private class CountTime implements Runnable {

        @Override
        public void run() {
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);

                    AudioRecordBean recorder = mRecorder;
                    if (recorder != null && recorder.getmRecorder().isRecording()) {
                        recorder.setRecordSeconds(recorder.getRecordSeconds() + 0.1);

                        Live2CourseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null == mRecorder) {
                                    return;
                                }
                                double volume;
                                if (mRecorder.getmRecorder() != null && !(mRecorder.getmRecorder().getMaxVolume() < 0.01)) {
                                    volume = (float) mRecorder.getmRecorder().getRealVolume() / mRecorder.getmRecorder().getMaxVolume() * 250;
                                } else {
                                    volume = 0;
                                }

                                if (volume < 0) {
                                    dialogImg.setImageResource(R.drawable.record_animate_01);
                                } else if (volume > 12 && volume < 24) {
                                    dialogImg.setImageResource(R.drawable.record_animate_02);
                                } else if (volume > 24 && volume < 32) {
                                    dialogImg.setImageResource(R.drawable.record_animate_03);
                                } else if (volume > 32 && volume < 40) {
                                    dialogImg.setImageResource(R.drawable.record_animate_04);
                                } else if (volume > 40 && volume < 60) {
                                    dialogImg.setImageResource(R.drawable.record_animate_05);
                                } else if (volume > 60 && volume < 200) {
                                    dialogImg.setImageResource(R.drawable.record_animate_06);
                                } else if (volume > 200) {
                                    dialogImg.setImageResource(R.drawable.record_animate_01);
                                }

                                // At 60 seconds the recording stops by itself, is uploaded and the
                                // chat bar returns to text input.
                                if (((Double) mRecorder.getRecordSeconds()).intValue() >= 60) {
                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();//结束当前录音
                                        audioDuration = mRecorder.getRecordSeconds();
                                        mRecorder = null;
                                    }
                                    ll_voice_container.setVisibility(View.GONE);
                                    isRecoding = false;


                                    postVoiceFile(audioPath);
                                    closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                                    tv_myrecord.setVisibility(View.GONE);
                                    et_talk_msg_content.setVisibility(View.VISIBLE);
                                    iv_talk_msg_send.setVisibility(View.VISIBLE);
                                    iv_talk_voice.setImageResource(R.drawable.btn_voicechat);
                                    istext_chat = true;
                                    et_talk_msg_content.requestFocus();

                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads with busType chat_audio and deletes the local file either way. On success it sends
     * "audio[<path>],<length>" using the server's path and length.
     */
    private void postVoiceFile(String path) {
        final File voicefile = new File(path);
        PostRequest postRequest = (PostRequest) EasyHttp.
                post("/api/common/upload").
                params("busType", "chat_audio").
                params("file",
                        voicefile,
                        voicefile.getName(),
                        null).
                timeStamp(true);
        postRequest.execute(new ProgressDialogCallBack<MyRecordChatEntity>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("commonUpload onError: " + e.getMessage());
                FileUtils.deleteDirWihtFile(voicefile);
            }

            @Override
            public void onSuccess(final MyRecordChatEntity response) {
                Log.i("dev", "response.getData().getSourceLength(): " + response.getData().getSourceLength());
                Live2CourseActivity.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.deleteDirWihtFile(voicefile);
                                sendChartMsg("audio[" + response.getData().getSourcePath() + "]," + response.getData().getSourceLength());

                            }
                        }
                );

            }
        });
    }

    /**
     * Code 1 shows the cancel look. Any other code shows the normal recording look. Both make the
     * voice dialog visible.
     */
    private void showVoiceDialog(int code) {
        if (code != 1) {
            dialogImg.setImageResource(R.drawable.record_animate_01);
            dialogTextView.setText("向上滑动可取消录音");
            tv_myrecord.setText("松开手指 完成录音");
        } else {
            dialogImg.setImageResource(R.drawable.record_cancel);
            dialogTextView.setText("松开手指可取消录音");
            tv_myrecord.setText("松开手指 取消录音");

        }
        dialogTextView.setTextSize(14);
        ll_voice_container.setVisibility(View.VISIBLE);
    }

    @SuppressLint("CheckResult")
    public void requestSendRecord() {
        liveHelper.
                rxPermissions.
                request(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (istext_chat) {
                                //改为语音发送
                                tv_myrecord.setVisibility(View.VISIBLE);
                                et_talk_msg_content.setVisibility(View.GONE);
                                iv_talk_msg_send.setVisibility(View.INVISIBLE);
                                iv_talk_voice.setImageResource(R.drawable.btn_textchat2);
                                istext_chat = false;
                            } else {
                                tv_myrecord.setVisibility(View.GONE);
                                et_talk_msg_content.setVisibility(View.VISIBLE);
                                iv_talk_msg_send.setVisibility(View.VISIBLE);
                                iv_talk_voice.setImageResource(R.drawable.btn_voicechat2);
                                istext_chat = true;
                            }

                        } else {
                            Toast.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * A true value shows the cover over the player and false hides it.
     */
    protected void setErrorState(boolean isError) {
        setCoverVisibility(isError ? View.VISIBLE : View.GONE);
    }

    //设置遮罩
    final public void setCoverVisibility(int visibility) {
        mCoverView.setVisibility(visibility);
    }


    class answerItemOnClickListener implements View.OnClickListener {

        private int index;

        /**
         * @param position 在按钮中的位置
         */
        answerItemOnClickListener(int position) {
            // Stores the zero-based index; the 1-based position comes from initViewans.
            index = position - 1;

        }

        @Override
        public void onClick(View v) {
            //根据单选、多选来响应选项点击事件
            if (answersheetinfoEntity.getChoicetype() == 0) { //0 是单选
                for (int i = 0; i < the_answer_list.size(); i++) {
                    if (i != index) {
                        the_answer_list.get(i).setAns_state(0);
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    } else {
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.Color_fff));
                        the_answer_list.get(i).setAns_state(1);
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    }
                }

            } else { //1是多选
                if (the_answer_list.get(index).getAns_state() == 0) { //点击选中的未被选择的选项
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.Color_fff));

                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    the_answer_list.get(index).setAns_state(1);

                } else {  //点击选中的被选择的选项
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    the_answer_list.get(index).setAns_state(0);
                }
            }
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //课件收藏部分
    @Override
    public void onTogglecollect() {

    }

    private void getCollectCourseWareList() {

    }

    @Override
    public void mappingSuccess() {

    }


    public void banSendMessage() {

    }


    public boolean isNetConnect(int netMobile) {
        // 1 and 0 count as connected, and -1 or any other value as disconnected.
        switch (netMobile) {
            case 1:
                return true;
            case 0:
                return true;
            case -1:
                return false;
            default:
                break;
        }
        return false;
    }

    private class AgroaAGEventHandler implements AGEventHandler {

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Log.w("TAG", "onFirstRemoteVideoDecoded.    uid " + uid
                    + "   width " + width
                    + "   height " + height
                    + "  elapsed " + elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.w("TAG", "onJoinChannelSuccess.    channel " + channel
                    + "   uid " + uid
                    + "   elapsed " + elapsed);

            // After joining, every known camera gets a null placeholder so onUserJoined can draw
            // it, and the document stream is muted.
            for (TalkInitEntity.CameraListBean member : talk_cameraList) {
                talk_RendererMap.put(member, null);
            }

            if (liveController != null) {
                liveController.setNoVolume();
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LLog.w("onUserOffline.   uid " + uid + "   reason " + reason);
        }

        @Override
        public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
			// Each reported speaker resizes the microphone bar on its tile to volume / 255 × 12
			// dp, so 255 gives 12 dp and 128 gives 6 dp. A uid of 0 drives this user's own
			// microphone bar.
			if(speakers == null || speakers.length == 0) {
				return;
			}
			Live2CourseActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					for (IRtcEngineEventHandler.AudioVolumeInfo aa : speakers) {
						LLog.w("onAudioVolumeIndication.   speakers[i].uid:  " + aa.uid + "   speakers[i].volume: " + aa.volume);
						for (TalkInitEntity.CameraListBean member : talk_RendererMap.keySet()) {
							View view = (View) talk_RendererMap.get(member);
							if (view != null)
								if (member.getUid() == aa.uid) {
									ImageView head_image = (ImageView) view.findViewById(R.id.iv_volume_mic);
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_image.getLayoutParams();
									layoutParams.width = -1;
									layoutParams.height = PUtil.dip2px(getApplicationContext(), (int) (aa.volume / 255f * 12));
									head_image.setLayoutParams(layoutParams);
								}
						}
						//本端语音动画
						if (aa.uid == 0) {
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_volume_mic.getLayoutParams();
							layoutParams.width = -1;
							layoutParams.height = PUtil.dip2px(getApplicationContext(), (int) (aa.volume / 255f * 12));
							iv_volume_mic.setLayoutParams(layoutParams);
						}

					}
				}
			});
		}

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LLog.w("onUserJoined.   uid " + uid
                    + "   elapsed " + elapsed);
            // Fills that student's placeholder tile, if any, with a remote video surface.
            doRenderRemoteUi(uid);
        }

        @Override
        public void onLastmileQuality(int quality) {
            LLog.w("onLastmileQuality.   quality " + quality);
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

        }
    }

    private class RtcPlayerEventListener implements OnPlayerEventListener {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            // Reacts to only three events, identified by their log labels. Audio decoder start
            // marks the class as started and mutes the document stream unless this user is
            // talking. Buffering start marks it started, and destroy clears it. Every other event
            // is only logged.
            switch (eventCode) {
                case -99022:
                    LLog.e("when audio decoder start1");
                    Live2CourseActivity.this.isStartLive = true;
                    if (Live2CourseActivity.this.liveController != null && !Live2CourseActivity.this.bool_isTalking) {
                        LLog.e("liveController setNoVolume");
                        Live2CourseActivity.this.liveController.setNoVolume();
                    }
                    break;
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    Live2CourseActivity.this.isStartLive = true;
                    break;
                case -99011:
                    LLog.e("when decoder buffering stream end");
                    break;
                case -99021: LLog.e("when player start render audio stream");break;
                case -99008: LLog.e("when you call reset");break;
                case -99004: LLog.e("when you call start  ");break;
                case -99006: LLog.e("when you call resume");break;
                case -99007: LLog.e("when you call stop");break;
                case -99009:
                    LLog.e("when you call destroy");
                    Live2CourseActivity.this.isStartLive = false;
                    break;
                case -99005: LLog.e("when you call pause");break;
                case -99027: LLog.e("on meta data update");break;
                case -99028: LLog.e("Failed to handle timed text track properly.");break;
                case -99029: LLog.e("Subtitle track was not supported by the media framework.");break;
                case -99030: LLog.e("Reading the subtitle track takes too long.");break;
                case -99031: LLog.e("on play status update");break;
                case -99024: LLog.e("network bandwidth");break;
                case -99023: LLog.e("when audio seek rendering start");break;
                case -99025: LLog.e("bad interleaving");break;
                case -99026: LLog.e("not support seek ,may be live.");break;
                case -99050: LLog.e("if you set data provider for player, call back this method when provider start load data.");break;
                case -99051: LLog.e("call back this method when provider load data success.");break;
                case -99052: LLog.e("call back this method when provider load data error.");break;

            }

        }

    }

    private class MsgContentTextWatcher implements TextWatcher {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // Shows "length/100" and turns the counter to the accent colour once the text is
            // longer than 100 characters.
            String msgContent = Live2CourseActivity.this.et_talk_msg_content.getText().toString();
            if (TextUtils.isEmpty(msgContent)) {
                tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.textColor_666));
                tv_talk_limit_tip.setText("0/100");
            }else {
                tv_talk_limit_tip.setText(msgContent.length() + "/100");
                tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.textColor_666));
                if (msgContent.length() > 100) {
                    tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }


    private class LivePlayerEventListener implements OnPlayerEventListener {

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {

            // Events from the document player, named by their log labels, drive state changes and
            // study timing.
            switch (eventCode) {
                case -99022:
                    LLog.e("when audio decoder start");
                    Live2CourseActivity.this.isStartLive = true;

                    if (liveController == null) return;
                    // For courseware type "5", playback seeks to the milliseconds elapsed since
                    // the scheduled start. For example, 7 minutes gives 420,000. It pauses instead
                    // when the duration is 0 or shorter than the elapsed time.
                    if ("5".equals(mCourseDetailEntity.getData().getCourseWareType())) {
                        int seekTime = (int) (getServicetTimeStamp() - Live2CourseActivity.this.startTimeStamp);
                        LLog.w("seekTime:  " + seekTime);
                        if (liveController.getDuration() == 0 || seekTime > liveController.getDuration()) {
                            liveController.pause();
                        } else {
                            liveController.seekTo(seekTime);
                        }
                    }

                    break;
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    Live2CourseActivity.this.isStartLive = true;
                    break;
                case -99008: LLog.e("when you call reset");break;
                case -99004:
                    // Starting playback resets the study start time, schedules the first report
                    // 130 to 220 seconds later, sets the casting duration and hides the music
                    // panel.
                    Live2CourseActivity.this.startLivePlayTimeMillis = getServicetTimeStamp();
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    int randomChecktTime_Start = (int) ((Math.random() * 90 + 130) * 1000.0);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, randomChecktTime_Start);

                    LLog.w("when you call start  ");
                    Live2CourseActivity.this.setImapingDuration();

                    if (Live2CourseActivity.this.mLLMusic == null) return;
                    Live2CourseActivity.this.runOnUiThread(new Runnable() {
                        @Override public void run() {Live2CourseActivity.this.mLLMusic.setVisibility(View.GONE);}
                    });

                    break;

                case -99006:
                    // Resuming resets the study start time and the report delay in the same way.
                    Live2CourseActivity.this.startLivePlayTimeMillis = getServicetTimeStamp();
                    mHandler.removeMessages(MSG_STUDY_ADD_LIVE_RECORD);
                    int randomChecktTime = (int) ((Math.random() * 90 + 130) * 1000.0);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_LIVE_RECORD, randomChecktTime);

                    LLog.w("when you call resume");
                    break;
                case -99007: LLog.e("when you call stop");break;
                case -99009:

                    LLog.e("when you call destroy");
                    Live2CourseActivity.this.isStartLive = false;
                    break;
                case -99005: LLog.w("when you call pause");break;
                case -99011: LLog.e("when decoder buffering stream end");break;
                case -99021: LLog.e("when player start render audio stream");break;
                case -99015:
                    LLog.w("when player start render video stream1");
                    Live2CourseActivity.this.isStartLive = true;
                    // The first rendered video frame moves the screen into the live state if it is
                    // not already there. It cancels the countdown, hides the cover and dispatches
                    // again.
                    if (live_state_current != 1) {
                        live_state_current = 1;
                        mHandler.removeMessages(517);
                        handleStatus(false, -1, "");
                        Live2CourseActivity.this.active_according_to_status();
                    }
                    break;
                case -99027: LLog.e("on meta data update");break;
                case -99028: LLog.e("Failed to handle timed text track properly.");break;
                case -99029: LLog.e("Subtitle track was not supported by the media framework.");break;
                case -99030: LLog.e("Reading the subtitle track takes too long.");break;
                case -99031: LLog.e("on play status update");break;
                case -99016: LLog.w("when play complete");break;
                case -99024: LLog.e("network bandwidth");break;

                case -99023: LLog.e("when audio seek rendering start");break;
                case -99025: LLog.e("bad interleaving");break;
                case -99026: LLog.e("not support seek ,may be live.");break;
                case -99050: LLog.e("if you set data provider for player, call back this method when provider start load data.");break;
                case -99051: LLog.e("call back this method when provider load data success.");break;
                case -99052: LLog.e("call back this method when provider load data error.");break;
            }

        }

    }


    private class HideEditTextListener implements LiveHideEditTextListener {

        @Override
        public void onHideEditText() {//隐藏输入框和下面的工具栏
            LLog.w("closeKeybord-------");

            // A first tap closes any open input bar and its keyboard. Otherwise it toggles the
            // top, bottom and right toolbars, and the replay controller's own bottom bar takes the
            // opposite visibility.
            if (ll_msg_bottom_container.getVisibility() == View.VISIBLE || ll_danmu_container.getVisibility() == View.VISIBLE){
                ll_msg_bottom_container.setVisibility(View.GONE);
                ll_danmu_container.setVisibility(View.GONE);
                closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                closeKeybord(et_danmu, Live2CourseActivity.this);
            }else {
                if (top_tool_container.getVisibility() == View.VISIBLE) {
                    top_tool_container.setVisibility(View.GONE);
                    ll_live_bottom_tool_container.setVisibility(View.GONE);
                    cover_player_controller_right_container.setVisibility(View.GONE);
                    if(recordingController != null && recordingController.mControllerCover != null)
                        recordingController.mControllerCover.mbottom_container.setVisibility(View.VISIBLE);
                }else{
                    top_tool_container.setVisibility(View.VISIBLE);
                    ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
                    cover_player_controller_right_container.setVisibility(View.VISIBLE);
                    if (!bool_isTalking && talk_cameraList != null) {
                        talk_cameraList.size();
                    }

                    if(recordingController != null && recordingController.mControllerCover != null)
                        recordingController.mControllerCover.mbottom_container.setVisibility(View.GONE);
                }
            }


        }
    }
}
