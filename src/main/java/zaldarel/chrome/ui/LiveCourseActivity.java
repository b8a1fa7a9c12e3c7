/*
 * Runs a course screen that shows a live lesson, its start countdown and its later playback, and
 * lets a student chat, raise a hand and join a real-time video interaction. When the socket
 * delivers "init", initLiveStatus builds the three live players and puts the course into one of
 * the live_state_current values: 0 before start, 1 live, 2 just ended, and 3 to 6 for the playback
 * phases. active_according_to_status then starts the players, timers or recording controllers for
 * that state. Handler messages 517, 519, 520 and 521 re-check the state once a second or later
 * against the server-corrected clock from getServicetTimeStamp. Interaction events arriving in
 * onGetMessage keep talk_cameraList and talk_RendererMap in step with the Agora channel joined
 * through WorkerThread. startpullRtc falls back to the bypass stream while this user is not
 * talking.
 */
package zaldarel.chrome.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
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

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zaldarel.chrome.agora.ConstantApp;
import zaldarel.chrome.agora.MyEngineEventHandler;
import zaldarel.chrome.agora.WorkerThread;
import zaldarel.chrome.base.BaseCourseActivity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AgraTokenEntity;
import zaldarel.chrome.entity.CheckUserViewRightEntity;
import zaldarel.chrome.entity.CollectCourseWareListEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.ijkplayer.control.LiveCameraController;
import zaldarel.chrome.ijkplayer.control.LiveController;
import zaldarel.chrome.ijkplayer.control.LiveWebRtcController;
import zaldarel.chrome.ijkplayer.control.RecordingCameraController;
import zaldarel.chrome.ijkplayer.control.RecordingController;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.FileUtils;
import zaldarel.chrome.utils.KeyBoardUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.websocket.entity.AnswersheetEntity;
import zaldarel.chrome.websocket.entity.TalkCloseCameraEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkLeaveEntity;
import zaldarel.chrome.websocket.entity.TalkLoginsEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.websocket.entity.TalkOpenCameraEntity;
import zaldarel.chrome.websocket.entity.TalkRaiseEntity;
import zaldarel.chrome.widget.AlertDialogManager;
import zaldarel.chrome.widget.ConfirmAlertDialog;
import zaldarel.chrome.widget.FrameMoveLayout;
import zaldarel.chrome.widget.PopowinVideoScaleManager;
import zaldarel.chrome.widget.PopowinVideoSpeedManager;
import zaldarel.chrome.widget.draglayout.DragView;
import zaldarel.chrome.widget.emojihorizantal.EmojiWidget;

/**
 * Implements the controller callbacks (camera panel toggle, desktop stream status, collect toggle,
 * speed rate) and the network-change callback. The player controllers created here report back
 * into this activity's state fields through them.
 */
public class LiveCourseActivity extends BaseCourseActivity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, CollectToggleListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt {

    private static final int OPERATOR_ALIBABA = 0;
    private static final int OPERATOR_WANGYI = 1;

    /**
     * Only OPERATOR_AGORA changes behaviour in this class. Leaving channels, switching cameras and
     * handling close_camera each test Rtc_Operator against it.
     */
    private static final int OPERATOR_AGORA = 2;

    /**
     * Static hook to the current instance, set in onCreate. onDestroy clears it only while it
     * still points at this activity, so a newer instance that has already replaced it keeps its
     * registration.
     */
    public static NetBroadcastReceiver.NetEvevt evevt;

    /**
     * Portrait and landscape roots. Wherever one is made visible the other is hidden in the same
     * step, both in onConfigurationChanged and when recorded playback switches to the portrait
     * layout.
     */
    @BindView(R.id.ll_live_VerticalContainer)
    RelativeLayout ll_live_VerticalContainer;
    @BindView(R.id.ll_live_HorizontalContainer)
    LinearLayout ll_live_HorizontalContainer;
    @BindView(R.id.video_VerticalContainer)
    FrameLayout video_VerticalContainer;
    @BindView(R.id.line_diver)
    View line_diver;
    @BindView(R.id.video_HorizontalContainer)
    FrameLayout video_HorizontalContainer;
    @BindView(R.id.video_HorizontalCameraContainer_L)
    FrameLayout video_HorizontalCameraContainer_L;
    @BindView(R.id.live_webrtcContainer)
    FrameLayout live_webrtcContainer;

    @BindView(R.id.video_HorizontalCameraContainer_R)
    FrameLayout video_HorizontalCameraContainer_R;
    /**
     * Not bound by ButterKnife. initView creates it as a draggable FrameMoveLayout, and it must
     * exist before the recording camera controller is built, since that controller receives it.
     */
    FrameLayout video_VerticalCameraContainer;

    @BindView(R.id.ll_live_HorizontalRightContainer)
    LinearLayout ll_live_HorizontalRightContainer;
    @BindView(R.id.ll_live_HorizontalTalksContainer)
    LinearLayout ll_live_HorizontalTalksContainer;

    @BindView(R.id.tv_live_inline_nums)
    TextView tv_live_inline_nums;
    /**
     * Hosts the floating camera window. initView registers video_VerticalCameraContainer with it,
     * using the screen width and height as its bounds.
     */
    @BindView(R.id.dragview)
    DragView mDragView;
    @BindView(R.id.fl_hor_camera_bg)
    FrameLayout fl_hor_camera_bg;
    @BindView(R.id.iv_hor_ctrolbtom_camera)
    ImageView iv_hor_ctrolbtom_camera;
    /**
     * The three live controllers are created in initLiveStatus and destroyed and nulled when a
     * playback window begins. The two recording controllers are created once in
     * active_according_to_status. Because of these lifetimes most code checks them for null before
     * use.
     */
    private LiveController liveController;
    private LiveCameraController liveCameraController;
    private LiveWebRtcController liveWebRtcController;
    private RecordingController recordingController;
    private RecordingCameraController recordingCameraController;
    /**
     * Both popups are built lazily on the first click and reused afterwards. speedManager stays
     * bound to the recording controllers that existed when it was created.
     */
    private PopowinVideoScaleManager popowinVideoScaleManager;
    private PopowinVideoSpeedManager speedManager;
    /**
     * Holds the "already signed in" dialog so that the delayed task can dismiss it two seconds
     * after it is shown.
     */
    private ConfirmAlertDialog checkAlertDialog;

    /**
     * Counts consecutive desktop-stream errors reported through onDesktopStatus, and any success
     * resets it to 0. The camera-swap button marks the document as live only while it is 0.
     */
    private int playFailureTimes;
    /**
     * Lets active_according_to_status tell whether the live document player still has its
     * listener. It cancels the pending study-record message once, at the moment the listener is
     * detached.
     */
    private LivePlayerEventListener livePlayerEventListener;

    /**
     * Scheduled course start and end on the server clock, copied from the course data in
     * initLiveStatus. Every state decision compares them with getServicetTimeStamp.
     */
    private long startTimeStamp, endTimeStamp;
    /**
     * Server time minus local time, taken at initialisation; adding it to System.currentTimeMillis
     * gives the server clock estimate. Example: the server reports 1,000,500 while the device
     * reads 1,000,000, so the offset is 500, and a later local reading of 1,010,000 yields
     * 1,010,500.
     */
    private long d_ValueTimeStamp;
    /**
     * Bounds of the limited playback window parsed by handle_playBack_Time. Message 519 counts
     * down to the start and message 520 watches for the end.
     */
    private long startBackTimeStamp = 0, endBackTimeStamp = 0;

    /**
     * Set by handle_playBack_Time: limitAllowBack for a bounded window (states 3 and 4),
     * unLimitAllowBack for open playback (state 5). Either flag makes active_according_to_status
     * swap the live players for recording controllers.
     */
    private boolean limitAllowBack, unLimitAllowBack;

    @BindView(R.id.audio_HorizontalWebrtcContainer)
    LinearLayout audio_HorizontalWebrtcContainer;
    @BindView(R.id.video_HorizontalWebrtcContainer)
    LinearLayout video_HorizontalWebrtcContainer;
    @BindView(R.id.ll_live_bottom_tool_container)
    LinearLayout ll_live_bottom_tool_container;
    @BindView(R.id.fl_agroa_container)
    FrameLayout fl_agroa_container;
    @BindView(R.id.iv_bypass_video_render)
    ImageView iv_bypass_video_render;
    @BindView(R.id.iv_talk_msg_emjo)
    ImageView iv_talk_msg_emjo;
    @BindView(R.id.iv_talk_msg_picture)
    ImageView iv_talk_msg_picture;
    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    @BindView(R.id.iv_talk_msg_send)
    TextView iv_talk_msg_send;
    @BindView(R.id.tv_talk_limit_tip)
    TextView tv_talk_limit_tip;
    @BindView(R.id.ll_emoji)
    LinearLayout ll_emoji;
    @BindView(R.id.iv_talk_video_small_raise_hand)
    TextView iv_talk_video_small_raise_hand;
    @BindView(R.id.iv_talk_video_allow_speak)
    ImageView iv_talk_video_allow_speak;
    @BindView(R.id.iv_talk_camera_status)
    ImageView iv_talk_camera_status;

    @BindView(R.id.emoji_viewpage)
    ViewPager emoji_viewpage;
    @BindView(R.id.emoji_cursor)
    LinearLayout emoji_cursor;


    /**
     * Created once by initWorker and shared by every Agora call through worker(). It stays null
     * until the token request has finished either way, so callers test worker() before using it.
     */
    private WorkerThread mWorkerThread;

    /**
     * Starts as OPERATOR_WANGYI and is overwritten in checkSign from the course's RTC type. An
     * unparseable type leaves the previous value in place.
     */
    private int Rtc_Operator = OPERATOR_WANGYI;

    /**
     * Participants currently in the video interaction. The init message replaces it, and
     * open_camera, close_camera and leave events edit it. startpullRtc plays the bypass stream
     * only while this list is non-empty.
     */
    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    /**
     * Maps each remote participant to the tile that shows them while this user is talking. A null
     * value is a placeholder: doRenderRemoteUi inflates a tile only for such entries, so a
     * participant is not rendered twice. Keys depend on CameraListBean equality.
     */
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();
    /**
     * Music-stream volume that startpullRtc gives back to the live player when the bypass stops. A
     * value of 0 means it has not been captured yet, and only then does onResume fill it.
     */
    private int currentVolume = 0;

    /**
     * Registered at most once, after a successful view-right check, and unregistered after
     * super.onDestroy. Null means no receiver is registered.
     */
    private NetBroadcastReceiver netChangeReceiver = null;
    /**
     * True while the document player sits in the large landscape container and the camera in the
     * right one. The swap button flips it, and onConfigurationChanged passes it to both live
     * controllers.
     */
    private boolean isNormal_switch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_course);
        evevt = this;
        // Keeps the display awake for as long as this activity's window is shown, during live
        // lessons and playback alike.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        // Without the course entity nothing is set up. Every later step reads mCourseDetailEntity,
        // so all initialisation sits inside this check.
        if (mCourseDetailEntity != null) {
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            // liveHelper is created before the other steps because permission requests and photo
            // compression later go through it.
            liveHelper = new LiveHelper(this);
            initView();
            initData();
            bindViewpager();
            initVideoMapping(this);
            initListeners();
            // The view-right request comes last. Its callbacks call contectLink and set the bypass
            // URL, so the views and listeners set up above must already be in place.
            checkUserViewRight();
        }
    }

    @Override
    public void onNetChange(int netMobile) {
        if (isNetConnect(netMobile)) {
            LLog.w("networks is available");
        } else {
            LLog.w("networks is unavailable");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bool_isTalking) {
                        stop_Webrtc();
                    }
                }
            });

        }
    }


    /**
     * Both outcomes call contectLink and take the bypass URL from the course data, so a failed
     * check does not block the lesson. Only success registers the connectivity receiver, at most
     * once, and it does nothing if the activity is already destroyed.
     */
    protected void checkUserViewRight() {
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", cwid + "")
                .params("courseId",mCourseDetailEntity.getData().getCourseId()+"")
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        contectLink();
                        LLog.w("cwid:  " + cwid);
                        pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity mEntity) {
                        if (isDestroyed()) {
                            return;
                        }
                        contectLink();
                        LLog.w("cwid:  " + cwid);
                        pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                        if (netChangeReceiver == null) {
                            netChangeReceiver = new NetBroadcastReceiver();
                            registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                        }
                    }
                });
    }

    private AgraTokenEntity agraTokenEntity;


    /**
     * initAgora runs whether or not the token arrives, so the RTC worker is started either way. On
     * failure agraTokenEntity keeps its previous value, and open_Camera_agora joins with an empty
     * token while it is still null.
     */
    protected void getAgoraToken() {
        EasyHttp.post("/api/webchat/getAgoraToken")
                .json("cwId", cwid + "")
                .params("projectid", "12")
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        initAgora();
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity mEntity) {
                        agraTokenEntity = mEntity;
                        initAgora();

                    }
                });
    }


    /**
     * Refreshes the course info, then re-runs the playback window parsing and applies the
     * resulting state. It is called when the playback countdown ends and after repeated
     * desktop-stream errors past the end of the lesson. Errors are only logged and leave the state
     * as it was.
     */
    private void getEndCourseWareDetail() {
        EasyHttp.get("/api/course/getCourseWareInfo")
                .params("courseWareId", cwid + "")
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CourseWareInfoEntity mEntity) {
                        mCourseDetailEntity = mEntity;
                        handle_playBack_Time();
                        active_according_to_status();
                    }
                });
    }

    @Override
    public void onToggleSpeed(double rate) {
        speed_rate = rate;
    }

    /**
     * Tears down the whole interaction. It leaves the Agora channel if this user was in one,
     * removes every remote tile and its render surface, hides the video strip, empties both
     * talk_RendererMap and talk_cameraList, and clears bool_isTalking. The raise button icon is
     * reset first.
     */
    private void stop_Webrtc() {
        iv_talk_camera_status.setImageResource(R.drawable.ic_video_small_raise_hand);
        // The channel is left before bool_isTalking is cleared below, because the leave only
        // happens while that flag is still true.
        if (Rtc_Operator == OPERATOR_AGORA && bool_isTalking) {
            doLeaveChannel();
        }

        for (TalkInitEntity.CameraListBean temp_cameraEntity : talk_RendererMap.keySet()) {
            View view = talk_RendererMap.get(temp_cameraEntity);
            if (view != null) {
                view.setVisibility(View.GONE);
                FrameLayout fl_remote_video_render = view.findViewById(R.id.fl_remote_video_render);
                fl_remote_video_render.removeAllViews();
                video_HorizontalWebrtcContainer.removeView(view);
            }
        }
        talk_RendererMap.clear();
        video_HorizontalWebrtcContainer.setVisibility(View.GONE);
        if (talk_cameraList != null) {
            talk_cameraList.clear();
        }
        bool_isTalking = false;


    }


    /**
     * live_state_current: 0 before the live starts, 1 live, 2 just ended, 3 waiting for playback,
     * 4 limited playback, 5 unlimited playback, 6 playback over or not allowed
     */
    private void active_according_to_status() {
        // Every state change refreshes the collect icon, because the controllers that display it
        // may just have been created or replaced.
        getCollectCourseWareList();
        LLog.w("live_state_current:  " + live_state_current);
        // State 0 starts the once-a-second countdown (message 517) and already plays the stream. A
        // -99015 render event in LivePlayerEventListener can then switch to state 1 before the
        // countdown reaches zero.
        if (live_state_current == 0) {
            mHandler.sendEmptyMessageDelayed(517, 1000);
            if (liveController != null) {
                liveController.play();
            }

        } else if (live_state_current == 2) {
            if (liveController != null) {
                liveController.play();
            }
            mHandler.sendEmptyMessageDelayed(521, 10000);
        } else if (live_state_current == 1) {
            if (liveController != null) {
                liveController.addLoadding();
            }
            if (liveController != null && !liveController.mAssist.isPlaying()) {
                liveController.play();
            }
            mMappingUrl = mCourseDetailEntity.getData().getHttpDocPlay();
            if (liveController != null) {
                liveController.getMapping().setVisibility(View.VISIBLE);
            }
            if (liveController != null) {
                liveController.getMapping().setOnClickListener(new ClingOnClickListener(liveController));
            }

            if (liveController != null) {
                liveController.handleStatus(false, -1, "");
            }
            if (liveCameraController != null && !liveCameraController.mAssist.isPlaying()) {
                liveCameraController.play();
            }
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
            startpullRtc();

        } else {
            if (liveController != null) {
                liveController.pause();
                // The listener is dropped together with its pending study-record message, so no
                // record is queued for a stream that no longer plays.
                if (livePlayerEventListener != null) {
                    livePlayerEventListener = null;
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                }
                liveController.setOnPlayerEventListener(null);
            }
            if (liveCameraController != null) {
                liveCameraController.pause();
            }
            if (liveWebRtcController != null) {
                liveWebRtcController.pause();
            }
            if (bool_isTalking) {
                if (Rtc_Operator == OPERATOR_AGORA) {
                    doLeaveChannel();
                }
                bool_isTalking = false;
            }
            for (TalkInitEntity.CameraListBean temp_cameraEntity : talk_RendererMap.keySet()) {
                View view = talk_RendererMap.get(temp_cameraEntity);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = view.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();
                    video_HorizontalWebrtcContainer.removeView(view);
                }
            }
            talk_RendererMap.clear();
            audio_HorizontalWebrtcContainer.removeAllViews();
            audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
            // Recording controllers are built only once, and later moves into state 4 or 5 reuse
            // them. The live controllers are destroyed first, and exceptions are swallowed so that
            // a failing destroy does not stop the switch.
            if (limitAllowBack || unLimitAllowBack) {
                try {
                    if (liveCameraController != null) {
                        liveCameraController.destroy();
                        liveCameraController = null;
                    }
                    if (liveController != null) {
                        liveController.destroy();
                        liveController = null;
                    }
                    if (liveWebRtcController != null) {
                        liveWebRtcController.destroy();
                        liveWebRtcController = null;
                    }
                } catch (Exception e) {
                }


                ll_live_VerticalContainer.setVisibility(View.VISIBLE);
                ll_live_HorizontalContainer.setVisibility(View.GONE);
                audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
                audio_HorizontalWebrtcContainer.removeAllViews();
                if (recordingController == null) {
                    LLog.w(" -- create recordingController ----");
                    // The camera recording controller is built first because the main recording
                    // controller takes it as a constructor argument.
                    recordingCameraController = new RecordingCameraController(video_VerticalCameraContainer, this);
                    recordingCameraController.init();
                    boolean  is_landscape = false;
                    // The current orientation is passed in. In landscape, configurationChanged()
                    // is called at once, since the screen was already landscape before this
                    // controller existed.
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        is_landscape = true;
                    }

                    recordingController = new RecordingController(video_VerticalContainer, recordingCameraController, is_landscape, this, this);
                    recordingController.init();
                    recordingController.getMapping().setOnClickListener(new ClingOnClickListener(recordingController));
                    // From here on the mapping button points at the recorded source on the base
                    // URL, instead of the live HTTP document stream.
                    mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl();
                    ((RecordingController) recordingController).setOnSpeedListener(new OnClickListener());
                    recordingController.setOnPlayerEventListener(new PlayerEventListener());
                    LLog.w("设置拖动监听");
                    if(((RecordingController) recordingController).mControllerCover!=null){
                        LLog.w("设置拖动监听");
                        ((RecordingController) recordingController).mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
                    }
                    if(is_landscape){
                        LLog.w("横屏");
                        ((RecordingController) recordingController).configurationChanged();
                    }else {
                        LLog.w("竖屏");
                    }
                }
            }
            // State 3 only ticks message 519 until the window opens.
            if (live_state_current == 3) {
                mHandler.sendEmptyMessageDelayed(519, 1000);
            } else if (live_state_current == 4) {
                mHandler.sendEmptyMessageDelayed(520, 1000);
                boolean needRecording = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingCameraController.setNeedRecoding(needRecording);
                recordingController.setNeedRecoding(needRecording);
                recordingCameraController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getPicSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                if (recordingController != null) {
                    recordingController.play();
                    recordingController.getMapping().setVisibility(View.VISIBLE);
                }

            } else if (live_state_current == 5) {
                boolean needRecording = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingCameraController.setNeedRecoding(needRecording);
                recordingController.setNeedRecoding(needRecording);
                recordingCameraController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getPicSourceUrl(), mCourseDetailEntity.getData().getCourseWareName());
                if (recordingController != null) {
                    recordingController.play();
                    recordingController.getMapping().setVisibility(View.VISIBLE);
                }
            } else {
                LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                // State 6 pauses whichever player is on screen, preferring the recording one. It
                // shows a status message built around the formatted course end time and hides the
                // mapping button.
                if (live_state_current == 6) {
                    LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                    if (recordingController != null) {
                        LLog.w("+++++++++++++++++++++++++++++++++++++++++");
                        String s = StringUtils.formateTime(mCourseDetailEntity.getData().getGmtCourseEndTimeStamp());
                        LLog.w("s:  " + s);
                        recordingController.pause();
                        recordingController.handleStatus(true, 1, "本课程已于" + s + "结束");
                        recordingController.getMapping().setVisibility(View.GONE);
                    } else {
                        if (liveController != null) {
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
     * Runs only while live_state_current is -1, so a repeated init message does not rebuild the
     * players. It captures the course times and the server clock offset, creates the three live
     * controllers with their data sources and listeners, and picks the first state from the server
     * time.
     */
    private void initLiveStatus() {
        if (live_state_current == -1) {
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
            LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
            LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());

            liveController = new LiveController(video_VerticalContainer, video_HorizontalContainer, video_HorizontalCameraContainer_R, this, this, this);
            liveController.init();
            liveController.setDataSource(mCourseDetailEntity.getData().getDocPlay(), mCourseDetailEntity.getData().getCourseWareName());
            liveController.setLiveCameraPositionToggleListener(this);
            livePlayerEventListener = new LivePlayerEventListener();
            liveController.setOnPlayerEventListener(livePlayerEventListener);

            liveCameraController = new LiveCameraController(video_HorizontalContainer, video_HorizontalCameraContainer_R, fl_hor_camera_bg, iv_hor_ctrolbtom_camera, this);
            liveCameraController.init();
            liveCameraController.setDataSource(mCourseDetailEntity.getData().getCamPlay(), mCourseDetailEntity.getData().getCourseWareName());

            liveWebRtcController = new LiveWebRtcController(live_webrtcContainer, this);
            liveWebRtcController.init();
            liveWebRtcController.setOnPlayerEventListener(new RtcPlayerEventListener());

            // Classifies against the server clock, with a grace of 30 × 60 × 1000 = 1,800,000 ms
            // after the end. Example: with the end at 10,000,000, a server time of 10,900,000
            // gives state 2, while 11,900,000 is past 11,800,000 and goes to playback parsing.
            // Start ≤ now ≤ end gives 1, and before the start gives 0.
            if (getServicetTimeStamp() > endTimeStamp) {
                if (getServicetTimeStamp() > endTimeStamp + 30 * 60 * 1000) {
                    handle_playBack_Time();
                } else {
                    live_state_current = 2;
                }
            } else if ((getServicetTimeStamp() >= startTimeStamp) && (getServicetTimeStamp() <= endTimeStamp)) {
                live_state_current = 1;
            } else if (getServicetTimeStamp() < startTimeStamp) {
                live_state_current = 0;
            }


        }

    }

    private void handle_playBack_Time() {
        // Turns getAllowBackView into a playback state. Empty text means no playback (6). Text
        // containing a comma is read as a bounded window. Any other non-empty text means unlimited
        // playback (5).
        String allowBackTimes = mCourseDetailEntity.getData().getAllowBackView();
        if (TextUtils.isEmpty(allowBackTimes)) {
            live_state_current = 6;
        } else {
            live_state_current = 6;
            LLog.w("--allowBackTimes  " + allowBackTimes);
            // Example: a value shaped like ["<start>","<end>"] splits into two parts. Brackets and
            // quotes are stripped and non-empty parts go through StringUtils.dateToStamp; an empty
            // start falls back to startTimeStamp. Text made only of commas splits into an empty
            // array and counts as unlimited, and a single leading part is padded with an empty
            // end.
            if (!TextUtils.isEmpty(allowBackTimes) && allowBackTimes.contains(",")) {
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
                        backTimeStamps[0] = backTimeStamps[0].replace("[", "");
                        backTimeStamps[0] = backTimeStamps[0].replace("\"", "");
                        backTimeStamps[0] = backTimeStamps[0].trim();
                        if (TextUtils.isEmpty(backTimeStamps[0])) {
                            startBackTimeStamp = startTimeStamp;
                        } else {
                            startBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[0]);
                        }
                    }
                    if (backTimeStamps[1] != null) {
                        backTimeStamps[1] = backTimeStamps[1].replace("]", "");
                        backTimeStamps[1] = backTimeStamps[1].replace("\"", "");
                        backTimeStamps[1] = backTimeStamps[1].trim();
                        if (TextUtils.isEmpty(backTimeStamps[1])) {
                            endBackTimeStamp = (long) (startTimeStamp * 1.2);
                        } else {
                            endBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[1]);
                        }
                    }

                    LLog.w("getServicetTimeStamp(): " + getServicetTimeStamp());
                    // Both 3 (before the window) and 4 (inside it) set limitAllowBack, so the
                    // recording controllers are ready when the countdown ends. The branch for 6
                    // (after the window) sets neither flag.
                    if (getServicetTimeStamp() < startBackTimeStamp) {
                        live_state_current = 3;
                        limitAllowBack = true;
                    } else if (getServicetTimeStamp() > endBackTimeStamp) {
                        live_state_current = 6;
                    } else {
                        limitAllowBack = true;
                        live_state_current = 4;
                    }
                }
            } else {
                unLimitAllowBack = true;
                live_state_current = 5;
            }
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // States 0 to 3 can still show live players, so both receive the swap flag and the new
        // configuration, and the chat fragment moves to the landscape talks panel or back. States
        // 4 and 5 only rotate the recording player. State 6 may show either player, so both are
        // rotated and the live controller's orientation decides where the chat goes.
        switch (live_state_current) {
            case 0:
            case 1:
            case 2:
            case 3:
                if (liveController != null) {
                    liveController.setSwitch(isNormal_switch);
                    liveController.configurationChanged(newConfig);
                }
                if(liveCameraController!=null){
                    liveCameraController.setSwitch(isNormal_switch);
                    liveCameraController.configurationChanged(newConfig);
                }
                if (recordingController != null) {
                    recordingController.configurationChanged(newConfig);
                }
                if (liveController != null && liveController.isLandScape()) {
                    ll_live_VerticalContainer.setVisibility(View.GONE);
                    ll_live_HorizontalContainer.setVisibility(View.VISIBLE);
                    vpGroupchatFragment.detachSuperContainer();
                    vpGroupchatFragment.attachContainer(ll_live_HorizontalTalksContainer);
                } else {
                    ll_live_VerticalContainer.setVisibility(View.VISIBLE);
                    ll_live_HorizontalContainer.setVisibility(View.GONE);
                    vpGroupchatFragment.detachSuperContainer();
                    vpGroupchatFragment.attachContainer();
                }
                break;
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
                if (liveController != null && liveController.isLandScape()) {
                    ll_live_VerticalContainer.setVisibility(View.GONE);
                    ll_live_HorizontalContainer.setVisibility(View.VISIBLE);
                    vpGroupchatFragment.detachSuperContainer();
                    vpGroupchatFragment.attachContainer(ll_live_HorizontalTalksContainer);
                } else {
                    ll_live_VerticalContainer.setVisibility(View.VISIBLE);
                    ll_live_HorizontalContainer.setVisibility(View.GONE);
                    vpGroupchatFragment.detachSuperContainer();
                    vpGroupchatFragment.attachContainer();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Captures the music-stream volume the first time a non-talking resume finds currentVolume
        // at 0. A level of 2 or less is replaced by 70% of the maximum: with a maximum of 15 it
        // becomes (int) 10.5 = 10. This is the level startpullRtc gives back to the live player.
        if (currentVolume == 0 && !bool_isTalking) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float v = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                LLog.w("currentVolume  " + currentVolume);
                if (currentVolume <= 2) {
                    currentVolume = (int) (v * 0.7);
                }
            }
        }

        // Cancels the 30-second pause scheduled by onStop, so coming back within that time keeps
        // the live players running.
        mHandler.removeMessages(322);

        switch (live_state_current) {
            case 1:
                LLog.w("LIVE_STATE_LIVE_ING");
                // The live document player is restarted only if it is paused and no device dialog
                // is open. The bypass is re-evaluated through startpullRtc rather than played
                // directly, so that method's conditions still apply.
                if (liveController != null && !liveController.mAssist.isPlaying() && (diviceDialog == null || !diviceDialog.isShowing())) {//暂停，无弹窗；
                    liveController.play();
                }
                if (liveCameraController != null && !liveCameraController.mAssist.isPlaying()) {
                    liveCameraController.play();
                }
                if (liveWebRtcController != null && !liveWebRtcController.mAssist.isPlaying()) {
                    startpullRtc();
                }
                break;
            case 0:
                mHandler.sendEmptyMessageDelayed(517, 1000);
                break;
            case 3:
                mHandler.sendEmptyMessageDelayed(519, 1000);
                break;
            // State 4 restarts its end watcher before the dialog check. With a device dialog
            // showing, states 4 and 5 return without resuming the recording player.
            case 4:
                mHandler.sendEmptyMessageDelayed(520, 1000);
                if (diviceDialog != null && diviceDialog.isShowing()) {
                    return;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }
                break;
            case 5:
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
        long time;
        // In live states (below 3) the position is the seconds elapsed since the scheduled start
        // on the server clock: a start of 1,000,000 and a server time of 1,125,000 give 125. In
        // playback states it is the recording player's position in seconds, or 0 before that
        // player exists.
        if (live_state_current < 3) {
            time = getServicetTimeStamp() - startTimeStamp;
            time = time / 1000;
        } else {
            if (recordingController != null && recordingController.mAssist != null) {
                time = recordingController.mAssist.getCurrentPosition() / 1000;
            } else {
                time = 0;
            }
        }
        return time;
    }

    @Override
    protected int getplayStart() {
        // Returns the value stored by the previous getplayEnd, so each reported span starts where
        // the last one ended.
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {
        // Stores the current position in seconds into lastPlayTimes and returns it. In playback
        // states without a recording controller it returns 0 and leaves lastPlayTimes unchanged.
        if (live_state_current < 3) {
            int value = (int) getCurrentTime();
            lastPlayTimes = value;
        } else {
            if (recordingController != null) {
                int value = recordingController.mAssist.getCurrentPosition() / 1000;
                lastPlayTimes = value;
            } else {
                return 0;
            }
        }
        return lastPlayTimes;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only recorded playback is paused here. Live streams keep running until the 30-second
        // message that onStop schedules.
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
     * Speed button handler for the recording controller. The popup manager is created on first use
     * with the recording controllers of that moment. Each click rebuilds its popup view and
     * registers this activity to receive the chosen rate.
     */
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager(LiveCourseActivity.this, recordingController, ((RecordingController) recordingController).mControllerCover,recordingCameraController);
            }
            speedManager.createpopupView(LiveCourseActivity.this);
            speedManager.SpeedRateListener(LiveCourseActivity.this);
        }
    }



    @Override
    public void onBackPressed() {
        // Each controller may consume the back press by returning true from backPressed, the live
        // one first. Only when neither does is the default handling run.
        if (liveController != null && liveController.backPressed()) {
            return;
        }
        if (recordingController != null && recordingController.backPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onDestroy() {
        // Order matters here. The study-record message is cancelled, then the interaction is
        // stopped while the RTC worker still exists, so the channel can be left. Then the worker
        // exits and every handler message is dropped, so no timer reaches a destroyed controller.
        if (evevt == this) {
            evevt = null;
        }
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
        stop_Webrtc();
        if (worker() != null) {
            worker().exit();
        }
        mHandler.removeCallbacksAndMessages(null);
        // Controller destroys are wrapped so that one failure does not skip super.onDestroy or the
        // receiver unregistering that follow.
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
        super.onDestroy();
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            netChangeReceiver = null;
        }

    }

    @Override
    public void onToggleCamera() {
        LLog.w("-- onToggleCamera -- ");
        // Shows or hides the landscape right-hand camera panel and its divider together, and tells
        // the camera controller whether that panel is now shown.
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
        // A null view counts as not visible.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onToggleWebrtc() {
        // Showing the bottom toolbar also shows the remote video strip while talking, or the
        // bypass name tiles when there are participants. Hiding it hides only the toolbar.
        if (!getViewVisibility(ll_live_bottom_tool_container)) {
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
        // Five consecutive errors after the end plus the 30-minute grace (value above 0) trigger a
        // course info refresh, which re-evaluates playback. Example: an end of 10,000,000 and a
        // server time of 11,900,000 give 100,000. The counter is not reset by the refresh, so each
        // further error repeats the request.
        if (error) {
            playFailureTimes++;
        } else {
            playFailureTimes = 0;
        }
        LLog.w("error:  " + error + "  playFailureTimes: " + playFailureTimes);
        if (playFailureTimes >= 5) {
            long value = getServicetTimeStamp() - (endTimeStamp + 30 * 60 * 1000);
            if (value > 0) {
                getEndCourseWareDetail();
            }

        }
    }

    /**
     * 聊天消息字数监听
     */
    private class MsgContentTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the text length as "n/100" and switches to the accent colour above 100
            // characters. The colour is reset first, so shortening the text restores it. Nothing
            // here blocks sending.
            String content = et_talk_msg_content.getText().toString();
            tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.textColor_666));
            if (TextUtils.isEmpty(content)) {
                tv_talk_limit_tip.setText("0/100");
            } else {
                tv_talk_limit_tip.setText(content.length() + "/100");
                if (content.length() > 100) {
                    tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }

    @OnClick({2131428237, 2131428242, 2131427997, 2131427996, 2131428240, 2131428285, 2131428286, 2131428290,
            2131428282, 2131428287, 2131427930, 2131428406, 2131428442, 2131428222, 2131428299, 2131427986})
    public void onViewClicked(View view) {
        // One handler for all bound click targets, dispatched on the view id.
        switch (view.getId()) {
            case R.id.fl_live_homeWork_enclosure_button:
                // The attachment screen receives the current orientation and the course ware id.
                Configuration configuration4 = this.getResources().getConfiguration();
                Bundle bundle4 = new Bundle();
                bundle4.putInt("intOrientation", configuration4.orientation);
                bundle4.putInt("cwid", cwid);
                AppTools.startForwardActivity(LiveCourseActivity.this, LiveDialogAttachmentActivity.class, bundle4, false);
                break;
            case R.id.fl_live_homeWork_button:
                // The exams screen receives the current orientation and the exam data held in
                // talkExamsEntity.
                Configuration configuration = this.getResources().getConfiguration();
                Bundle bundle = new Bundle();
                bundle.putInt("intOrientation", configuration.orientation);
                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                AppTools.startForwardActivity(LiveCourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                break;
            case R.id.ll_talk_video_raise_container:
                // While talking, the button opens the close-camera dialog. Otherwise it sends the
                // same {"type":"raise"} socket message when the user has already raised or raising
                // is allowed. Only when neither holds does it add a local notice to the chat list.
                if (bool_isTalking) { //正在和talking
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(LiveCourseActivity.this, talkInitEntity, mWebSocket);
                } else {
                    if (talkInitEntity != null && talkInitEntity.getUserinfo().isRaise()) {
                        LLog.w("--------------正在举手------------------");
                        LLog.w("--------------------------------");

                        try {
                            JSONObject obj = new JSONObject();
                            obj.put("type", "raise");
                            if (mWebSocket != null) {
                                mWebSocket.send(obj.toString());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (bool_allowRaise) {
                            LLog.w("--------------------------------");
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("type", "raise");
                                if (mWebSocket != null) {
                                    mWebSocket.send(obj.toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            TalkMsgEntity msgEntity = new TalkMsgEntity();
                            msgEntity.setType("close_raise");
                            msgEntity.setContent("举手功能已关闭");
                            vpGroupchatFragment.talkmodelManager.msgEntities.add(msgEntity);
                            vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                        }
                    }
                }
                break;
            case R.id.et_talk_msg_content:
                ll_emoji.setVisibility(View.GONE);
                break;
            case R.id.iv_talk_msg_send:
                // A message of exactly 100 characters that contains '[' is cut from its last '['
                // onward. Example: a 100-character text ending in "[sm" keeps only what comes
                // before that bracket. The send button is then locked for 5 seconds, and the input
                // and emoji panel are cleared.
                String content = et_talk_msg_content.getText().toString();
                if (content.length() == 100 && content.contains("[")) {
                    content = content.substring(0, content.lastIndexOf("["));
                }
                banSendMessage();
                sendChartMsg(content);
                et_talk_msg_content.setText("");
                ll_emoji.setVisibility(View.GONE);
                break;
            case R.id.iv_talk_msg_picture:
                // The picture and emoji buttons share the same guards, checked in this order: chat
                // not initialised, group chat closed, user in the blacklist, and forced offline.
                // Each shows a toast and stops.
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
                // The keyboard is hidden before the emoji panel opens. Focus is requested on the
                // input while the panel is open and cleared when it closes.
                if (et_talk_msg_content.hasFocus()) {
                    KeyBoardUtils.hideKeyboardAndEmoji(LiveCourseActivity.this);
                }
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
            case R.id.fl_agroa_container:
                // Tapping the local preview switches between the device cameras, but only during
                // an Agora interaction.
                if (bool_isTalking && Rtc_Operator == OPERATOR_AGORA) {
                    if (worker() != null) {
                        worker().getRtcEngine().switchCamera();
                    }
                }
                break;
            case R.id.iv_live_video_switch:
                // The scale popup is created once, bound to the live controller, and anchored to
                // the tapped view.
                if (liveController != null) {
                    if (popowinVideoScaleManager == null) {
                        popowinVideoScaleManager = new PopowinVideoScaleManager(liveController, this);
                    }
                    popowinVideoScaleManager.createpopupView(LiveCourseActivity.this, view);
                }
                break;
            case R.id.iv_live_video_hor_sign:
                // Sign-in is offered only to users with group id "6", and only while the course
                // data's timestamp is before the scheduled end. An unopened check-in shows a
                // notice. An existing sign-in shows a dialog that closes after 2,000 ms. Otherwise
                // the sign dialog opens.
                if (talkInitEntity == null) {
                    return;
                }
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                    return;
                }
                if (mCourseDetailEntity.getData().getTimeStamp() > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
                    AlertDialogManager.showCheckFailDiaglog(LiveCourseActivity.this, "确定", "直播已结束", mWebSocket, false);
                    return;
                }
                if (talkInitEntity == null || !talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                    return;
                }
                if (!is_PutCheckin) {
                    AlertDialogManager.showCheckFailDiaglog(LiveCourseActivity.this, "确定", "教师还未开始点名", mWebSocket, false);
                } else if (is_Checkin) {
                    checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(LiveCourseActivity.this, "已签到", "开始点名", mWebSocket, false);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (checkAlertDialog != null) {
                                checkAlertDialog.dismiss();
                            }

                        }
                    }, 2000);
                } else {
                    AlertDialogManager.showCheckDiaglog(LiveCourseActivity.this, talkInitEntity, mWebSocket, "签到", "开始点名");
                }
                break;
            case R.id.iv_live_video_fullscree:
                // Fullscreen hides the video strip, the right-hand camera panel with its divider,
                // the bottom toolbar and the bypass name tiles.
                if (getViewVisibility(video_HorizontalWebrtcContainer)) {
                    video_HorizontalWebrtcContainer.setVisibility(View.GONE);
                }
                if (getViewVisibility(ll_live_HorizontalRightContainer)) {
                    ll_live_HorizontalRightContainer.setVisibility(View.GONE);
                    line_diver.setVisibility(View.GONE);
                }
                if (getViewVisibility(ll_live_bottom_tool_container)) {
                    ll_live_bottom_tool_container.setVisibility(View.GONE);

                }
                if (getViewVisibility(audio_HorizontalWebrtcContainer)) {
                    audio_HorizontalWebrtcContainer.setVisibility(View.GONE);

                }
                break;
            case R.id.iv_hor_ctrolbtom_camera:
                // Collapses or expands the landscape camera background, with the arrow icon
                // following the state.
                if (fl_hor_camera_bg.getVisibility() == View.VISIBLE) {
                    fl_hor_camera_bg.setVisibility(View.GONE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_down);
                } else {
                    fl_hor_camera_bg.setVisibility(View.VISIBLE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_up);
                }
                break;
            case R.id.iv_video_switch:
                // Swaps the document and camera players between the large landscape container and
                // the right-hand one. The document player's gestures are enabled only in the large
                // container. The camera controller is told the document is live only when swapped
                // in while no desktop errors are counted.
                liveCameraController.setDocHasLiving(false);
                if (isNormal_switch) {
                    if (liveController != null && liveController.mAssist != null) {
                        liveController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                        liveController.setGestureEnable(false);
                    }
                    if (liveCameraController != null && liveCameraController.mAssist != null) {
                        liveCameraController.mAssist.attachContainer(video_HorizontalContainer);
                        if(playFailureTimes==0){
                            liveCameraController.setDocHasLiving(true);
                        }

                    }
                    isNormal_switch = false;
                } else {
                    if (liveController != null && liveController.mAssist != null) {
                        liveController.mAssist.attachContainer(video_HorizontalContainer);
                        liveController.setGestureEnable(true);
                    }
                    if (liveCameraController != null && liveCameraController.mAssist != null) {
                        liveCameraController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                    }
                    isNormal_switch = true;
                }
                break;
        }

    }


    public void banSendMessage() {
        // Locks the send button for 5,000 ms. The re-enable task is posted first but runs later,
        // and it checks for null because the view may be unbound by then.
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


    private void checkSign() {
        // Called on the init message. It sets Rtc_Operator and starts the token request, which in
        // turn starts the RTC worker, before any early return, so these happen for every user.
        // Check-in state is set only for group "6" users of a course that has not ended.
        try {
            Rtc_Operator = Integer.parseInt(mCourseDetailEntity.getData().getRtcType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getAgoraToken();
        if (mCourseDetailEntity.getData().getTimeStamp() > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
            return;
        }
        if (talkInitEntity == null) {
            return;
        }
        if (!talkInitEntity.getUserinfo().getGroupid().equals("6")) {
            return;
        }
        // An open check-in marks is_PutCheckin and then either shows the sign dialog or records
        // that this user has already signed in.
        if (talkInitEntity != null && talkInitEntity.getRoom_config().isCheckin()) {
            is_PutCheckin = true;
            if (!talkInitEntity.isIs_checkin()) {
                AlertDialogManager.showCheckDiaglog(LiveCourseActivity.this, talkInitEntity, mWebSocket, "签到", "开始点名");
            } else {
                is_Checkin = true;
            }
        } else {
            is_PutCheckin = false;
        }
    }

    @Override
    protected void initView() {
        // Builds the floating camera window at 174 × 114 dp, invisible until a controller shows
        // it, and registers it with the drag view.
        super.initView();
        video_VerticalCameraContainer = new FrameMoveLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(PUtil.dip2px(this, 174), PUtil.dip2px(this, 114));
        video_VerticalCameraContainer.setLayoutParams(layoutParams);
        video_VerticalCameraContainer.setVisibility(View.INVISIBLE);
        mDragView.addDragView(video_VerticalCameraContainer, 30, PUtil.dip2px(this, 30), screenWidth, screenHeight, true, false);

        et_talk_msg_content.addTextChangedListener(new MsgContentTextWatcher());
        // The keyboard's action key sends like the send button but without the 100-character trim,
        // and it also locks the chat fragment's own send button.
        et_talk_msg_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = et_talk_msg_content.getText().toString();
                if (vpGroupchatFragment != null)
                    vpGroupchatFragment.banSendMessage();
                banSendMessage();
                sendChartMsg(content);
                et_talk_msg_content.setText("");
                if (et_talk_msg_content.hasFocus()) {
                    KeyBoardUtils.hideKeyboardAndEmoji(LiveCourseActivity.this);
                }
                return true;
            }
        });
    }


    @Override
    protected void sHandleMessage(int msg) {
        switch (msg) {
            case 517: // countdown to the live start
                // Each tick removes any pending duplicate before reposting, so only one countdown
                // runs. Once the remaining time is negative the lesson switches to live and that
                // state is applied.
                mHandler.removeMessages(517);
                long value = startTimeStamp - getServicetTimeStamp();
                if (value >= 0) {
                    LLog.w("剩余时间  " + (value));
                    String time = StringUtils.getSurplussTime(value);
                    if (liveController != null) {
                        liveController.handleStatus(true, -1, time);
                    }
                    mHandler.sendEmptyMessageDelayed(517, 1000);
                } else {
                    live_state_current = 1;
                    if (liveController != null) {
                        liveController.handleStatus(false, -1, "");
                    }
                    active_according_to_status();
                }
                break;
            case 519: // countdown to the playback start
                // When the window opens the state becomes 4, but the course info is fetched again
                // first. handle_playBack_Time then decides the real state before it is applied.
                mHandler.removeMessages(519);
                long value2 = startBackTimeStamp - getServicetTimeStamp();
                if (value2 >= 0) {
                    LLog.w("剩余时间  " + (value2));
                    String time = StringUtils.getSurplussTime(value2);
                    if (liveController != null) {
                        liveController.handleStatus(true, 2, time);
                    }
                    if (recordingController != null) {
                        recordingController.handleStatus(true, 2, time);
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
            case 520: // limited playback running out
                // Checks every second. Once endBackTimeStamp has passed, state 6 stops playback.
                mHandler.removeMessages(520);
                long countValue = endBackTimeStamp - getServicetTimeStamp();
                if (countValue >= 0) {
                    mHandler.sendEmptyMessageDelayed(520, 1000);
                } else {
                    live_state_current = 6;
                    active_according_to_status();
                }
                break;
            case 521: // recheck a live that has just ended
                // If the main player is playing, the lesson counts as live again and the 521
                // checks stop. Otherwise playback parsing runs. The resulting state is applied in
                // both cases.
                if (liveController != null && liveController.mAssist.isPlaying()) {
                    live_state_current = 1;
                    mHandler.removeMessages(521);
                    if (liveController != null) {
                        liveController.handleStatus(false, -1, "");
                    }
                } else {
                    handle_playBack_Time();
                }
                active_according_to_status();
                break;

            case 322: // 30 seconds after onStop

                // Sent 30 seconds after onStop. It pauses only the live players that are still
                // playing; recorded playback was already paused in onStop.
                if (liveController != null && liveController.mAssist != null) {
                    if (liveController.mAssist.isPlaying()) {
                        liveController.pause();
                    }
                }
                if (liveCameraController != null && liveCameraController.mAssist != null) {
                    if (liveCameraController.mAssist.isPlaying()) {
                        liveCameraController.pause();
                    }
                }
                if (liveWebRtcController != null && liveWebRtcController.mAssist != null) {
                    if (liveWebRtcController.mAssist.isPlaying()) {
                        liveWebRtcController.pause();
                    }
                }

                break;
        }
    }


    @Override
    @SuppressLint("DefaultLocale")
    protected void onGetMessage(String key, Object msg) {
        // Dispatches socket events by key. The "init", "raise", "open_camera" and close-camera
        // paths read talkInitEntity, so they assume the init data is already present.
        switch (key) {
            case "init":
                // Order matters: checkSign starts the RTC worker, and initLiveStatus creates the
                // controllers that active_according_to_status plays. The course entity is then
                // posted as a sticky EventBus event for later subscribers.
                talk_cameraList = talkInitEntity.getCamera_list();
                tv_live_inline_nums.setText(String.format("在线(%d)", talkInitEntity.getOnline_count()));
                if (vpGroupchatFragment != null) {
                    emojiWidget = new EmojiWidget(ll_live_HorizontalRightContainer, this,193 , mHandler, et_talk_msg_content);
                }
                checkSign();
                initLiveStatus();
                active_according_to_status();
                LLog.w("-- onSuccess --");
                EventBus.getDefault().postSticky(new OnSummaryMessageEvent(mCourseDetailEntity));
                break;
            case "login":
                TalkLoginsEntity loginsEntity = (TalkLoginsEntity) msg;
                tv_live_inline_nums.setText(String.format("在线(%d)", loginsEntity.getOnline_count()));
                break;
            case "leave":
                TalkLeaveEntity leaveEntity = (TalkLeaveEntity) msg;
                tv_live_inline_nums.setText(String.format("在线(%d)", leaveEntity.getOnline_count()));
                LLog.w("-----------------close_camera---------------------");
                TalkInitEntity.CameraListBean cameraEntity = null;
                // The loop keeps the last participant with the leaving uid. If none matches there
                // is nothing to tear down.
                for (int i = 0; i < talk_cameraList.size(); i++) {
                    if (talk_cameraList.get(i).getUid() == leaveEntity.getUid()) {
                        cameraEntity = talk_cameraList.get(i);
                    }
                }
                if (cameraEntity == null) return;
                deal_close_rtc(cameraEntity);
                break;
            case "repeat_login":
                // A repeated login ends this user's interaction and removes every remote tile, but
                // leaves talk_cameraList and the bypass as they are.
                if (bool_isTalking && mCourseDetailEntity != null) {
                    if (Rtc_Operator == OPERATOR_AGORA) {
                        doLeaveChannel();
                    }
                    bool_isTalking = false;
                }

                for (TalkInitEntity.CameraListBean temp_cameraEntity : talk_RendererMap.keySet()) {
                    View view1 = talk_RendererMap.get(temp_cameraEntity);
                    if (view1 != null) {
                        view1.setVisibility(View.GONE);
                        FrameLayout fl_remote_video_render = view1.findViewById(R.id.fl_remote_video_render);
                        fl_remote_video_render.removeAllViews();
                        video_HorizontalWebrtcContainer.removeView(view1);
                    }
                }
                talk_RendererMap.clear();
                break;
            case "classover":
                LLog.w("classover");
                if (talkInitEntity != null) {
                    // The end of class clears the raise flag and the whole interaction. Only
                    // non-teachers are then sent to the feedback questionnaire.
                    talkInitEntity.getUserinfo().setRaise(false);
                }
                stop_Webrtc();
                if (isTeacher)return;
                getFeedbackQuestionnaire();

                break;
            case "raise":
                TalkRaiseEntity raiseEntity = (TalkRaiseEntity) msg;
                LLog.w("+++++++++++++++  raise  +++++++++++++++++");
                // Only this user's own raise changes local state. The flag follows the server, and
                // a notice is added to the chat list either way.
                if (raiseEntity.getUserinfo().getUid() == talkInitEntity.getUserinfo().getUid()) {
                    talkInitEntity.getUserinfo().setRaise(raiseEntity.getUserinfo().isRaise());
                    TalkMsgEntity msgEntity = new TalkMsgEntity();
                    msgEntity.setType("raise");
                    if (raiseEntity.getUserinfo().isRaise()) {
                        msgEntity.setContent("举手成功,等待老师同意");
                        vpGroupchatFragment.talkmodelManager.msgEntities.add(msgEntity);
                        vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                        // The permission result here only decides whether a failure toast appears.
                        // The camera itself opens later through requestOpenCamera.
                        requestCamera();
                    } else {
                        msgEntity.setContent("取消举手,退出互动申请");
                        vpGroupchatFragment.talkmodelManager.msgEntities.add(msgEntity);
                        vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                    }
                }
                break;
            case "open_camera":
                LLog.w("-------1 ");
                // Interaction events are ignored in any state above 1. This user's own open goes
                // through a permission request first. Other users' opens only update the list and
                // tiles.
                if (live_state_current > 1) { //非直播状态直接返回，不能互动
                    return;
                }
                TalkOpenCameraEntity openCameraEntity = (TalkOpenCameraEntity) msg;
                if (openCameraEntity.getUid() == talkInitEntity.getUserinfo().getUid()) { //申请开启
                    requestOpenCamera(openCameraEntity);
                } else {//仅仅处理其他人的
                    open_camera_onther(openCameraEntity);
                }
                break;
            case "close_camera":
                LLog.w("-----------------close_camera---------------------");
                TalkCloseCameraEntity cameraCloseEntity = (TalkCloseCameraEntity) msg;
                // Close events are acted on only with the Agora operator.
                if (Rtc_Operator == OPERATOR_AGORA) {
                    close_Camera_agora(cameraCloseEntity);
                }
                break;
            case "close_camera_all":
                // A teacher-side close of all cameras resets the raise flag, tells the user, tears
                // the interaction down and then re-evaluates the bypass.
                if (talkInitEntity != null) {
                    talkInitEntity.getUserinfo().setRaise(false);
                }
                TalkMsgEntity msgEntity = new TalkMsgEntity();
                msgEntity.setType("close_camera");
                msgEntity.setContent("您已退出视频互动");
                vpGroupchatFragment.talkmodelManager.msgEntities.add(msgEntity);
                vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                stop_Webrtc();
                startpullRtc();
                break;
            case "groupMsg":
            case "checkin":
            case "startcheckin":
            case "recheckin":
            case "set_notice":
            case "take_off":
            case "gag":
            case "allow_raise":
            case "add_black_list":
            case "del_black_list":
            case "pushattachment":
            case "unpushattachment":
            case "chatlist":
            default:
                break;
        }
    }

    /**
     * There are two paths. If this user is already talking and a worker exists, only the media
     * mode changes: video re-creates the local preview surface, while audio-only hides it, shows
     * the placeholder image and mutes local video. Otherwise the interaction starts from scratch
     * below.
     */
    private void open_Camera_agora(TalkOpenCameraEntity cameraEntity) {
        LLog.w("-------2 ");
        if (bool_isTalking && worker() != null) {
            boolean isAudio = cameraEntity.isIsaudio();
            boolean isVideo = !isAudio;
            worker().getRtcEngine().enableVideo();
            if (isVideo) {
                fl_agroa_container.removeAllViews();
                VideoEncoderConfiguration.VideoDimensions mVideoDimension = ConstantApp.VIDEO_DIMENSIONS[2];
                worker().configEngine(1, mVideoDimension);
                // Create render view by RtcEngine
                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
                fl_agroa_container.addView(surface);
                worker().getRtcEngine().setLocalVideoMirrorMode(2);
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
        // The first join pauses the bypass and clears the name tiles, shows the video strip, opens
        // the camera and prepares the local preview in the requested mode. It then joins the
        // channel named after the course ware id.
        TalkMsgEntity msgEntity = new TalkMsgEntity();
        msgEntity.setType("open_camera");
        msgEntity.setContent("举手已通过,正在进行视频互动");
        vpGroupchatFragment.talkmodelManager.msgEntities.add(msgEntity);
        vpGroupchatFragment.talkmodelManager.refreshTalksListView();
        iv_talk_camera_status.setImageResource(R.mipmap.ic_video_small_opening_camera);
        if (liveWebRtcController != null) {
            liveWebRtcController.pause();
        }
        audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
        audio_HorizontalWebrtcContainer.removeAllViews();
        video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
        boolean isAudio = cameraEntity.isIsaudio();
        boolean isVideo = !isAudio;
        if (worker() == null) return;
        // bool_isTalking is set before joining, so the render and close handlers treat this user
        // as talking from here on.
        bool_isTalking = true;
        worker().openCamera();
        VideoEncoderConfiguration.VideoDimensions mVideoDimension = ConstantApp.VIDEO_DIMENSIONS[2];
        worker().configEngine(1, mVideoDimension);
        fl_agroa_container.removeAllViews();
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        fl_agroa_container.addView(surface);
        worker().getRtcEngine().setLocalVideoMirrorMode(2);
        worker().getRtcEngine().enableVideo();
        if (isVideo) {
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
        LLog.w("agraToken :  " + (agraTokenEntity != null ? "present" : ""));
        // The channel name is the course ware id as text and the uid is this user's. The token is
        // empty while no token entity was received.
        worker().joinChannel("" + mCourseDetailEntity.getData().getCourseWareId(), talkInitEntity.getUserinfo().getUid(), agraTokenEntity != null ? agraTokenEntity.getData().getToken() : "");
    }

    public void open_camera_onther(TalkOpenCameraEntity cameraEntity) {
        LLog.w("-------4 ");
        // Adds a new participant, or for a known one copies the new camera flag onto the existing
        // entry. contains and the map lookups depend on CameraListBean equality.
        TalkInitEntity.CameraListBean other_cameraEntity = cameraEntity.toCameraEntity();
        if (talk_cameraList != null) {
            if (!talk_cameraList.contains(other_cameraEntity)) { //如果不包含，添加到数组中
                talk_cameraList.add(other_cameraEntity);
                LLog.w("-------6 ");
            } else { //如果包含替换
                for (int i = 0; i < talk_cameraList.size(); i++) {
                    if (talk_cameraList.get(i).getUid() == other_cameraEntity.getUid()) {
                        talk_cameraList.get(i).setOpen_cam(other_cameraEntity.isOpen_cam());
                    }
                }

            }

            LLog.w("-------7 ");
        }

        // When not talking, startpullRtc rebuilds the name tiles for the updated list. While
        // talking, an unknown participant only gets a null placeholder. A known one has its tile
        // emptied and is re-rendered through doRenderRemoteUi with the new camera flag.
        if (!bool_isTalking) {//我没有参与互动 ,拉旁路

            startpullRtc();
        } else {
            if (!talk_RendererMap.containsKey(other_cameraEntity)) {
                talk_RendererMap.put(other_cameraEntity, null);
                LLog.w("-------8 ");
            } else {

                LLog.w("-------12 ");

                View temp_view = talk_RendererMap.get(other_cameraEntity);
                if (temp_view != null) {
                    temp_view.setVisibility(View.GONE);
                    FrameLayout temp_fl_remote_video_render = temp_view.findViewById(R.id.fl_remote_video_render);
                    temp_fl_remote_video_render.removeAllViews(); //移除其窗口

                }
                LLog.w("-------13 ");
                talk_RendererMap.remove(other_cameraEntity);
                talk_RendererMap.put(other_cameraEntity, null);
                doRenderRemoteUi(other_cameraEntity.getUid());
            }
        }
    }

    private void initAgora() {
        // initWorker waits on waitForReady before returning, so the engine call below runs on a
        // started worker. Web SDK interoperability is switched on for the engine.
        initWorker();
        worker().getRtcEngine().enableWebSdkInteroperability(true);//设置是否开启 Web 兼容模式
    }

    private void close_Camera_agora(TalkCloseCameraEntity cameraCloseEntity) {
        // When the close concerns this user, the raise flag is reset, the channel left, every
        // remote tile removed and the bypass re-evaluated. When it concerns someone else,
        // deal_close_rtc handles that participant.
        if (cameraCloseEntity.getUid() == talkInitEntity.getUserinfo().getUid()) { //是我自己主动退出的
            talkInitEntity.getUserinfo().setRaise(false);
            TalkMsgEntity msgEntity = new TalkMsgEntity();
            msgEntity.setType("close_camera");
            msgEntity.setContent("您已退出视频互动");
            vpGroupchatFragment.talkmodelManager.msgEntities.add(msgEntity);
            vpGroupchatFragment.talkmodelManager.refreshTalksListView();
            bool_isTalking = false;
            iv_talk_camera_status.setImageResource(R.drawable.ic_video_small_raise_hand);
            doLeaveChannel();
            for (TalkInitEntity.CameraListBean temp_cameraEntity : talk_RendererMap.keySet()) {
                View view1 = talk_RendererMap.get(temp_cameraEntity);
                if (view1 != null) {
                    view1.setVisibility(View.GONE);
                    FrameLayout fl_remote_video_render = view1.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.removeAllViews();
                    video_HorizontalWebrtcContainer.removeView(view1);
                }
            }
            talk_RendererMap.clear();
            video_HorizontalWebrtcContainer.setVisibility(View.GONE);
            startpullRtc();
            LLog.w("----resumeVolume---");
        } else { //推送的是别人的，呢就要判断是不是我能看到。如果我能看到，呢么需要通知刷新布局，如果不在布局里面，呢么直接删除就行
            TalkInitEntity.CameraListBean other_cameraEntity = cameraCloseEntity.toCameraEntity();
            LLog.w("----cameraCloseEntity:  " + other_cameraEntity.getUid());
            deal_close_rtc(other_cameraEntity);
        }
    }

    private void deal_close_rtc(TalkInitEntity.CameraListBean other_cameraEntity) {
        // The participant always leaves talk_cameraList. If this user is not talking, or the
        // participant has no tile, every remote tile is cleared and the bypass is re-evaluated.
        // Otherwise only that participant's tile is removed, while its map entry is kept.
        if (talk_cameraList != null && talk_cameraList.contains(other_cameraEntity)) {
            LLog.w("----cameraCloseEntity:  " + other_cameraEntity.getUid());
            talk_cameraList.remove(other_cameraEntity);
        }
        if (!bool_isTalking || !talk_RendererMap.containsKey(other_cameraEntity)) {//我不在互动, 全都推掉，重新刷新,
            LLog.w("3.我不在互动， 全都推掉， 重新刷新:  " + other_cameraEntity.getUid());
            for (TalkInitEntity.CameraListBean temp_cameraEntity : talk_RendererMap.keySet()) {
                View temp_view = talk_RendererMap.get(temp_cameraEntity);
                if (temp_view != null) {
                    temp_view.setVisibility(View.GONE);
                    FrameLayout temp_fl_remote_video_render = temp_view.findViewById(R.id.fl_remote_video_render);
                    temp_fl_remote_video_render.removeAllViews(); //移除其窗口
                    video_HorizontalWebrtcContainer.removeView(temp_view);
                }
            }
            talk_RendererMap.clear();
            video_HorizontalWebrtcContainer.setVisibility(View.GONE);
            startpullRtc();
            return;
        } else { //我如果还在互动，把那个学生移除
            LLog.w("我如果还在互动， 移除这个学生:  " + other_cameraEntity.getUid());
            View temp_view = talk_RendererMap.get(other_cameraEntity);
            if (temp_view != null) {
                temp_view.setVisibility(View.GONE);
                FrameLayout temp_fl_remote_video_render = temp_view.findViewById(R.id.fl_remote_video_render);
                temp_fl_remote_video_render.removeAllViews(); //移除其窗口
                video_HorizontalWebrtcContainer.removeView(temp_view);
            }
        }
    }

    private void startpullRtc() {
        // The bypass source is set whenever a URL exists. Playback and name tiles, one per
        // participant, appear only when this user is not talking, someone is in the interaction
        // and the URL is non-empty. Otherwise the bypass is paused, the tiles are removed and the
        // live player gets currentVolume back.
        if (!TextUtils.isEmpty(pullBranchUrl_Rtc)) {
            if (liveWebRtcController != null) {
                liveWebRtcController.setDataSource(pullBranchUrl_Rtc, mCourseDetailEntity.getData().getCourseWareName());
            }
        }

        LLog.e("talk_cameraList  " + talk_cameraList.toString());
        LLog.e("bool_isTalking  " + bool_isTalking);
        LLog.e("pullBranchUrl_Rtc  " + pullBranchUrl_Rtc);

        if (!bool_isTalking && talk_cameraList != null && talk_cameraList.size() > 0 && !TextUtils.isEmpty(pullBranchUrl_Rtc)) {
            LLog.e("开始拉旁路");
            if (liveWebRtcController != null) {
                liveWebRtcController.play();
            }
            audio_HorizontalWebrtcContainer.removeAllViews();
            for (TalkInitEntity.CameraListBean talk_entity : talk_cameraList) {
                View mInflate = LayoutInflater.from(this).inflate(R.layout.live_talk_nocamera_container, null);
                TextView tv_live_talk_name = mInflate.findViewById(R.id.tv_live_talk_name);
                tv_live_talk_name.setText(talk_entity.getName());
                audio_HorizontalWebrtcContainer.addView(mInflate);
            }
            audio_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
        } else {
            LLog.w("-------10 ");
            if (liveWebRtcController != null) {
                liveWebRtcController.pause();
            }
            audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
            audio_HorizontalWebrtcContainer.removeAllViews();
            if (liveController != null) {
                liveController.resumeVolume(currentVolume);
            }
        }
    }

    @SuppressLint("CheckResult")
    public void requestCamera() {
        // Requests audio, camera, storage and phone-state permissions together. The single Boolean
        // is true only if all were granted.
        liveHelper.rxPermissions
                .request("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) { // Always true pre-M
                            LLog.w("++++++++++++++++++++++++++++++++");
                        } else {
                            Toast.makeText(LiveCourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void requestOpenCamera(TalkOpenCameraEntity myCameraEntity) {
        // Same permission set as requestCamera, but open_Camera_agora runs only after every
        // permission is granted. A refusal shows a toast and the interaction is not started.
        liveHelper.rxPermissions
                .request("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) { // Always true pre-M
                            LLog.w("++++++++++++++++++++++++++++++++");
                            open_Camera_agora(myCameraEntity);
                        } else {
                            Toast.makeText(LiveCourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    @Override
    public long getServicetTimeStamp() {
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled. Request 23 carries selected photo paths, which go
        // on to compression. Request 257 carries an answer choice, sent over the socket as an
        // answersheet, with an empty string when no choice is returned.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 23:
                    ArrayList<String> resultPhotos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (resultPhotos.size() != 0) {
                        compressWithLs(resultPhotos);
                    }
                    break;
                case 257:
                    String choice = data.getStringExtra("choice");
                    if (TextUtils.isEmpty(choice)) {
                        choice = "";
                    }
                    AnswersheetEntity entity = new AnswersheetEntity("answersheet", choice);
                    if (mWebSocket != null) {
                        mWebSocket.send(entity.toJSONObj().toString());
                    }
                    break;
            }
        }
    }

    @Override
    public void compressWithLs(List<String> photos) {
        // Each image under Luban's 50 threshold set by ignoreBy is left uncompressed. Every result
        // is uploaded separately through postImageFile, and a compression error only shows a
        // toast.
        Luban.with(this)
                .load(photos)                        //传人要压缩的图片
                .ignoreBy(50)                                  //忽略不压缩图片的大小
                .setTargetDir(liveHelper.getPhotoPath())                        //设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());
                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LLog.w("compress onError: " + e.getMessage());
                        Toast.makeText(LiveCourseActivity.this, "图片发送失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();    //启动压缩
    }


    private void postImageFile(final File file) {
        // The local file is deleted after both outcomes. On success the returned sourcePath is
        // wrapped as img[...] and sent as a chat message, after locking both send buttons for the
        // cooldown.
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
                            JSONObject object = new JSONObject(s);
                            String sourcePath = object.getString("sourcePath");
                            String showurl = "img[" + sourcePath + "]";
                            LLog.w("    --showur: " + showurl);
                            if (vpGroupchatFragment != null) {
                                vpGroupchatFragment.banSendMessage();
                            }
                            banSendMessage();
                            sendChartMsg(showurl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onTogglecollect() {
        LLog.w("-----------------------------");
        // Toggles against the last known state, and the collect and cancel calls both refresh the
        // list afterwards so bool_CollectCourse follows the server.
        if (bool_CollectCourse) {
            cancelCollectCourseWare();
        } else {
            collectCourseWare();
        }

    }

    /**
     * 收藏课件
     */
    private void collectCourseWare() {
        EasyHttp.get("api/course/collectCourseWare")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        getCollectCourseWareList();
                    }
                });
    }

    /**
     * 取消收藏课件
     */
    private void cancelCollectCourseWare() {
        EasyHttp.get("api/course/cancelCollectCourseWare")
                .params("courseWareId", cwid + "")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        getCollectCourseWareList();
                    }
                });
    }

    /**
     * 课件收藏列表
     */
    private void getCollectCourseWareList() {
        EasyHttp.get("/api/course/getCollectCourseWareList")
                .execute(new SimpleCallBack<CollectCourseWareListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CollectCourseWareListEntity response) {
                        LLog.w("response: " + response);
                        // Starts from false and sets true only if some entry's course ware id
                        // equals cwid. An empty or missing list therefore shows the course as not
                        // collected on whichever controllers exist.
                        bool_CollectCourse = false;
                        if (response.getData() != null && response.getData().size() > 0) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (response.getData().get(i).getCourseWareId() == cwid) {
                                    LLog.w("收藏了");
                                    bool_CollectCourse = true;
                                    break;
                                }
                            }
                        }
                        if (liveController != null) {
                            liveController.setCollectSrc(bool_CollectCourse);
                        }
                        if (recordingController != null) {
                            recordingController.setCollectSrc(bool_CollectCourse);
                        }

                    }
                });
    }

    @Override
    protected void onStop() {
        super.onStop();
        LLog.w("MSG_WAIT_30_SECONDS  onStop");
        // Schedules the 30-second pause of the live players, which onResume cancels. Recorded
        // playback in states 4 and 5 is paused at once on both players.
        mHandler.sendEmptyMessageDelayed(322, 30000);
        if (live_state_current == 4 || live_state_current == 5) {
            if (recordingController != null && recordingController.mAssist != null) {
                recordingController.mAssist.pause();
            }
            if (recordingCameraController != null && recordingCameraController.mAssist != null) {
                recordingCameraController.mAssist.pause();
            }
        }
    }

    private class LiveCameraEventListener implements OnPlayerEventListener {

        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            // video size changed
            if (event == -99017 && bundle != null) {
                int width = bundle.getInt("int_arg1");
                int height = bundle.getInt("int_arg2");
                if (width != 0 && height != 0) {
                    float alpha = width / (float) height;
                    if (alpha > 1.78f) {
                        alpha = 1.78f;
                    }
                    if (alpha < 1.33f) {
                        alpha = 1.33f;
                    }
                    ll_live_HorizontalRightContainer.setLayoutParams(new LinearLayout.LayoutParams(PUtil.dip2px(LiveCourseActivity.this, (int) (alpha * 108f)), LinearLayout.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    private class LivePlayerEventListener implements OnPlayerEventListener {

        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            switch (event) {
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99016:
                    LLog.w("when play complete");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    break;
                case -99011:
                    LLog.e("when decoder buffering stream end");
                    break;
                case -99004:
                    // Start and resume both restart the study timer and schedule
                    // MSG_STUDY_ADD_RECORD after a random 130 to 220 seconds: (Math.random() × 90
                    // + 130) × 1000, so 0.5 gives 175,000 ms.
                    startPlayTimeMillis = System.currentTimeMillis();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call start  ");
                    setImapingDuration();
                    break;
                case -99007:
                    LLog.e("when you call stop");
                    break;
                case -99005:
                    LLog.w("when you call pause");
                    break;
                case -99006:
                    startPlayTimeMillis = System.currentTimeMillis();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call resume");
                    break;
                case -99008:
                    LLog.e("when you call reset");
                    break;
                case -99009:
                    LLog.e("when you call destroy");
                    break;
                case -99021:
                    LLog.e("when player start render audio stream");
                    break;
                case -99015:
                    LLog.w("when player start render video stream");
                    // The first rendered video frame proves the lesson is live, whatever the clock
                    // said. The countdown stops and the live state is applied.
                    if (live_state_current != 1) {
                        live_state_current = 1;
                        mHandler.removeMessages(517);
                        if (liveController != null) {
                            liveController.handleStatus(false, -1, "");
                        }
                        active_according_to_status();
                    }
                    break;
                case -99023:
                    LLog.e("when audio seek rendering start");
                    break;
                case -99022:
                    LLog.e("when audio decoder start");
                    break;
                case -99025:
                    LLog.e("bad interleaving");
                    break;
                case -99026:
                    LLog.e("not support seek ,may be live.");
                    break;
                case -99027:
                    LLog.e("on meta data update");
                    break;
                case -99024:
                    LLog.e("network bandwidth");
                    break;
                case -99028:
                    LLog.e("Failed to handle timed text track properly.");
                    break;
                case -99029:
                    LLog.e("Subtitle track was not supported by the media framework.");
                    break;
                case -99030:
                    LLog.e("Reading the subtitle track takes too long.");
                    break;
                case -99031:
                    LLog.e("on play status update");
                    break;
                case -99050:
                    LLog.e("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.e("call back this method when provider load data success.");
                    break;
                case -99052:
                    LLog.e("call back this method when provider load data error.");
                    break;

            }
        }
    }

    private class RtcPlayerEventListener implements OnPlayerEventListener {

        @Override
        public void onPlayerEvent(int event, Bundle bundle) {
            switch (event) {
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    break;
                case -99011:
                    LLog.e("when decoder buffering stream end");
                    break;
                case -99004:
                    LLog.e("when you call start  ");
                    break;
                case -99007:
                    LLog.e("when you call stop");
                    break;
                case -99005:
                    LLog.e("when you call pause");
                    break;
                case -99006:
                    LLog.e("when you call resume");
                    break;
                case -99008:
                    LLog.e("when you call reset");
                    break;
                case -99009:
                    LLog.e("when you call destroy");
                    break;
                case -99021:
                    LLog.e("when player start render audio stream");
                    break;
                case -99023:
                    LLog.e("when audio seek rendering start");
                    break;
                case -99022:
                    LLog.e("when audio decoder start");
                    // When the bypass audio starts while this user is not talking, the main live
                    // player is silenced. startpullRtc restores it with currentVolume when the
                    // bypass stops.
                    if (liveController != null && !bool_isTalking) {
                        LLog.e("liveController setNoVolume");
                        liveController.setNoVolume();
                    }
                    break;
                case -99025:
                    LLog.e("bad interleaving");
                    break;
                case -99026:
                    LLog.e("not support seek ,may be live.");
                    break;
                case -99027:
                    LLog.e("on meta data update");
                    break;
                case -99024:
                    LLog.e("network bandwidth");
                    break;
                case -99028:
                    LLog.e("Failed to handle timed text track properly.");
                    break;
                case -99029:
                    LLog.e("Subtitle track was not supported by the media framework.");
                    break;
                case -99030:
                    LLog.e("Reading the subtitle track takes too long.");
                    break;
                case -99031:
                    LLog.e("on play status update");
                    break;
                case -99050:
                    LLog.e("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99051:
                    LLog.e("call back this method when provider load data success.");
                    break;
                case -99052:
                    LLog.e("call back this method when provider load data error.");
                    break;
            }
        }
    }


    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }


    /**
     * Synchronized and guarded by the null check, so only one worker thread is created. It is
     * started and waitForReady is called before the method returns.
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


    private void doLeaveChannel() {

        // The local preview is stopped before leaving the channel named after the course ware id.
        // Nothing happens when no worker exists.
        if (worker() != null) {
            worker().preview(false, null, 0);
            worker().leaveChannel("" + mCourseDetailEntity.getData().getCourseWareId());
        }
    }


    private void doRenderRemoteUi(final int uid) {
        // Runs only while talking and posts to the UI thread, skipping the work if the activity is
        // finishing. A tile is built only for the matching entry whose value is still the null
        // placeholder, so repeated calls for the same uid add nothing.
        if (!bool_isTalking) return;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                for (TalkInitEntity.CameraListBean temp_entity : talk_RendererMap.keySet()) {
                    if (uid == temp_entity.getUid()) {
                        if (talk_RendererMap.get(temp_entity) == null) {
                            View mInflate = LayoutInflater.from(LiveCourseActivity.this).inflate(R.layout.live_talk_container, null);
                            LLog.w("talk_entity： " + temp_entity.toString());
                            FrameLayout fl_remote_video_render = mInflate.findViewById(R.id.fl_remote_video_render);
                            fl_remote_video_render.removeAllViews();
                            TextView tv_live_talk_name = mInflate.findViewById(R.id.tv_live_talk_name);
                            tv_live_talk_name.setText(temp_entity.getName());

                            // A remote video surface is attached only when the participant's
                            // camera is open. Otherwise the render area stays invisible and the
                            // tile just shows the name.
                            if (temp_entity.isOpen_cam()) {
                                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                                rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                                fl_remote_video_render.addView(surface);
                                fl_remote_video_render.setVisibility(View.VISIBLE);
                            } else {
                                fl_remote_video_render.setVisibility(View.INVISIBLE);
                            }
                            talk_RendererMap.put(temp_entity, mInflate);
                            video_HorizontalWebrtcContainer.addView(mInflate);
                        }
                    }
                }
            }
        });
    }


    public boolean isNetConnect(int netMobile) {
        // Values 1 and 0 count as connected; -1 and any other value count as disconnected.
        if (netMobile == 1) {
            return true;
        } else if (netMobile == 0) {
            return true;
        } else if (netMobile == -1) {
            return false;
        }
        return false;

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
