/*
 * Runs a small-class live session: it checks that the course passed in the intent has not ended,
 * fetches the logged-in user, then opens a WebSocket to the course's chat room and reacts to typed
 * JSON frames that fill the chat list, the student list and the video tiles. The "init" frame
 * starts a 30 s heartbeat and a token fetch 1 s later on mHandler; the token callback starts the
 * Agora worker thread, registers AgroaAGEventHandler and, once permissions, init data and token
 * are all present, publishes the local camera and joins a channel named by the course-ware id.
 * Each remote user who joins the media channel gets a tile keyed by uid in talk_RendererMap, and
 * its surface is kept in mTalkSurfaceView so it can move into the large view and back. The back
 * key and onDestroy remove the tiles and leave the channel.
 */
package zaldarel.chrome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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

import com.androidkun.xtablayout.XTabLayout;
import com.dhh.rxlifecycle.RxLifecycle;
import com.dhh.websocket.RxWebSocketUtil;
import com.dhh.websocket.WebSocketSubscriber;
import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

import zaldarel.chrome.adapter.LittleTalkChatAdapter;
import zaldarel.chrome.adapter.LittleTalkStudentAdapter;
import zaldarel.chrome.agora.AGEventHandler;
import zaldarel.chrome.agora.ConstantApp;
import zaldarel.chrome.agora.MyEngineEventHandler;
import zaldarel.chrome.agora.WorkerThread;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AgraTokenEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.LoginUserEntity;
import zaldarel.chrome.entity.ws.GroupMsgEntity;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.SharePreUtil;
import zaldarel.chrome.utils.ToastUtils;
import zaldarel.chrome.websocket.entity.StateEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkLeaveEntity;
import zaldarel.chrome.websocket.entity.TalkLoginEntity;
import zaldarel.chrome.websocket.entity.TalkLoginsEntity;
import zaldarel.chrome.websocket.entity.TalkSendMsgEntity;
import zaldarel.chrome.widget.FlowLayout2;

/**
 * 小班课聊天界面
 */
public class LittleTalkNewActivity extends AppCompatActivity {
    @BindView(R.id.lefttitle_back)
    ImageView mLefttitleBack;
    @BindView(R.id.lefttitle_title)
    TextView mLefttitleTitle;
    @BindView(R.id.lefttitle_function)
    ImageView mLefttitleFunction;
    /**
     * Holds one inflated live_little_talk_container_new tile per student on stage or remote media
     * user; showDefaultSurface and doRenderRemoteUi add tiles and doRemoveRemoteUi takes them out
     * again.
     */
    @BindView(R.id.ll_talk_video_container)
    FlowLayout2 mLlTalkVideoContainer;
    /**
     * Small frame for the course owner, meaning the uid equal to the course data's userId: it
     * holds the local surface when the current user is that owner, or the remote surface
     * otherwise.
     */
    @BindView(R.id.fl_remote_video_render)
    FrameLayout mFlRemoteVideoRender;
    @BindView(R.id.fl_talk_small_camera_contaier)
    FrameLayout mFlTalkSmallCameraContaier;
    @BindView(R.id.fl_no_camera)
    FrameLayout mFlNoCamera;
    @BindView(R.id.iv_volume_mic)
    ImageView mIvVolumeMic;
    @BindView(R.id.Tv_teacherNeme)
    TextView mTvTeacherNeme;
    @BindView(R.id.Img_closeMic)
    ImageView mImgCloseMic;
    @BindView(R.id.Img_teacherLarge)
    ImageView mImgTeacherLarge;
    @BindView(R.id.Fl_audio)
    FrameLayout mFlAudio;
    /**
     * mFlLarge with this frame inside it is the enlarged view; it shows one surface at a time, the
     * one whose uid is held in mOperateUid.
     */
    @BindView(R.id.fl_remote_video_renderLarge)
    FrameLayout mFlRemoteVideoRenderLarge;
    @BindView(R.id.fl_no_cameraLarge)
    FrameLayout mFlNoCameraLarge;
    @BindView(R.id.iv_volume_micLarge)
    ImageView mIvVolumeMicLarge;
    @BindView(R.id.Img_small)
    ImageView mImgSmall;
    @BindView(R.id.tv_live_talk_name)
    TextView mTvLiveTalkName;
    @BindView(R.id.Img_close)
    ImageView mImgClose;
    @BindView(R.id.Fl_audioLarge)
    FrameLayout mFlAudioLarge;
    @BindView(R.id.Fl_Large)
    FrameLayout mFlLarge;
    @BindView(R.id.Rv_littleChat)
    RecyclerView mRvLittleChat;
    @BindView(R.id.Et_content)
    EditText mEtContent;
    @BindView(R.id.LL_edit)
    LinearLayout mLLEdit;
    @BindView(R.id.Rv_littleStudent)
    RecyclerView mRvLittleStudent;
    @BindView(R.id.Tab_little)
    XTabLayout mTabLittle;
    @BindView(R.id.Img_switch)
    ImageView mImgSwitch;
    @BindView(R.id.Img_beauty)
    ImageView mImgBeauty;
    @BindView(R.id.Img_chat)
    ImageView mImgChat;
    /**
     * Shown instead of the session when the course end timestamp is already in the past; in that
     * case no socket is opened.
     */
    @BindView(R.id.LL_noXiaoBan)
    LinearLayout mLLNoXiaoBan;
    /**
     * Chat panel; while it is GONE an incoming groupMsg frame turns on the mViewNewMsg dot, and
     * opening the panel through Img_chat turns the dot off.
     */
    @BindView(R.id.LL_content)
    LinearLayout mLLContent;
    @BindView(R.id.View_newMsg)
    View mViewNewMsg;
    @BindView(R.id.LL_title)
    RelativeLayout mLLTitle;
    /**
     * Created lazily by initWorker and not replaced afterwards; worker(), event() and rtcEngine()
     * all read it, so the button handlers and onResume check worker() for null before touching the
     * engine.
     */
    private WorkerThread mWorkerThread;
    /**
     * Assigned only by the "init" socket frame; the "login", "singlefunction" and "leave" frames,
     * setViewVisibility and doRenderRemoteUi all read or edit its client list, so they depend on
     * "init" having arrived first.
     */
    private TalkInitEntity talkInitEntity;
    /**
     * The single handler registered with the worker's event dispatcher; initAgora removes the
     * previous one before adding a new one, so repeated token fetches do not stack callbacks.
     */
    private AgroaAGEventHandler agroaAGEventHandler;
    /**
     * Stays null until the token request succeeds; "init" schedules a token fetch only while it is
     * null, and requestOpenAudio will not join the channel without it.
     */
    private AgraTokenEntity mAgraTokenEntity;
    @SuppressLint("UseSparseArrays")
    private Map<Integer, View> talk_RendererMap = new HashMap<>();
    private WebSocket mWebSocket;
    private Subscription subscription;
    private LiveHelper liveHelper;
    private boolean is_all_mute;
    /**
     * Maps uid to the SurfaceView rendering that user; the local surface is stored under
     * AppConstant.USERID, and removal sets the entry to null so the enlarge and shrink handlers
     * find nothing to move.
     */
    private Map<Integer, SurfaceView> mTalkSurfaceView = new HashMap<>();
    LittleTalkChatAdapter mLittleTalkChatAdapter;
    LittleTalkStudentAdapter mStudentAdapter;
    LittleTalkSharePopupWindow mSharePopupWindow;
    boolean isLive = false;
    /**
     * Flipped only when setBeautyEffectOptions reports success, so a failed call leaves the flag
     * and the icon matching the engine's previous state.
     */
    private boolean mIsBeauty = false;
    /**
     * -1 means nothing is enlarged; any other value is the uid shown in mFlLarge. It is set by a
     * tile's enlarge button as well as by Img_teacherLarge, and the volume callback and
     * doRemoveRemoteUi branch on it.
     */
    private int mOperateUid = -1;
    /**
     * Tells the shrink path where the enlarged surface came from: true means the course owner's
     * small frame, false means a tile in mLlTalkVideoContainer.
     */
    boolean isTeacherLarge = false;

    /**
     * Bound to the main looper, so the heartbeat send and the token request start on the UI thread
     * whatever thread posted the message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_PING_HEART_PACKET: {
                    // 每30秒发送一次心跳包
                    mHandler.removeMessages(MSG_PING_HEART_PACKET);
                    JSONObject ping = new JSONObject();
                    try {
                        ping.put("type", "ping");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mWebSocket != null) {
                        mWebSocket.send(ping.toString());
                    }
                    // Because removeMessages ran first, at most one heartbeat is pending at a
                    // time, even when another "init" frame posts MSG_PING_HEART_PACKET again.
                    mHandler.sendEmptyMessageDelayed(MSG_PING_HEART_PACKET, 30000);
                    break;
                }
                // One-shot message posted 1000 ms after "init"; it is not rescheduled, so a failed
                // token request is not retried from here.
                case MSG_ONE_SECONDS_PACKET:
                    getAgoraToken();
                    break;
            }
        }
    };

    /**
     * Turns a raw groupMsg frame into a GroupMsgEntity and appends it through the chat adapter; it
     * does nothing if initView has not created the adapter yet.
     */
    public void setMsg(String msg) {
        if (mLittleTalkChatAdapter == null) {
            return;
        }
        GroupMsgEntity msgEntity = new Gson().fromJson(msg, GroupMsgEntity.class);
        mLittleTalkChatAdapter.setItem(msgEntity);
    }

    /**
     * Passes a camera state for a uid to the student adapter, and does nothing while the adapter
     * is missing.
     */
    public void setCam(int uid, boolean isCam) {
        if (mStudentAdapter != null) {
            mStudentAdapter.setState(uid, isCam);
        }
    }

    /**
     * Unlike setCam this has no adapter check, so it needs initView to have run; the "leave" frame
     * calls it before touching the media tiles.
     */
    public void setLeave(int uid) {
        mStudentAdapter.setLeave(uid);
    }


    /**
     * Adds the joining client to the student adapter; the "login" frame calls it before its own
     * duplicate check.
     */
    public void addItem(TalkInitEntity.ClientListBean bean) {
        mStudentAdapter.addItem(bean);
    }


    /**
     * Message codes compared in mHandler's switch; as constant case labels they must differ from
     * each other, otherwise the switch would not compile.
     */
    public static final int MSG_PING_HEART_PACKET = 514;
    public static final int MSG_ONE_SECONDS_PACKET = 517;

    /**
     * Views are bound before initView because initView configures the bound RecyclerViews, the
     * edit text and the tabs right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_little_talk_new);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Applies the immersive status bar and its colour; any exception from the utility is printed
     * and swallowed so that styling cannot stop the activity from starting.
     */
    public void openEyes() {
        try {
            StatusBarUtil.setImmersiveStatusBar(LittleTalkNewActivity.this, false);
            StatusBarUtil.setStatusBarColor(LittleTalkNewActivity.this, 0xff0e86d7);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the activity becomes visible again, so the status bar styling is reapplied
     * after returning from another screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        openEyes();
    }

    /**
     * Loads the "init" client list into the student adapter; a null entity leaves the current list
     * as it is.
     */
    public void setStudents(TalkInitEntity talkInitEntity) {
        if (talkInitEntity != null) {
            mStudentAdapter.setList(talkInitEntity.getClient_list());
        }
    }

    /**
     * Wraps the text in a TalkSendMsgEntity frame; before onOpen has stored the socket the message
     * is silently dropped.
     */
    public void sendMsg(String msg) {
        if (mWebSocket == null) {
            return;
        }
        TalkSendMsgEntity entity = new TalkSendMsgEntity(msg);
        mWebSocket.send(entity.toJSONObj().toString());
    }

    /**
     * Order matters: adapters and listeners are set up before the intent is read, so that a later
     * socket frame finds the adapters in place even though the course check may still finish the
     * activity.
     */
    private void initView() {
        liveHelper = new LiveHelper(this);
        // Refusing either permission shows a toast and finishes; granting does nothing more here,
        // because requestOpenAudio asks again before the channel is joined.
        liveHelper.rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (!granted) {
                            ToastUtils.makeText(LittleTalkNewActivity.this, "请允许相机和录音权限", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
        mLittleTalkChatAdapter = new LittleTalkChatAdapter(this);
        mRvLittleChat.setAdapter(mLittleTalkChatAdapter);
        mStudentAdapter = new LittleTalkStudentAdapter(this);
        mRvLittleStudent.setAdapter(mStudentAdapter);
        // Handles only the keyboard's send action: text that is empty or only whitespace shows a
        // toast, otherwise the trimmed text is sent and the field is cleared.
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (TextUtils.isEmpty(v.getText().toString().trim())) {
                        ToastUtils.makeText(LittleTalkNewActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        sendMsg(v.getText().toString().trim());
                        mEtContent.setText("");
                    }
                }
                // Returning false leaves the event unconsumed, so the input method's default
                // handling of the action still runs.
                return false;
            }
        });
        // Tab 0 shows the chat list and input row, tab 1 shows the student list; the keyboard is
        // hidden first so it does not stay open over the list.
        mTabLittle.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0: {
                        mRvLittleChat.setVisibility(View.VISIBLE);
                        mLLEdit.setVisibility(View.VISIBLE);
                        mRvLittleStudent.setVisibility(View.GONE);
                    }
                    break;
                    case 1: {
                        hideSoftInput(LittleTalkNewActivity.this);
                        mRvLittleChat.setVisibility(View.GONE);
                        mLLEdit.setVisibility(View.GONE);
                        mRvLittleStudent.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // The course arrives as a Serializable extra under "courseDetailEntity"; if it is missing
        // the activity finishes before any network work starts.
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getExtras().getSerializable("courseDetailEntity");
        }
        if (mCourseDetailEntity == null) {
            finish();
            return;
        }
        Log.d("时间戳比对", mCourseDetailEntity.getData().getGmtCourseStartTimeStamp() + " " + mCourseDetailEntity.getData().getGmtCourseEndTimeStamp() + " " + System.currentTimeMillis());
        mLefttitleTitle.setText(mCourseDetailEntity.getData().getCourseWareName());
        // Both values are compared in epoch milliseconds; with an end timestamp of 1000 and a
        // current time of 1001 the course counts as ended, shows mLLNoXiaoBan and never connects.
        if (System.currentTimeMillis() > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
            mLLNoXiaoBan.setVisibility(View.VISIBLE);
        } else {
            mLLNoXiaoBan.setVisibility(View.GONE);
            getLoginUser();
        }
    }

    /**
     * Sends a GET with a fixed projectid parameter; only success leads to the socket, through
     * contectLink.
     */
    private void getLoginUser() {
        EasyHttp.get("/api/jwt/getLoginUser")
                .params("projectid", "45")
                .execute(new SimpleCallBack<LoginUserEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(LittleTalkNewActivity.this, "聊天室初始化失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(LoginUserEntity loginUserEntity) {
                        // AppConstant.USERID is set before the socket opens, because all own-user
                        // checks compare against it. If this request fails, a toast says so and
                        // no socket is opened.
                        AppConstant.USERID = loginUserEntity.getData().getUserId();
                        contectLink();
                    }
                });
    }

    /**
     * Only the first press (repeat count 0) is handled: it tears down media, drops pending handler
     * messages, finishes and returns true to consume the key, while held-key repeats go to super.
     * destroyResources then runs a second time from onDestroy.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            destroyResources();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The socket URL is smallwebsocketHost followed by the course-ware id; the subscription is
     * bound to onDestroy through RxLifecycle, so the socket ends with the activity.
     */
    protected void contectLink() {
        LLog.w("AppConstant.websocketHost：  " + AppConstant.smallwebsocketHost + mCourseDetailEntity.getData().getCourseWareId());
        subscription = RxWebSocketUtil.getInstance()
                .getWebSocketInfo(AppConstant.smallwebsocketHost + mCourseDetailEntity.getData().getCourseWareId(), getApplicationContext())
                .compose(RxLifecycle.with(this).bindOnDestroy())
                .subscribe(new WebSocketSubscriber() {
                    // The socket is stored before anything else because sendMsg, sendMicCam and
                    // the heartbeat all check it; the login frame carries the saved token, or an
                    // empty string when none is stored.
                    @Override
                    public void onOpen(@io.reactivex.annotations.NonNull WebSocket webSocket) {
                        mWebSocket = webSocket;
                        LLog.w("*** onOpen: ");
                        Log.i("TalkDebug", "onOpen: ");
                        String token = (String) SharePreUtil.getData(LittleTalkNewActivity.this, AppConstant.TOKEN, "");
                        String jsonEntity = new TalkLoginEntity(token, "login", "Android 无极浏览器").toJSONObj().toString();
                        LLog.w("*** jsonEntity: login");
                        mWebSocket.send(jsonEntity);
                    }

                    // Frames are dispatched on their "type" field. Malformed JSON leaves jsonRoot
                    // null, a frame without "type" is skipped, and a failed getString leaves type
                    // empty so that no case matches.
                    @SuppressLint("DefaultLocale")
                    @Override
                    public void onMessage(@io.reactivex.annotations.NonNull String text) {
                        LLog.d("onMessage = " + text);
                        Gson gson = new Gson();
                        JSONObject jsonRoot = null;
                        try {
                            jsonRoot = new JSONObject(text);
                            LLog.w("jsonStr = " + text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonRoot != null && jsonRoot.has("type")) {
                            String type = "";
                            try {
                                type = jsonRoot.getString("type");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            switch (type) {
                                case "init": {
                                    // The whole frame is parsed as TalkInitEntity, which carries
                                    // the room config, the current user's info and the client list
                                    // that later frames edit.
                                    Type initType = new TypeToken<TalkInitEntity>() {
                                    }.getType();
                                    Log.i("TalkDebug", "TalkInitEntity: " + initType.toString());
                                    talkInitEntity = gson.fromJson(text, initType);
                                    setStudents(talkInitEntity);
                                    //判断全体禁言
                                    is_all_mute = talkInitEntity.getRoom_config().isMute();

                                    // Groupid "5" marks the teacher, whose name is shown and whose
                                    // uid is mapped to mFlAudio; every other client goes to
                                    // showDefaultSurface, which builds a tile only for clients on
                                    // stage.
                                    List<TalkInitEntity.ClientListBean> clientListBeanList = talkInitEntity.getClient_list();
                                    for (TalkInitEntity.ClientListBean clientListBean : clientListBeanList) {
                                        if ("5".equals(clientListBean.getGroupid())) {
                                            //是老师
                                            mTvTeacherNeme.setText(clientListBean.getName());
                                            talk_RendererMap.put(clientListBean.getUid(),mFlAudio);
                                            isLive = true;
                                        } else {
                                            //学生加入直播状态
                                            showDefaultSurface(clientListBean);
                                        }
                                    }
                                    // The heartbeat starts at once. While no token is held, the
                                    // token fetch, which leads to joining the media channel,
                                    // follows 1 s later. Joining needs talkInitEntity, which only
                                    // this "init" branch sets.
                                    mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
                                    // A second "init" after the token has arrived does not fetch a
                                    // token again, though the heartbeat is still restarted above.
                                    if (mAgraTokenEntity == null) {
                                        mHandler.sendEmptyMessageDelayed(MSG_ONE_SECONDS_PACKET, 1000);
                                    }
                                    break;
                                }
                                case "groupMsg": {
                                    // The new-message dot appears only while the chat panel is
                                    // hidden; the message itself is appended either way.
                                    if (mLLContent.getVisibility() == View.GONE){
                                        mViewNewMsg.setVisibility(View.VISIBLE);
                                    }
                                    setMsg(text);
                                    break;
                                }
                                // Requires "init" to have arrived, since it reads talkInitEntity's
                                // client list.
                                case "login": {
                                    Type initType = new TypeToken<TalkLoginsEntity>() {
                                    }.getType();
                                    final TalkLoginsEntity talkLoginsEntity = gson.fromJson(text, initType);
                                    // The adapter add happens before the duplicate check, so for a
                                    // uid already listed only the list update and the tile are
                                    // skipped; the return also leaves onMessage entirely.
                                    addItem(talkLoginsEntity.toClientEntity());
                                    //已在列表中则不再处理
                                    for (TalkInitEntity.ClientListBean clientListBean : talkInitEntity.getClient_list()) {
                                        if (clientListBean.getUid() == talkLoginsEntity.getUserinfo().getUid()) {
                                            return;
                                        }
                                    }
                                    //老师加入只显示名字，学生加入则显示视图
                                    talkInitEntity.getClient_list().add(talkLoginsEntity.toClientEntity());
                                    // A joining teacher only updates the name label; a joining
                                    // student gets a tile through showDefaultSurface, and only if
                                    // on stage.
                                    if ("5".equals(talkLoginsEntity.getUserinfo().getGroupid())) {
                                        mTvTeacherNeme.setText(talkLoginsEntity.getUserinfo().getName());
                                    } else {
                                        showDefaultSurface(talkLoginsEntity.toClientEntity());
                                    }
                                    break;
                                }
                                // These frame types are recognised but take no action here.
                                case "classover":
                                    break;
                                case "answersheetinfo":
                                    break;
                                case "pushattachment":
                                    break;
                                case "unpushattachment":
                                    break;
                                case "chatlist":
                                    break;
                                case "raise":
                                    break;
                                case "open_camera":
                                    break;
                                case "close_camera":
                                    break;
                                case "askformic":
                                    break;
                                case "close_camera_all":
                                    break;
                                case "exam":
                                    break;
                                case "survey":
                                    break;
                                case "saveLiveSign":
                                    break;
                                // Sets a client's camera state from the frame. On stage for the
                                // current user: a toast, a tile and local publishing. Off stage
                                // for the current user: preview stopped, tile removed and role set
                                // to audience. Off stage for anyone else: their tile is removed.
                                case "singlefunction": {
                                    final Type initType = new TypeToken<StateEntity>() {
                                    }.getType();
                                    StateEntity stateEntity = gson.fromJson(text, initType);
                                    // The uid arrives as a string and is parsed on every pass; a
                                    // client matches only if the frame also has a "stage" field.
                                    for (TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
                                        int uid = Integer.parseInt(stateEntity.getUid());
                                        if (entity.getUid() == uid && jsonRoot.has("stage")) {
                                            entity.setOpen_cam(stateEntity.isStage());
                                            if (stateEntity.isStage()) {
                                                if (entity.getUid() == AppConstant.USERID) {
                                                    // The view and camera work is posted through
                                                    // runOnUiThread, which runs it at once when already
                                                    // on the main thread and queues it otherwise.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtils.makeText(LittleTalkNewActivity.this, "老师开启了你的摄像头", Toast.LENGTH_SHORT).show();
                                                            showDefaultSurface(entity);
                                                            open_Camera_agora();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // This check compares against talkInitEntity's own
                                                // user info, while the on-stage branch above
                                                // compares against AppConstant.USERID.
                                                if (entity.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                                    talkInitEntity.getUserinfo().setOpen_cam(stateEntity.isStage());
                                                    rtcEngine().stopPreview();
                                                    worker().preview(false, null, 0);
                                                    FrameLayout talkContainerView = (FrameLayout) talk_RendererMap.get(entity.getUid());
                                                    if (talkContainerView != null) {
                                                        FrameLayout fl_remote_video_render = talkContainerView.findViewById(R.id.fl_remote_video_render);
                                                        fl_remote_video_render.removeAllViews();
                                                        mLlTalkVideoContainer.removeView(talkContainerView);
                                                        talk_RendererMap.put(entity.getUid(), null);
                                                    }
                                                    // Switching to the audience role stops the local
                                                    // stream from being published while the user stays
                                                    // in the channel.
                                                    rtcEngine().setClientRole(io.agora.rtc.Constants.CLIENT_ROLE_AUDIENCE);
                                                } else {
                                                    doRemoveRemoteUi(entity.getUid());
                                                }
                                            }
                                        }
                                    }
                                    break;
                                }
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
                                case "checkin":
                                    break;
                                case "startcheckin":
                                    break;
                                case "recheckin":
                                    break;
                                case "set_notice":
                                    break;
                                // Removes the user from the student adapter first, then drops the
                                // first client with the same uid from talkInitEntity and removes
                                // their tile; an unknown uid only reaches the adapter.
                                case "leave": {
                                    final Type initType = new TypeToken<TalkLeaveEntity>() {
                                    }.getType();
                                    final TalkLeaveEntity talkLeaveEntity = gson.fromJson(text, initType);
                                    //移除学生列表此人
                                    setLeave(talkLeaveEntity.getUid());
                                    //移除控制直播的学生视图
                                    TalkInitEntity.ClientListBean clientListBean = null;
                                    List<TalkInitEntity.ClientListBean> clientListBeanList = talkInitEntity.getClient_list();
                                    for (int i = 0; i < clientListBeanList.size(); i++) {
                                        if (clientListBeanList.get(i).getUid() == talkLeaveEntity.getUid()) {
                                            clientListBean = clientListBeanList.get(i);
                                            break;
                                        }
                                    }
                                    if (clientListBean != null) {
                                        talkInitEntity.getClient_list().remove(clientListBean);
                                        doRemoveRemoteUi(clientListBean.getUid());
                                    }
                                }
                                break;
                            }
                        }
                    }

                    @Override
                    public void onMessage(@io.reactivex.annotations.NonNull ByteString bytes) {

                    }
                });
    }

    /**
     * Builds a userEquip frame from a map; for example sendMicCam("mic", false) sends
     * {"type":"userEquip","mic":false}, though HashMap does not fix the order of keys. It does
     * nothing before the socket opens.
     */
    public void sendMicCam(String type, boolean state) {
        if (mWebSocket == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "userEquip");
        map.put(type, state);
        mWebSocket.send(new Gson().toJson(map));
    }


    /**
     * Re-enables local video capture when returning to the screen, but only once initAgora has
     * created the worker and engine.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (worker() != null && worker().getRtcEngine() != null) {
            worker().getRtcEngine().enableLocalVideo(true);
        }

    }


    /**
     * Clients not on stage get no tile. The mic buttons act only when the tile is the current
     * user's: tapping Fl_audio stops local audio, shows Img_closeMic and reports mic off, and
     * tapping Img_closeMic reverses all of this and turns on 200 ms volume reports again.
     */
    private void showDefaultSurface(final TalkInitEntity.ClientListBean entity) {
        if (!entity.isStage()) {
            return;
        }
        View talkContainerView = LayoutInflater.from(this).inflate(R.layout.live_little_talk_container_new, null);
        final FrameLayout fl_remote_video_render = talkContainerView.findViewById(R.id.fl_remote_video_render);
        final TextView mTvName = talkContainerView.findViewById(R.id.tv_live_talk_name);
        mTvName.setText(entity.getName());
        final FrameLayout frameAudio = talkContainerView.findViewById(R.id.Fl_audio);
        final ImageView imgAudioClose = talkContainerView.findViewById(R.id.Img_closeMic);
        frameAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getUid() == AppConstant.USERID) {
                    rtcEngine().enableLocalAudio(false);
                    imgAudioClose.setVisibility(View.VISIBLE);
                    frameAudio.setVisibility(View.GONE);
                    sendMicCam("mic", false);
                }
            }
        });
        imgAudioClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getUid() == AppConstant.USERID) {
                    rtcEngine().enableAudioVolumeIndication(200, 3, true);
                    rtcEngine().enableLocalAudio(true);
                    imgAudioClose.setVisibility(View.GONE);
                    frameAudio.setVisibility(View.VISIBLE);
                    sendMicCam("mic", true);
                }
            }
        });
        // Enlarging records the uid in mOperateUid, copies the tile's name and mic state into the
        // large view, and hides the other surfaces through setViewVisibility.
        ImageView Img_Large = talkContainerView.findViewById(R.id.Img_Large);
        Img_Large.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOperateUid = entity.getUid();
                mTvLiveTalkName.setText(mTvName.getText().toString().trim());
                // The surface must leave its tile before it is added to the large frame, because
                // an Android View can have only one parent and addView rejects a child that
                // already has one.
                fl_remote_video_render.removeAllViews();
                if (mTalkSurfaceView.get(entity.getUid()) != null) {
                    mFlRemoteVideoRenderLarge.addView(mTalkSurfaceView.get(entity.getUid()));
                }
                mFlAudioLarge.setVisibility(frameAudio.getVisibility());
                mImgClose.setVisibility(imgAudioClose.getVisibility());
                mFlLarge.setVisibility(View.VISIBLE);
                setViewVisibility(View.GONE);
            }
        });
        // The tile is registered under the uid so that open_Camera_agora, doRenderRemoteUi and
        // doRemoveRemoteUi can find it later.
        talk_RendererMap.put(entity.getUid(), talkContainerView);
        mLlTalkVideoContainer.addView(talkContainerView);
    }

    /**
     * For each known client, sets the visibility of the first child of either the small owner
     * frame (for the course owner) or that client's tile render frame; GONE is passed when a view
     * is enlarged and VISIBLE when it shrinks back.
     */
    public void setViewVisibility(int type) {
        List<TalkInitEntity.ClientListBean> clientListBeanList = talkInitEntity.getClient_list();
        for (TalkInitEntity.ClientListBean clientListBean : clientListBeanList) {
            if (mCourseDetailEntity.getData().getUserId() == clientListBean.getUid()) {
                if (mFlRemoteVideoRender.getChildCount() > 0) {
                    mFlRemoteVideoRender.getChildAt(0).setVisibility(type);
                }
            } else {
                FrameLayout talkContainerView = (FrameLayout) talk_RendererMap.get(clientListBean.getUid());
                if (talkContainerView != null) {
                    FrameLayout fl_remote_video_render = talkContainerView.findViewById(R.id.fl_remote_video_render);
                    if (fl_remote_video_render.getChildCount() > 0) {
                        fl_remote_video_render.getChildAt(0).setVisibility(type);
                    }
                }
            }
        }
    }

    /**
     * destroyResources runs before super.onDestroy while the bound views still exist; clearing the
     * handler afterwards stops a pending heartbeat or token fetch from firing after teardown.
     */
    @Override
    protected void onDestroy() {
        destroyResources();
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clears the small owner frame, sends every mapped uid through doRemoveRemoteUi and then
     * leaves the media channel.
     */
    public void destroyResources() {
        // Destroy rendered video(s)
        mFlRemoteVideoRender.removeAllViews();
        mFlTalkSmallCameraContaier.setVisibility(View.GONE);
        for (Map.Entry<Integer, View> entry : talk_RendererMap.entrySet()) {
            doRemoveRemoteUi(entry.getKey());
        }
        doLeaveChannel();
    }


    /**
     * Does nothing if the worker was never created, for example when the course had ended or the
     * token callback never ran.
     */
    private void doLeaveChannel() {
        if (worker() != null) {


            // The event handler is removed first so that no engine callback reaches views during
            // teardown.
            if (agroaAGEventHandler != null) {
                event().removeEventHandler(agroaAGEventHandler);
            }
            worker().getRtcEngine().stopPreview();
            worker().preview(false, null, 0);
            // The channel name is the course-ware id as a string, matching the one passed to
            // joinChannel in requestOpenAudio.
            worker().leaveChannel(mCourseDetailEntity.getData().getCourseWareId() + "");

        }

    }

    /**
     * Posts the course-ware id as a JSON string with a fixed projectid parameter. Success and
     * failure both call initAgora, so the worker starts either way; after a failure the token
     * stays null and requestOpenAudio stops before joining.
     */
    protected void getAgoraToken() {
        EasyHttp.post("/api/webchat/getAgoraToken")
                .json("cwId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .params("projectid", "12")
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        initAgora();
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity agraTokenEntity) {
                        LLog.w("getAgoraToken:   " + agraTokenEntity);
                        mAgraTokenEntity = agraTokenEntity;
                        initAgora();
                    }
                });
    }

    /**
     * These accessors all go through mWorkerThread and assume initWorker has already created it.
     */
    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }

    protected final WorkerThread worker() {
        return mWorkerThread;
    }

    protected RtcEngine rtcEngine() {
        return worker().getRtcEngine();
    }


    /**
     * Synchronized with a null check so that only one worker thread is ever started; waitForReady
     * is called after start and before initAgora uses the engine.
     */
    public synchronized void initWorker() {
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(this.getApplicationContext());
            mWorkerThread.start();
            mWorkerThread.waitForReady();
        }
    }

    /**
     * Starts the worker, replaces the event handler, enables web interoperability and 200 ms
     * volume reports, then hands over to requestOpenAudio for the permission check and the join.
     */
    private void initAgora() {
        initWorker();
        if (agroaAGEventHandler != null) {
            event().removeEventHandler(agroaAGEventHandler);
        }
        agroaAGEventHandler = new AgroaAGEventHandler();
        event().addEventHandler(agroaAGEventHandler);

        worker().getRtcEngine().enableWebSdkInteroperability(true);
        rtcEngine().enableAudioVolumeIndication(200, 3, true);
        requestOpenAudio();

    }

    /**
     * On grant it checks on the UI thread that the course, the "init" data and the token are all
     * present, and returns silently if any is missing; otherwise it publishes the local camera and
     * then joins. On denial it shows a toast and does not join.
     */
    @SuppressLint("CheckResult")
    public void requestOpenAudio() {
        liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("mCourseDetailEntity: " + mCourseDetailEntity);
                            LLog.w("talkInitEntity: " + talkInitEntity);
                            LLog.w("mAgraTokenEntity: " + mAgraTokenEntity);
                            if (granted) {
                                LLog.w("++++++++++++++++++++++++++++++++");
                                hasCameraPermission = true;
                            } else {
                                Toast.makeText(LittleTalkNewActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                hasCameraPermission = false;
                                LLog.w("++++++++++++++++++++++++++++++++");
                            }
                            LLog.w("++++++++++++++++++++++++++++++++");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LLog.w("++++++++++++++++++++++++++++++++");
                                    if (mCourseDetailEntity == null) {
                                        return;
                                    }
                                    if (talkInitEntity == null) {
                                        return;
                                    }
                                    if (mAgraTokenEntity == null) {
                                        return;
                                    }
                                    LLog.w("++++++++++++++++++++++++++++++++");
                                    try {
                                        // The local camera is set up before joining, so the user
                                        // enters the channel already as a broadcaster with a local
                                        // surface attached.
                                        open_Camera_agora();
                                        // The media uid comes from talkInitEntity's user info, so
                                        // it matches the uid other clients see in the socket
                                        // frames.
                                        worker().joinChannel(mCourseDetailEntity.getData().getCourseWareId() + "", talkInitEntity.getUserinfo().getUid(), mAgraTokenEntity != null ? mAgraTokenEntity.getData().getToken() : "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            ToastUtils.makeText(LittleTalkNewActivity.this, "部分权限被拒绝,请手动允许", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void requestOpenCamera() {
        liveHelper.rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {

                    }
                });
    }

    /**
     * Returns at once when the worker does not exist. Otherwise it opens the camera, configures
     * the broadcaster role with the dimensions from ConstantApp, binds a new SurfaceView as the
     * local canvas, enables audio with volume reports and enables video.
     */
    private void open_Camera_agora() {

        if (worker() == null) {
            return;
        }
        worker().openCamera();

//创建本地视频
        VideoEncoderConfiguration.VideoDimensions dimensions = ConstantApp.VIDEO_DIMENSIONS[4];
        worker().configEngine(Constants.CLIENT_ROLE_BROADCASTER, dimensions);
        SurfaceView talkSurfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        rtcEngine().setupLocalVideo(new VideoCanvas(talkSurfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rtcEngine().enableAudioVolumeIndication(200, 3, true);
        rtcEngine().enableLocalAudio(true);
        worker().getRtcEngine().setVideoProfile(50, true);
        worker().getRtcEngine().setLocalVideoMirrorMode(Constants.VIDEO_MIRROR_MODE_AUTO);
        worker().getRtcEngine().enableVideo();
        // The local surface goes into the user's own tile if showDefaultSurface made one, and
        // otherwise into the small camera frame when the user is the course owner. It is stored
        // so the enlarge and shrink handlers can move it.
        FrameLayout talkContainerView = (FrameLayout) talk_RendererMap.get(AppConstant.USERID);
        // The local surface is stored under AppConstant.USERID before it is placed, so the enlarge
        // and shrink handlers can find it even when neither placement below applies.
        mTalkSurfaceView.put(AppConstant.USERID,talkSurfaceView);
        if (talkContainerView != null) {
            FrameLayout fl_remote_video_render = talkContainerView.findViewById(R.id.fl_remote_video_render);
            fl_remote_video_render.addView(talkSurfaceView);
            talk_RendererMap.put(AppConstant.USERID,talkContainerView);
        } else if (AppConstant.USERID == mCourseDetailEntity.getData().getUserId()) {

            mFlRemoteVideoRender.addView(talkSurfaceView);
            mFlTalkSmallCameraContaier.setVisibility(View.VISIBLE);
        }


        LLog.w("agraToken :  " + (mAgraTokenEntity != null ? "***" : ""));


    }

    /**
     * Receives engine callbacks; every callback that touches views posts its work with
     * runOnUiThread.
     */
    private class AgroaAGEventHandler implements AGEventHandler {


        @Override
        public void onFirstRemoteVideoDecoded(final int uid, final int width, final int height, final int elapsed) {
            Log.w("TAG", "onFirstRemoteVideoDecoded.    uid " + uid + "   width " + width + "   height " + height + "  elapsed " + elapsed);
        }


        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.w("TAG", "onJoinChannelSuccess.    channel " + channel + "   uid " + uid + "   elapsed " + elapsed);

        }


        /**
         * When a remote user goes offline their tile is removed on the UI thread, and the large
         * view closes too if it was showing them.
         */
        @Override
        public void onUserOffline(final int uid, int reason) {
            Log.w("TAG", "onUserOffline.   uid " + uid + "   reason " + reason);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRemoveRemoteUi(uid);
                }
            });
        }

        /**
         * Bar height is volume / 255 × 12 dp: volume 255 gives 12 dp, 200 gives 9.41 cut to 9 dp,
         * and 0 collapses the bar. With nothing enlarged, the course owner drives the small
         * frame's bar, other uids drive their tile's bar and uid 0 drives the current user's tile;
         * when something is enlarged, only that uid or uid 0 drives the large bar.
         */
        @Override
        public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            if (speakers == null || speakers.length == 0) {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (IRtcEngineEventHandler.AudioVolumeInfo s : speakers) {
                        LLog.w("onAudioVolumeIndication.   speakers[i].uid:  " + s.uid + "   speakers[i].volume: " + s.volume);
                        if (mOperateUid == -1) {
                            if (s.uid == mCourseDetailEntity.getData().getUserId()) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvVolumeMic.getLayoutParams();
                                layoutParams.width = -1;
                                layoutParams.height = PUtil.dip2px(getApplicationContext(), (int) ((s.volume / 255.0f) * 12));
                                mIvVolumeMic.setLayoutParams(layoutParams);
                            } else {
                                // The Integer key is unboxed when compared with s.uid, so tiles
                                // are matched by value.
                                for (Integer i : talk_RendererMap.keySet()) {
                                    View view = talk_RendererMap.get(i);
                                    if (view != null) {
                                        if (i == s.uid) {
                                            ImageView iv_volume_mic = view.findViewById(R.id.iv_volume_mic);
                                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_volume_mic.getLayoutParams();
                                            layoutParams.width = -1;
                                            layoutParams.height = PUtil.dip2px(getApplicationContext(), (int) ((s.volume / 255.0f) * 12));
                                            iv_volume_mic.setLayoutParams(layoutParams);
                                        }
                                    }
                                }
                            }
                            // If the current user has no tile, return ends the whole runnable, so
                            // the speakers after this one in the same report are not handled.
                            if (s.uid == 0) {
                                View view = talk_RendererMap.get(AppConstant.USERID);
                                if (view == null) {
                                    return;
                                }
                                ImageView iv_volume_mic = view.findViewById(R.id.iv_volume_mic);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_volume_mic.getLayoutParams();
                                layoutParams.width = -1;
                                layoutParams.height = PUtil.dip2px(getApplicationContext(), (int) ((s.volume / 255.0f) * 12));
                                iv_volume_mic.setLayoutParams(layoutParams);
                            }
                        } else {
                            // Uid 0 also drives the large bar, so while a view is enlarged the
                            // local level shows there whichever uid is enlarged.
                            if (s.uid == mOperateUid || s.uid == 0) {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvVolumeMicLarge.getLayoutParams();
                                layoutParams.width = -1;
                                layoutParams.height = PUtil.dip2px(getApplicationContext(), (int) ((s.volume / 255.0f) * 12));
                                mIvVolumeMicLarge.setLayoutParams(layoutParams);
                            }
                        }

                    }
                }
            });
        }

        /**
         * A user joining the media channel gets a tile, or the small owner frame, through
         * doRenderRemoteUi on the UI thread.
         */
        @Override
        public void onUserJoined(final int uid, int elapsed) {
            Log.w("TAG", "onUserJoined.   uid " + uid + "   elapsed " + elapsed);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    doRenderRemoteUi(uid);
                }
            });
        }

        @Override
        public void onLastmileQuality(int quality) {
            Log.w("TAG", "onLastmileQuality.   quality " + quality);
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

        }
    }

    /**
     * Set once in initView from the intent; its data's userId marks the course owner whose video
     * uses the small frame, and its course-ware id names both the socket room and the media
     * channel.
     */
    private CourseWareInfoEntity mCourseDetailEntity;
    boolean hasAudioPermission = false;
    boolean hasCameraPermission = false;

    private void doRemoveRemoteUi(int uid) {
        // If the removed uid is the one enlarged, a tile's surface goes back to its tile and the
        // large view closes before the tile is removed.
        if (mFlLarge.getVisibility() == View.VISIBLE && mOperateUid == uid) {
            mFlRemoteVideoRenderLarge.removeAllViews();
            if (mTalkSurfaceView.get(mOperateUid) != null && !isTeacherLarge) {
                FrameLayout frameLayout = (FrameLayout) talk_RendererMap.get(mOperateUid);
                if (frameLayout != null) {
                    FrameLayout fl_remote_video_render = frameLayout.findViewById(R.id.fl_remote_video_render);
                    fl_remote_video_render.addView(mTalkSurfaceView.get(mOperateUid));
                }
            }
            mOperateUid = -1;
            isTeacherLarge = false;
            mFlLarge.setVisibility(View.GONE);
            setViewVisibility(View.VISIBLE);
        }
        // The large-view cleanup above runs even before "init", but the tile work below needs
        // talkInitEntity.
        if (talkInitEntity == null) {
            return;
        }
        // For the course owner only the small frame is cleared; their map entries are left as they
        // are.
        if (uid == mCourseDetailEntity.getData().getUserId()) {
            mFlRemoteVideoRender.removeAllViews();
            mFlTalkSmallCameraContaier.setVisibility(View.GONE);
        } else {
            // A tile is hidden, emptied and detached before its map entries are nulled, so the
            // enlarge handlers find no surface for a departed uid.
            View talkContainerView = talk_RendererMap.get(uid);
            if (talkContainerView != null) {
                talkContainerView.setVisibility(View.GONE);
                FrameLayout fl_remote_video_render = talkContainerView.findViewById(R.id.fl_remote_video_render);
                if (fl_remote_video_render != null) {
                    fl_remote_video_render.removeAllViews();
                }
                mLlTalkVideoContainer.removeView(talkContainerView);
                checkLienarLayout();
            }
            mTalkSurfaceView.put(uid, null);
            // The key is rewritten only if it already exists, so this never adds keys; that keeps
            // the map's structure unchanged while destroyResources iterates over it.
            if (talk_RendererMap.containsKey(uid)) {
                talk_RendererMap.put(uid, null);
            }
        }
    }

    /**
     * Binds a remote uid's video to a surface and places it in the small owner frame or in that
     * uid's tile, reusing a tile made by showDefaultSurface when there is one. An empty client
     * list does nothing.
     */
    @SuppressLint("InflateParams")
    private void doRenderRemoteUi(final int uid) {
        for (final TalkInitEntity.ClientListBean entity : talkInitEntity.getClient_list()) {
            Log.d("打印加入的用户", entity.toString());
            // Each pass creates a new surface and binds it to uid before checking for a match, so
            // the surface kept is from the pass that breaks. With clients [A, B] and uid B, pass 1
            // binds s1 and continues, and pass 2 binds s2 and builds the tile with s2.
            SurfaceView mAgloraSurfaceView = RtcEngine.CreateRendererView(getApplicationContext());
            rtcEngine().setupRemoteVideo(new VideoCanvas(mAgloraSurfaceView,
                    VideoCanvas.RENDER_MODE_HIDDEN, uid));
            mTalkSurfaceView.put(uid, mAgloraSurfaceView);
            // The course owner's video goes into the small frame only when that frame is empty;
            // the loop then ends without building a tile.
            if (mCourseDetailEntity.getData().getUserId() == uid) {
                if (mFlRemoteVideoRender.getChildCount() <= 0) {
                    mFlRemoteVideoRender.addView(mAgloraSurfaceView);
                    mFlTalkSmallCameraContaier.setVisibility(View.VISIBLE);
                }
                break;
            }
            if (entity.getUid() != uid) {
                continue;
            }
            // Reuses the tile created by showDefaultSurface for this uid if there is one;
            // otherwise it inflates a new tile and adds it to the container.
            FrameLayout talkContainerView = (FrameLayout) talk_RendererMap.get(uid);
            if (talkContainerView == null) {
                talkContainerView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.live_little_talk_container_new, null);
                mLlTalkVideoContainer.addView(talkContainerView);
            }
            final FrameLayout fl_remote_video_render = talkContainerView.findViewById(R.id.fl_remote_video_render);
            final TextView mTvName = talkContainerView.findViewById(R.id.tv_live_talk_name);
            final FrameLayout frameAudio = talkContainerView.findViewById(R.id.Fl_audio);
            final ImageView imgAudioClose = talkContainerView.findViewById(R.id.Img_closeMic);
            ImageView Img_Large = talkContainerView.findViewById(R.id.Img_Large);
            final FrameLayout finalTalkContainerView = talkContainerView;
            View.OnClickListener largeListener;
            // Same enlarge behaviour as the tile built in showDefaultSurface, but keyed by the
            // media uid passed in.
            Img_Large.setOnClickListener(largeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOperateUid = uid;
                    mTvLiveTalkName.setText(mTvName.getText().toString().trim());
                    fl_remote_video_render.removeAllViews();
                    if (mTalkSurfaceView.get(uid) != null) {
                        mFlRemoteVideoRenderLarge.addView(mTalkSurfaceView.get(uid));
                    }
                    mFlAudioLarge.setVisibility(frameAudio.getVisibility());
                    mImgClose.setVisibility(imgAudioClose.getVisibility());
                    mFlLarge.setVisibility(View.VISIBLE);
                    setViewVisibility(View.GONE);
                }
            });
            // As in showDefaultSurface, the mic buttons act only when this entry is the current
            // user.
            frameAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUid() == AppConstant.USERID) {
                        rtcEngine().enableLocalAudio(false);
                        imgAudioClose.setVisibility(View.VISIBLE);
                        frameAudio.setVisibility(View.GONE);
                        sendMicCam("mic", false);
                    }
                }
            });
            imgAudioClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (entity.getUid() == AppConstant.USERID) {
                        rtcEngine().enableAudioVolumeIndication(200, 3, true);
                        rtcEngine().enableLocalAudio(true);
                        imgAudioClose.setVisibility(View.GONE);
                        frameAudio.setVisibility(View.VISIBLE);
                        sendMicCam("mic", true);
                    }
                }
            });
            // The surface is added only to an empty render frame, so a tile that already shows a
            // surface keeps it.
            if (fl_remote_video_render.getChildCount() <= 0) {
                fl_remote_video_render.addView(mAgloraSurfaceView);
            }
            TextView mAgloraTeroTv = talkContainerView.findViewById(R.id.tv_live_talk_name);
            mAgloraTeroTv.setText(entity.getName());
            checkLienarLayout();
            // The tile is registered under the media uid, replacing any null left by an earlier
            // removal.
            talk_RendererMap.put(uid, finalTalkContainerView);
            break;
        }
    }

    public void checkLienarLayout() {
        if (mLlTalkVideoContainer.getChildCount() == 2) {
        } else {
            int childCount = mLlTalkVideoContainer.getChildCount();
        }
    }

    /**
     * One click handler for all the toolbar, enlarge, chat and title buttons, dispatched on view
     * id.
     */
    @OnClick({R.id.Img_beauty, R.id.Img_chat, R.id.Img_small, R.id.Img_switch, R.id.Img_teacherLarge, R.id.LL_content, R.id.lefttitle_back, R.id.lefttitle_function})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Img_beauty:
                if (worker() == null || worker().getRtcEngine() == null) {
                    return;
                }
                // Asks the engine to switch beauty to the opposite of mIsBeauty; only a return
                // code of 0 flips the flag, and the icon always follows the flag.
                int code = rtcEngine().setBeautyEffectOptions(!mIsBeauty, new BeautyOptions(BeautyOptions.LIGHTENING_CONTRAST_HIGH, 0.5f, 0.5f, 0.5f));
                Log.d("开启美颜", code + " ");
                if (code == 0) {
                    mIsBeauty = !mIsBeauty;
                }
                mImgBeauty.setImageResource(mIsBeauty ? R.drawable.icon_littletalk_beauty_true : R.drawable.icon_littletalk_beauty);
                break;
            case R.id.Img_chat:
                mLLContent.setVisibility(View.VISIBLE);
                mViewNewMsg.setVisibility(View.GONE);
                break;
            // Shrinking puts the enlarged surface back where it came from: the small owner frame
            // when isTeacherLarge is set, otherwise the uid's tile if it still exists. It then
            // resets mOperateUid and isTeacherLarge and makes the other surfaces visible again.
            case R.id.Img_small:
                mFlRemoteVideoRenderLarge.removeAllViews();
                if (mTalkSurfaceView.get(mOperateUid) != null) {
                    if (!isTeacherLarge) {
                        FrameLayout frameLayout = (FrameLayout) talk_RendererMap.get(mOperateUid);
                        if (frameLayout != null) {
                            FrameLayout fl_remote_video_render = frameLayout.findViewById(R.id.fl_remote_video_render);
                            fl_remote_video_render.addView(mTalkSurfaceView.get(mOperateUid));
                        }
                    } else {
                        mFlRemoteVideoRender.addView(mTalkSurfaceView.get(mOperateUid));
                        mFlTalkSmallCameraContaier.setVisibility(View.VISIBLE);
                    }
                }
                // Reset to -1 even when there was no surface to move back, so volume reports
                // return to the per-tile bars.
                mOperateUid = -1;
                mLlTalkVideoContainer.setVisibility(View.VISIBLE);
                mFlLarge.setVisibility(View.GONE);
                isTeacherLarge = false;
                setViewVisibility(View.VISIBLE);
                break;
            // Switches between the front and back camera; it does nothing until the engine exists.
            case R.id.Img_switch:
                if (worker() == null || worker().getRtcEngine() == null) {
                    return;
                }
                rtcEngine().switchCamera();
                break;
            // Works only while the small owner frame shows a surface: that surface moves into the
            // large view, isTeacherLarge is set so shrinking returns it to the small frame, and
            // the main mic icons' state is copied to the large ones.
            case R.id.Img_teacherLarge:
                Log.d("Img_teacherLarge", "onViewClicked: " + mFlRemoteVideoRender.getChildCount());
                if (mCourseDetailEntity == null || mFlRemoteVideoRender.getChildCount() <= 0) {
                    return;
                }
                // mOperateUid is set only when the teacher view is enlarged.
                mOperateUid = mCourseDetailEntity.getData().getUserId();
                mTvLiveTalkName.setText(mTvTeacherNeme.getText().toString().trim());
                if (mFlRemoteVideoRender.getChildCount() > 0) {
                    isTeacherLarge = true;
                    mFlRemoteVideoRender.removeAllViews();
                    mFlTalkSmallCameraContaier.setVisibility(View.GONE);
                    if (mTalkSurfaceView.get(mCourseDetailEntity.getData().getUserId()) != null) {
                        mFlRemoteVideoRenderLarge.addView(mTalkSurfaceView.get(mCourseDetailEntity.getData().getUserId()));
                    }
                    mFlAudioLarge.setVisibility(mFlAudio.getVisibility());
                    mImgClose.setVisibility(mImgCloseMic.getVisibility());
                    mFlLarge.setVisibility(View.VISIBLE);
                }

                setViewVisibility(View.GONE);
                break;
            // Tapping the chat panel area closes it and hides the keyboard.
            case R.id.LL_content:
                hideSoftInput(LittleTalkNewActivity.this);
                mLLContent.setVisibility(View.GONE);
                break;
            case R.id.lefttitle_back:
                onBackPressed();
                break;
            // The popup is created once and reused; choosing its action dismisses it before
            // calling showShare1.
            case R.id.lefttitle_function:
                if (mSharePopupWindow == null) {
                    mSharePopupWindow = new LittleTalkSharePopupWindow(this);
                    mSharePopupWindow.setOnClickListener(new LittleTalkSharePopupWindow.OnClickListener() {
                        @Override
                        public void OnClick() {
                            mSharePopupWindow.dismiss();
                            showShare1();
                        }
                    });
                }
                mSharePopupWindow.showAsDropDown(mLefttitleFunction);
                break;
        }
    }

    /**
     * Hides the soft keyboard through the focused view's window token; when nothing has focus it
     * falls back to a new, unattached View so the call still has a view to read a token from.
     */
    public static void hideSoftInput(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showShare1() {

    }
}
