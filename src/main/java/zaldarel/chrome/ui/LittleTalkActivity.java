/*
 * Runs the small-class screen as a chain of steps, each started by the previous one's success:
 * onCreate checks the end time, getLoginUser stores the user id, connectRoom opens the room socket
 * and logs in, and the room's first "init" frame starts the heartbeat and getAgoraToken, whose
 * success calls joinChannel. From then on onRoomMessage dispatches each room frame by its type,
 * while TalkAGEventHandler adds and removes video tiles as users join or leave the media channel.
 * The socket, talkInitEntity, the token and the worker thread are shared state that most methods
 * test for null before use. onDestroy stops the heartbeat, leaves the channel and ends the worker.
 */
package zaldarel.chrome.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.dhh.rxlifecycle.RxLifecycle;
import com.dhh.websocket.RxWebSocketUtil;
import com.dhh.websocket.WebSocketSubscriber;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.WebSocket;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zaldarel.chrome.adapter.LittleTalkMenberAdapter;
import zaldarel.chrome.adapter.TalkCourseAdapter;
import zaldarel.chrome.agora.AGEventHandler;
import zaldarel.chrome.agora.ConstantApp;
import zaldarel.chrome.agora.WorkerThread;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AgraTokenEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.LoginUserEntity;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.FileUtils;
import zaldarel.chrome.utils.GlideEngine;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.SharePreUtil;
import zaldarel.chrome.utils.ToastUtils;
import zaldarel.chrome.websocket.TalkExamsEntity;
import zaldarel.chrome.websocket.entity.AnswerSheetInfoEntity;
import zaldarel.chrome.websocket.entity.AnswersheetEntity;
import zaldarel.chrome.websocket.entity.StateEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkLeaveEntity;
import zaldarel.chrome.websocket.entity.TalkLoginEntity;
import zaldarel.chrome.websocket.entity.TalkLoginsEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.websocket.entity.TalkRaiseEntity;
import zaldarel.chrome.websocket.entity.TalkSendMsgEntity;

/**
 * 小班课 (course ware type 2), the older screen beside LittleTalkNewActivity, with the same server
 * calls and room socket: getLoginUser, then the small-class room (login, init, chat, members,
 * hand raising, stage on/off, answer sheets, exams, leave), then getAgoraToken and the media
 * channel named after the course ware id. The teacher's video fills the big frame, other users'
 * videos line up below it, and this user's own camera shows in the small frame while on stage.
 * Extra: "courseDetailEntity".
 */
public class LittleTalkActivity extends AppCompatActivity {
    /**
     * The what code of the heartbeat message on mHandler; any other code is ignored there.
     */
    public static final int MSG_PING_HEART_PACKET = 514;
    /**
     * Request code of the photo album, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_ALBUM = 23;

    ListView list_talk_layout;
    TextView little_class_name;
    ImageView btn_sendtext;
    FrameLayout fl_talk_big_camera_contaier;
    FrameLayout fl_talk_small_camera_contaier;
    EditText et_talk_msg_content;
    LinearLayout layout_float_container;
    LinearLayout ll_talk_video_container;
    ImageView iv_teacher_show;
    LinearLayout mLLEmpty;
    LinearLayout ll_live_HorizontalTalksContainer;
    LinearLayout ll_talk_switch_exchange_menber;
    LinearLayout ll_talk_switch_container;
    TextView btn_talk_exchange_switch;
    TextView btn_talk_menbers_switch;
    LinearLayout ll_talk_setting;
    Button tv_myrecord;
    ImageView iv_talk_msg_voice;
    ImageView im_talk_handup;
    ImageView btn_putdown;
    RelativeLayout voice_upline;
    LinearLayout voice_downline;
    TextView btn_talk_answer_control;
    TextView meg_point_red;
    LinearLayout ll_talk_thuhy_container;
    TextView tv_live_talk_throuy;
    LinearLayout ll_talk_roster;
    ListView list_talk_roster;
    TextView txt_talk_speaker;
    TextView txt_talk_assistant;
    LinearLayout ll_talk_talk_sendcontainer;
    ImageView btn_talk_right_display;
    ImageView btn_talk_right_hidden;
    LinearLayout ll_talk_right_container;
    Switch switch_talk_direction;
    Switch switch_talk_camera;
    Switch switch_talk_audio;
    Switch switch_talk_speaker;
    WebView web_modular_webview;
    ImageView iv_loading;
    ImageView btn_talk_camera_shrink;
    FrameLayout video_VerticalContainer;
    LinearLayout ll_little_talk_contaier;
    FrameLayout fl_lodding;
    // The drawing board tools below are part of the layout the binding reads; this screen only
    // shows the teacher's board through the video.
    LinearLayout ll_drawcanvas;
    ImageView iv_title_function;
    LinearLayout ll_draw_function;
    ImageView iv_show_function;
    ImageView btn_drawcanvas_move;
    ImageView btn_drawcanvas_draw;
    ImageView btn_deletecanvas;
    ImageView btn_deleteallcanvas;
    LinearLayout ll_drowcolor;
    ImageView iv_drowfreeline;
    ImageView iv_drowline;
    ImageView iv_drowcircle;
    ImageView iv_drowrectangle;
    ImageView iv_drow_arrow;
    ImageView iv_drowhight1;
    ImageView iv_drowhight2;
    ImageView iv_drowhight3;
    ImageView iv_drowhight4;
    ImageView iv_drowhight5;
    ImageView iv_drowcolor1;
    ImageView iv_drowcolor2;
    ImageView iv_drowcolor3;
    ImageView iv_drowcolor4;
    ImageView iv_drowcolor5;
    ImageView iv_drowcolor6;
    ImageView iv_drowcolor7;
    ImageView iv_drowcolor8;
    ImageView iv_drowcolor9;
    ImageView iv_drowcolor10;
    ImageView iv_drowcolor11;
    ImageView iv_drowcolor12;
    ImageView iv_drowcolor13;
    ImageView iv_drowcolor14;
    ImageView iv_drowcolor15;
    // The in-page answer sheet of the layout; answer sheets open in LiveDialogAnswerSheetActivity.
    LinearLayout layout_answer_sheet;
    LinearLayout flChildContainer;
    LinearLayout lly_test;
    TextView title;
    ImageView iv_attachment_hide;
    ImageView ivAttachmentRecBack;
    Button btnCommint;
    LinearLayout ll_answer_single;
    LinearLayout pie_chart_container;
    LinearLayout ll_ver_mulans_null_right;
    LinearLayout ll_ver_mulans_null;
    LinearLayout ll_vertical_mulans_containers;
    LinearLayout ll_hor_mulans_containers;
    LinearLayout ll_hor_mulans_container;
    LinearLayout ll_hor_mulans_null;
    FrameLayout fl_remote_video_render;

    /**
     * Non-null after onCreate's check; every server call, the room URL and the channel name read
     * its course ware id.
     */
    private CourseWareInfoEntity mCourseDetailEntity;
    /**
     * Null until the first "init" frame, so until then "login" and "leave" frames are dropped and
     * joinChannel returns early; each later "init" replaces it.
     */
    private TalkInitEntity talkInitEntity;
    /**
     * Set in onOpen; while it is null the senders either return silently or show a toast.
     */
    private WebSocket mWebSocket;
    /**
     * Supplies the photo directory used for compressed album pictures and snapshots.
     */
    private LiveHelper liveHelper;
    private WorkerThread mWorkerThread;
    /**
     * Once set, later "init" frames do not ask for another token.
     */
    private AgraTokenEntity mAgraTokenEntity;
    /**
     * The one handler registered with the worker; each join replaces it and leaveChannel removes
     * it.
     */
    private TalkAGEventHandler agEventHandler;
    /**
     * Chat history of this session, appended on each "groupMsg"; the adapter is rebuilt around the
     * same list on "init", so earlier messages stay.
     */
    private final ArrayList<TalkMsgEntity> msgEntities = new ArrayList<>();
    private TalkCourseAdapter talkAdapter;
    private LittleTalkMenberAdapter menberAdapter;
    /**
     * Video tiles of users other than the teacher, by uid.
     */
    private final Map<Integer, View> remoteViews = new HashMap<>();
    /**
     * Latest answer-sheet frame; openAnswerSheet passes it on and does nothing while it is null.
     */
    private AnswerSheetInfoEntity answerSheetInfoEntity;
    /**
     * This user's raised hand as the room reports it; it changes only on "init" and this user's
     * "raise" frames, never locally.
     */
    private boolean isRaised;
    /**
     * This user's preview surface, removed before a new one is added so the small frame holds at
     * most one.
     */
    private SurfaceView ownSurface;

    /**
     * Main-looper handler, so the pings run on the main thread; each message reposts itself, so
     * one chain keeps pinging until its messages are removed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PING_HEART_PACKET) {
                // 每30秒发送一次心跳包
                sendJson("type", "ping");
                // Reposting from inside keeps one pending ping per chain; "init" clears pending
                // ones before starting a chain.
                sendEmptyMessageDelayed(MSG_PING_HEART_PACKET, 30000);
            }
        }
    };

    /**
     * The speed-button listener type RecordingController and RecordingController2 accept from this
     * screen.
     */
    public interface OnClickListener extends View.OnClickListener {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_little_talk);
        ButterKnife.bind(this);
        liveHelper = new LiveHelper(this);
        mCourseDetailEntity = (CourseWareInfoEntity) getIntent().getSerializableExtra("courseDetailEntity");
        // Without the extra there is nothing to join, so the screen closes before any view is
        // filled.
        if (mCourseDetailEntity == null) {
            finish();
            return;
        }
        little_class_name.setText(mCourseDetailEntity.getData().getCourseWareName());
        // Placeholder adapter without room info, replaced once "init" arrives.
        talkAdapter = new TalkCourseAdapter(this, msgEntities, null);
        list_talk_layout.setAdapter(talkAdapter);
        menberAdapter = new LittleTalkMenberAdapter(this, null);
        list_talk_roster.setAdapter(menberAdapter);
        initSwitches();
        // The end timestamp is in milliseconds. After it the class is over and nothing connects.
        if (System.currentTimeMillis() > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
            mLLEmpty.setVisibility(View.VISIBLE);
            // The spinner goes so only the empty view shows.
            fl_lodding.setVisibility(View.GONE);
        } else {
            mLLEmpty.setVisibility(View.GONE);
            // Every connection step starts here, and only while the class has not ended.
            getLoginUser();
        }
    }

    private void initSwitches() {
        switch_talk_direction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means landscape, unchecked portrait.
                setRequestedOrientation(isChecked ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        switch_talk_camera.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Before the worker exists the engine call is skipped, but the room is still told
                // the new camera state.
                if (rtcEngine() != null) rtcEngine().enableLocalVideo(isChecked);
                sendMicCam("cam", isChecked);
            }
        });
        switch_talk_audio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same as the camera switch, for the microphone and the "mic" key.
                if (rtcEngine() != null) rtcEngine().enableLocalAudio(isChecked);
                sendMicCam("mic", isChecked);
            }
        });
        switch_talk_speaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Speakerphone is set on the system audio manager, not through the media engine.
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) audioManager.setSpeakerphoneOn(isChecked);
            }
        });
    }

    private void getLoginUser() {
        EasyHttp.get("/api/jwt/getLoginUser")
                .params("projectid", "45")
                .execute(new SimpleCallBack<LoginUserEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getMessage());
                        // On failure the spinner goes and a toast reports that the chat room
                        // failed; nothing retries.
                        fl_lodding.setVisibility(View.GONE);
                        ToastUtils.makeText(LittleTalkActivity.this, "聊天室初始化失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(LoginUserEntity loginUserEntity) {
                        // Stored before connecting, because "raise" and "singlefunction" frames
                        // are matched against this shared id.
                        AppConstant.USERID = loginUserEntity.getData().getUserId();
                        connectRoom();
                    }
                });
    }

    private void connectRoom() {
        // The room URL is the configured host with the course ware id appended.
        String url = AppConstant.smallwebsocketHost + mCourseDetailEntity.getData().getCourseWareId();
        LLog.w("smallwebsocketHost: " + url);
        // bindOnDestroy ends the subscription when the activity is destroyed.
        RxWebSocketUtil.getInstance()
                .getWebSocketInfo(url, getApplicationContext())
                .compose(RxLifecycle.with(this).bindOnDestroy())
                .subscribe(new WebSocketSubscriber() {
                    @Override
                    public void onOpen(@io.reactivex.annotations.NonNull WebSocket webSocket) {
                        mWebSocket = webSocket;
                        // The login frame carries the saved token, or an empty string when none is
                        // saved.
                        String token = (String) SharePreUtil.getData(LittleTalkActivity.this, AppConstant.TOKEN, "");
                        mWebSocket.send(new TalkLoginEntity(token, "login", "Android 无极浏览器").toJSONObj().toString());
                    }

                    @Override
                    public void onMessage(@io.reactivex.annotations.NonNull String text) {
                        onRoomMessage(text);
                    }

                    // Byte frames carry nothing this screen reads and are ignored.
                    @Override
                    public void onMessage(@io.reactivex.annotations.NonNull ByteString bytes) {

                    }
                });
    }

    private void onRoomMessage(String text) {
        LLog.d("onMessage = " + text);
        JSONObject root;
        try {
            // A frame that is not JSON is dropped silently.
            root = new JSONObject(text);
        } catch (JSONException e) {
            return;
        }
        // A frame without a type gives an empty string, which falls to default.
        String type = root.optString("type");
        Gson gson = new Gson();
        switch (type) {
            case "init": {
                talkInitEntity = gson.fromJson(text, TalkInitEntity.class);
                fl_lodding.setVisibility(View.GONE);
                // Rebuilt with the room info around the same msgEntities list, so earlier chat
                // stays.
                talkAdapter = new TalkCourseAdapter(this, msgEntities, talkInitEntity);
                list_talk_layout.setAdapter(talkAdapter);
                // The hand state comes from the server on entry, so a hand raised before a
                // reconnect still shows.
                isRaised = talkInitEntity.getUserinfo().isRaise();
                showRaise();
                refreshMembers();
                // Remove then send keeps a single heartbeat chain even when "init" arrives again.
                mHandler.removeMessages(MSG_PING_HEART_PACKET);
                mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
                // Only the first "init", or one after a failed token request, fetches a token; the
                // others keep the current channel.
                if (mAgraTokenEntity == null) {
                    getAgoraToken();
                }
                break;
            }
            case "groupMsg": {
                // The whole frame is parsed into a message, and the list then scrolls to the
                // newest item.
                msgEntities.add(gson.fromJson(text, TalkMsgEntity.class));
                talkAdapter.setDataRefresh(msgEntities);
                list_talk_layout.setSelection(talkAdapter.getCount() - 1);
                // A dot on the chat tab while the member list is shown.
                if (ll_live_HorizontalTalksContainer.getVisibility() != View.VISIBLE) {
                    meg_point_red.setVisibility(View.VISIBLE);
                }
                break;
            }
            case "login": {
                // Before "init" there is no member list to add to, so the frame is dropped.
                if (talkInitEntity == null) return;
                // The login frame is converted to the client list's type so it can join the list.
                TalkInitEntity.ClientListBean client = gson.fromJson(text, TalkLoginsEntity.class).toClientEntity();
                for (TalkInitEntity.ClientListBean bean : talkInitEntity.getClient_list()) {
                    // A uid already listed returns without refreshing, so a repeated login adds no
                    // duplicate.
                    if (bean.getUid() == client.getUid()) return;
                }
                talkInitEntity.getClient_list().add(client);
                refreshMembers();
                break;
            }
            case "leave": {
                if (talkInitEntity == null) return;
                // Only the first entry with this uid is removed; the list and the tiles are
                // refreshed even when none matched.
                int uid = gson.fromJson(text, TalkLeaveEntity.class).getUid();
                List<TalkInitEntity.ClientListBean> clients = talkInitEntity.getClient_list();
                for (int i = 0; i < clients.size(); i++) {
                    if (clients.get(i).getUid() == uid) {
                        clients.remove(i);
                        break;
                    }
                }
                refreshMembers();
                removeRemoteVideo(uid);
                break;
            }
            case "raise": {
                TalkRaiseEntity raiseEntity = gson.fromJson(text, TalkRaiseEntity.class);
                // Only frames about this user change the hand; other users' raises are ignored
                // here.
                if (raiseEntity.getUserinfo() != null && raiseEntity.getUserinfo().getUid() == AppConstant.USERID) {
                    isRaised = raiseEntity.getUserinfo().isRaise();
                    showRaise();
                }
                break;
            }
            case "singlefunction": {
                // The teacher puts a user on stage (camera on) or takes them off.
                StateEntity stateEntity = gson.fromJson(text, StateEntity.class);
                // The uid arrives as a string and is compared as one; frames without a "stage" key
                // are ignored, so other single functions do not touch the camera.
                if (String.valueOf(AppConstant.USERID).equals(stateEntity.getUid()) && root.has("stage")) {
                    if (stateEntity.isStage()) {
                        ToastUtils.makeText(this, "老师开启了你的摄像头", Toast.LENGTH_SHORT).show();
                        openOwnCamera();
                    } else {
                        closeOwnCamera();
                    }
                }
                break;
            }
            case "answersheetinfo": {
                answerSheetInfoEntity = gson.fromJson(text, AnswerSheetInfoEntity.class);
                // Step 0 hides the answer button; any other step shows it.
                btn_talk_answer_control.setVisibility(answerSheetInfoEntity.getStep() == 0 ? View.GONE : View.VISIBLE);
                // If the answer-sheet screen is already on top, the update goes to it over
                // EventBus instead of opening a second one; otherwise any step but 0 opens it.
                if (AppTools.isActivityTop(LiveDialogAnswerSheetActivity.class, this)) {
                    EventBus.getDefault().post(answerSheetInfoEntity);
                } else if (answerSheetInfoEntity.getStep() != 0) {
                    openAnswerSheet();
                }
                break;
            }
            case "exam": {
                TalkExamsEntity talkExamsEntity = gson.fromJson(text, TalkExamsEntity.class);
                // An "unpush" command withdraws an exam, so nothing opens.
                if ("unpush".equals(talkExamsEntity.getCmd())) return;
                Bundle bundle = new Bundle();
                // The exam screen gets the current orientation, while openAnswerSheet always
                // passes portrait.
                bundle.putInt("intOrientation", getResources().getConfiguration().orientation);
                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                AppTools.startForwardActivity(this, LiveDialogExamsActivity.class, bundle, false);
                break;
            }
            case "classover":
                ToastUtils.makeText(this, "课程已结束", Toast.LENGTH_SHORT).show();
                mLLEmpty.setVisibility(View.VISIBLE);
                // Ends the media channel but keeps the room socket and the screen, with the empty
                // view over it.
                leaveChannel();
                break;
            default:
                break;
        }
    }

    private void refreshMembers() {
        // Called only after talkInitEntity is set (on init, login and leave), since it reads the
        // client list.
        List<TalkInitEntity.ClientListBean> clients = talkInitEntity.getClient_list();
        StringBuilder speakers = new StringBuilder();
        StringBuilder assistants = new StringBuilder();
        for (TalkInitEntity.ClientListBean bean : clients) {
            // Group "5" is the teacher, "6" a student, any other an assistant.
            if ("5".equals(bean.getGroupid())) {
                // Names are joined with 、; e.g. teachers A and B give 主讲：A、B.
                speakers.append(speakers.length() > 0 ? "、" : "").append(bean.getName());
            } else if (!"6".equals(bean.getGroupid())) {
                // Students (group "6") appear on neither line but are still counted below.
                assistants.append(assistants.length() > 0 ? "、" : "").append(bean.getName());
            }
        }
        txt_talk_speaker.setText("主讲：" + speakers);
        txt_talk_assistant.setText("助教：" + assistants);
        // The count covers the whole list; e.g. one teacher, one assistant and three students show
        // 成员(5).
        tv_live_talk_throuy.setText("成员(" + clients.size() + ")");
        menberAdapter.setData(clients);
    }

    private void showRaise() {
        // The raised-hand mark and the put-down button both follow isRaised.
        im_talk_handup.setVisibility(isRaised ? View.VISIBLE : View.GONE);
        btn_putdown.setVisibility(isRaised ? View.VISIBLE : View.GONE);
    }

    private void openAnswerSheet() {
        if (answerSheetInfoEntity == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt("intOrientation", Configuration.ORIENTATION_PORTRAIT);
        bundle.putSerializable("answersheetinfoEntity", answerSheetInfoEntity);
        // The result returns to onActivityResult under REQUEST_CODE_ANSWER_SHEET with the chosen
        // answer.
        AppTools.startForResultActivity(this, LiveDialogAnswerSheetActivity.class, BaseCourse2Activity.REQUEST_CODE_ANSWER_SHEET, bundle, false);
    }

    private void sendJson(String key, Object value) {
        // Dropped silently while the socket is not open.
        if (mWebSocket == null) return;
        try {
            JSONObject json = new JSONObject();
            json.put(key, value);
            // e.g. sendJson("type", "ping") sends {"type":"ping"}.
            mWebSocket.send(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void sendMsg(String msg) {
        // Unlike sendJson, the user is told when the socket is missing.
        if (mWebSocket == null) {
            ToastUtils.makeText(this, "聊天室初始化失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mWebSocket.send(new TalkSendMsgEntity(msg).toJSONObj().toString());
    }

    /**
     * e.g. sendMicCam("mic", false) sends {"type":"userEquip","mic":false}.
     */
    public void sendMicCam(String type, boolean state) {
        // Dropped silently while the socket is closed, so the switches still work locally before
        // the room opens.
        if (mWebSocket == null) return;
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "userEquip");
        map.put(type, state);
        // Gson serialises the map, so the key order in the JSON is not fixed.
        mWebSocket.send(new Gson().toJson(map));
    }

    // ================================ media channel ================================

    private RtcEngine rtcEngine() {
        // Null until joinChannel has started the worker; callers check before use.
        return mWorkerThread == null ? null : mWorkerThread.getRtcEngine();
    }

    private void getAgoraToken() {
        // The course ware id goes in the JSON body and projectid as a query parameter.
        EasyHttp.post("/api/webchat/getAgoraToken")
                .json("cwId", mCourseDetailEntity.getData().getCourseWareId() + "")
                .params("projectid", "12")
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // On failure mAgraTokenEntity stays null, so the screen stays in the room
                        // without media until a later "init" asks again.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity agraTokenEntity) {
                        mAgraTokenEntity = agraTokenEntity;
                        joinChannel();
                    }
                });
    }

    private void joinChannel() {
        // Needs both the room info, for this user's uid, and the token; if either is missing
        // nothing joins.
        if (isFinishing() || talkInitEntity == null || mAgraTokenEntity == null) return;
        if (mWorkerThread == null) {
            mWorkerThread = new WorkerThread(getApplicationContext());
            mWorkerThread.start();
            // Waited for so that rtcEngine() below returns the worker's engine.
            mWorkerThread.waitForReady();
        }
        // A handler left from an earlier join is removed so events are not handled twice.
        if (agEventHandler != null) {
            mWorkerThread.eventHandler().removeEventHandler(agEventHandler);
        }
        agEventHandler = new TalkAGEventHandler();
        mWorkerThread.eventHandler().addEventHandler(agEventHandler);
        // Lets this client exchange video with web clients in the same channel.
        rtcEngine().enableWebSdkInteroperability(true);
        // Watching only until the teacher puts this user on stage.
        mWorkerThread.configEngine(Constants.CLIENT_ROLE_AUDIENCE, ConstantApp.VIDEO_DIMENSIONS[4]);
        rtcEngine().enableVideo();
        // Joins with this user's room uid, under the course ware id as channel name.
        mWorkerThread.joinChannel(channelName(), talkInitEntity.getUserinfo().getUid(), mAgraTokenEntity.getData().getToken());
    }

    private String channelName() {
        return mCourseDetailEntity.getData().getCourseWareId() + "";
    }

    private void openOwnCamera() {
        // Before the worker exists there is no engine, so a stage frame then is ignored.
        if (mWorkerThread == null) return;
        // Switches to broadcaster before the local view and preview start.
        mWorkerThread.configEngine(Constants.CLIENT_ROLE_BROADCASTER, ConstantApp.VIDEO_DIMENSIONS[4]);
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        // A fresh surface each time; uid 0 in the canvas stands for the local user.
        rtcEngine().setupLocalVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        rtcEngine().enableLocalVideo(true);
        rtcEngine().enableLocalAudio(true);
        mWorkerThread.preview(true, surfaceView, 0);
        if (ownSurface != null) {
            fl_talk_small_camera_contaier.removeView(ownSurface);
        }
        ownSurface = surfaceView;
        // Below the shrink button.
        fl_talk_small_camera_contaier.addView(surfaceView, 0);
        fl_talk_small_camera_contaier.setVisibility(View.VISIBLE);
        // Checking a switch that was off fires its listener, which enables the device again and
        // tells the room cam or mic is on.
        switch_talk_camera.setChecked(true);
        switch_talk_audio.setChecked(true);
    }

    private void closeOwnCamera() {
        if (mWorkerThread == null) return;
        // Stops the local preview before going back to audience; the switches keep their state.
        mWorkerThread.preview(false, null, 0);
        rtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        if (ownSurface != null) {
            fl_talk_small_camera_contaier.removeView(ownSurface);
            ownSurface = null;
        }
        fl_talk_small_camera_contaier.setVisibility(View.GONE);
        // The enlarge button hides too, so there is no way back to a small frame without a
        // surface.
        findViewById(R.id.btn_talk_camera_enlarge).setVisibility(View.GONE);
    }

    private void showRemoteVideo(int uid) {
        SurfaceView surfaceView = RtcEngine.CreateRendererView(getApplicationContext());
        // The course's owner id marks the teacher, whose video fills the big frame.
        rtcEngine().setupRemoteVideo(new VideoCanvas(surfaceView, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        if (uid == mCourseDetailEntity.getData().getUserId()) {
            // Replacing keeps one teacher surface, and the placeholder picture hides while video
            // shows.
            fl_remote_video_render.removeAllViews();
            fl_remote_video_render.addView(surfaceView);
            iv_teacher_show.setVisibility(View.GONE);
        } else {
            // An old tile for the same uid goes first, so a rejoin never leaves two.
            removeRemoteVideo(uid);
            // Every other user gets a 120×90 dp tile in the row.
            ll_talk_video_container.addView(surfaceView, new LinearLayout.LayoutParams(PUtil.dip2px(this, 120), PUtil.dip2px(this, 90)));
            remoteViews.put(uid, surfaceView);
        }
    }

    private void removeRemoteVideo(int uid) {
        // The teacher has no map entry: the big frame is cleared and the placeholder comes back.
        if (mCourseDetailEntity != null && uid == mCourseDetailEntity.getData().getUserId()) {
            fl_remote_video_render.removeAllViews();
            iv_teacher_show.setVisibility(View.VISIBLE);
            return;
        }
        // remove returns null for an unknown uid, so a second leave for the same uid does nothing.
        View view = remoteViews.remove(uid);
        if (view != null) {
            ll_talk_video_container.removeView(view);
        }
    }

    private void leaveChannel() {
        // Nothing to leave if the worker never started.
        if (mWorkerThread == null) return;
        if (agEventHandler != null) {
            mWorkerThread.eventHandler().removeEventHandler(agEventHandler);
            // Cleared so a later joinChannel does not remove it again.
            agEventHandler = null;
        }
        mWorkerThread.preview(false, null, 0);
        // The worker itself is not ended here; onDestroy does that, so after "classover" the
        // thread runs until the screen closes.
        mWorkerThread.leaveChannel(channelName());
    }

    /**
     * Agora reports on its own thread; views change on the main thread.
     */
    private class TalkAGEventHandler implements AGEventHandler {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LLog.w("onJoinChannelSuccess " + channel + " uid " + uid);
        }

        @Override
        public void onUserOffline(final int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the main thread before a tile is made.
                    if (rtcEngine() != null) showRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        }

        @Override
        public void onLastmileQuality(int quality) {
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
        }
    }

    // ================================ pictures ================================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == BaseCourse2Activity.REQUEST_CODE_ANSWER_SHEET) {
            String choice = data.getStringExtra("choice");
            if (mWebSocket != null) {
                // An empty or missing choice is sent as "".
                mWebSocket.send(new AnswersheetEntity("answersheet", TextUtils.isEmpty(choice) ? "" : choice).toJSONObj().toString());
            }
            // The answer button hides even when the socket was closed and nothing was sent.
            btn_talk_answer_control.setVisibility(View.GONE);
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            ArrayList<String> paths = data.getStringArrayListExtra(EasyPhotos.RESULT_PATHS);
            if (paths != null && paths.size() > 0) {
                // Each picked picture is compressed into the photo directory, files under 50 KB
                // are left as they are, and each output file is uploaded on its own.
                Luban.with(this).load(paths).ignoreBy(50).setTargetDir(liveHelper.getPhotoPath())
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(File file) {
                                postImageFile(file);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression failure only shows a toast.
                                ToastUtils.makeText(LittleTalkActivity.this, "图片发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }).launch();
            }
        }
    }

    /**
     * Uploads a picture and sends it to the chat as img[sourcePath]. The local file is deleted
     * either way.
     */
    private void postImageFile(final File file) {
        // busType chat_image and a timestamp parameter go with the multipart file.
        EasyHttp.post("/api/common/upload")
                .params("busType", "chat_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.w("upload onError: " + e.getMessage());
                        // The local copy is deleted on failure too, so the photo directory does
                        // not keep it.
                        FileUtils.deleteDirWihtFile(file);
                    }

                    @Override
                    public void onSuccess(String response) {
                        FileUtils.deleteDirWihtFile(file);
                        try {
                            // The returned sourcePath is wrapped in img[...], e.g. a/b.jpg becomes
                            // img[a/b.jpg]; a response without sourcePath sends nothing.
                            sendMsg("img[" + new JSONObject(response).getString("sourcePath") + "]");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 截图: the video area as a picture into the chat.
     */
    private void sendVideoSnapshot() {
        View view = video_VerticalContainer;
        // A view with zero width or height cannot make a bitmap, so nothing is sent before layout.
        if (view.getWidth() == 0 || view.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Named by the current time in milliseconds so names do not clash.
        File file = new File(liveHelper.getPhotoPath(), System.currentTimeMillis() + ".jpg");
        try {
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 80; postImageFile uploads the file and then deletes it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            postImageFile(file);
        } catch (Exception e) {
            // Any write failure is only printed; nothing is sent.
            e.printStackTrace();
        }
    }

    // ================================ clicks ================================

    @OnClick({R.id.btn_sendtext, R.id.btn_talk_exchange_switch, R.id.btn_talk_menbers_switch, R.id.iv_talk_msg_voice,
            R.id.btn_putdown, R.id.btn_talk_answer_control, R.id.btn_talk_right_display, R.id.btn_talk_right_hidden,
            R.id.btn_talk_camera_shrink, R.id.iv_attachment_hide, R.id.iv_attachment_rec_back, R.id.btn_commint,
            R.id.btn_talk_talk_control, R.id.btn_talk_talk_setting, R.id.btn_talk_talk_roster, R.id.btn_talk_camera_enlarge,
            R.id.btn_talk_exit, R.id.iv_talk_msg_picture, R.id.btn_talk_handup_control, R.id.btn_talk_cutpic_control})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sendtext: {
                // Trimmed text; blank input shows a toast instead of sending.
                String text = et_talk_msg_content.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendMsg(text);
                // The field is cleared after sendMsg returns, even if the socket was missing.
                et_talk_msg_content.setText("");
                break;
            }
            case R.id.btn_talk_exchange_switch:
            case R.id.btn_talk_talk_control:
                showPanel(ll_live_HorizontalTalksContainer);
                // Opening the chat clears the unread dot.
                meg_point_red.setVisibility(View.GONE);
                break;
            case R.id.btn_talk_menbers_switch:
            case R.id.btn_talk_talk_roster:
                showPanel(ll_talk_roster);
                break;
            case R.id.btn_talk_talk_setting:
                showPanel(ll_talk_setting);
                break;
            case R.id.iv_talk_msg_voice:
                // Switches the input bar between typing and the voice panel.
                boolean voice = voice_upline.getVisibility() != View.VISIBLE;
                voice_upline.setVisibility(voice ? View.VISIBLE : View.GONE);
                voice_downline.setVisibility(voice ? View.VISIBLE : View.GONE);
                et_talk_msg_content.setVisibility(voice ? View.GONE : View.VISIBLE);
                break;
            case R.id.btn_talk_handup_control:
            case R.id.btn_putdown:
                // The room toggles the raised hand and answers with a "raise" frame.
                if (talkInitEntity != null && !isRaised && !talkInitEntity.getRoom_config().isAllow_raise()) {
                    ToastUtils.makeText(this, "举手功能已关闭", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendJson("type", "raise");
                break;
            case R.id.btn_talk_answer_control:
                openAnswerSheet();
                break;
            case R.id.btn_talk_right_display:
                ll_talk_right_container.setVisibility(View.VISIBLE);
                btn_talk_right_display.setVisibility(View.GONE);
                break;
            case R.id.btn_talk_right_hidden:
                ll_talk_right_container.setVisibility(View.GONE);
                btn_talk_right_display.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_talk_camera_shrink:
                // Hides the small camera frame and shows the enlarge button; the camera keeps
                // running.
                fl_talk_small_camera_contaier.setVisibility(View.GONE);
                findViewById(R.id.btn_talk_camera_enlarge).setVisibility(View.VISIBLE);
                break;
            case R.id.btn_talk_camera_enlarge:
                fl_talk_small_camera_contaier.setVisibility(View.VISIBLE);
                findViewById(R.id.btn_talk_camera_enlarge).setVisibility(View.GONE);
                break;
            case R.id.iv_attachment_hide:
            case R.id.iv_attachment_rec_back:
            case R.id.btn_commint:
                // All three close the in-page answer sheet.
                layout_answer_sheet.setVisibility(View.GONE);
                break;
            case R.id.iv_talk_msg_picture:
                if (mWebSocket == null) {
                    ToastUtils.makeText(this, "聊天室初始化失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Up to 9 pictures, camera allowed, no puzzle menu; the result returns under
                // REQUEST_CODE_ALBUM.
                EasyPhotos.createAlbum(this, true, GlideEngine.getInstance())
                        .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                        .setCount(9)
                        .setPuzzleMenu(false)
                        .start(REQUEST_CODE_ALBUM);
                break;
            case R.id.btn_talk_cutpic_control:
                sendVideoSnapshot();
                break;
            case R.id.btn_talk_exit:
                // Leaving the channel and cleanup happen in onDestroy.
                finish();
                break;
        }
    }

    /**
     * One of the chat, member and setting panels at a time.
     */
    private void showPanel(View panel) {
        // Comparing by identity shows only the given panel and hides the other two.
        ll_live_HorizontalTalksContainer.setVisibility(panel == ll_live_HorizontalTalksContainer ? View.VISIBLE : View.GONE);
        ll_talk_roster.setVisibility(panel == ll_talk_roster ? View.VISIBLE : View.GONE);
        ll_talk_setting.setVisibility(panel == ll_talk_setting ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Stops the heartbeat first so no ping is sent after teardown.
        mHandler.removeCallbacksAndMessages(null);
        leaveChannel();
        if (mWorkerThread != null) {
            // The worker ends only after the channel is left.
            mWorkerThread.exit();
        }
        super.onDestroy();
    }
}
