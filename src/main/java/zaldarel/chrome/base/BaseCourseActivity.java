package zaldarel.chrome.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.xx.browser.R;

import com.dhh.websocket.RxWebSocketUtil;
import com.dhh.websocket.WebSocketSubscriber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huantansheng.easyphotos.EasyPhotos;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.WebSocket;

import okio.ByteString;

import org.cybergarage.upnp.Device;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.cyberlink4.engine.DLNAContainer;
import zaldarel.chrome.cyberlink4.engine.MultiPointController;
import zaldarel.chrome.cyberlink4.inter.IController;
import zaldarel.chrome.cyberlink4.service.DLNAService;
import zaldarel.chrome.entity.CheckLoginEntity;
import zaldarel.chrome.entity.CourseSignEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.FeedbackQuestionnaireEntity;
import zaldarel.chrome.entity.GenerateUserTokenEntity;
import zaldarel.chrome.entity.RtcChannelInfoEntity;
import zaldarel.chrome.entity.SaveLiveLogEntity;
import zaldarel.chrome.ijkplayer.control.MediaController;
import zaldarel.chrome.ijkplayer.cover.ControllerCover;
import zaldarel.chrome.listener.OnExamsMessageEvent;
import zaldarel.chrome.ui.LiveDialogAttachmentActivity;
import zaldarel.chrome.ui.LiveDialogExamsActivity;
import zaldarel.chrome.ui.fragment.VpAnswerFragment;
import zaldarel.chrome.ui.fragment.VpGroupchatFragment;
import zaldarel.chrome.ui.fragment.VpHomeworkListFragment;
import zaldarel.chrome.ui.fragment.VpHomworkFragment;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.FileUtils;
import zaldarel.chrome.utils.GlideEngine;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.SharePres;
import zaldarel.chrome.websocket.TalkExamsEntity;
import zaldarel.chrome.websocket.TalkServerysEntity;
import zaldarel.chrome.websocket.entity.AttachmentMsgEntity;
import zaldarel.chrome.websocket.entity.TalkAddBlackListEntity;
import zaldarel.chrome.websocket.entity.TalkAllowraiseEntity;
import zaldarel.chrome.websocket.entity.TalkCloseCameraEntity;
import zaldarel.chrome.websocket.entity.TalkDelBlackListEntity;
import zaldarel.chrome.websocket.entity.TalkGagEntity;
import zaldarel.chrome.websocket.entity.TalkHistoryMsgEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkLeaveEntity;
import zaldarel.chrome.websocket.entity.TalkLoginsEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.websocket.entity.TalkOpenCameraEntity;
import zaldarel.chrome.websocket.entity.TalkRaiseEntity;
import zaldarel.chrome.websocket.entity.TalkSendMsgEntity;
import zaldarel.chrome.websocket.entity.UnpushAttachmentMsgEntity;
import zaldarel.chrome.widget.AlertDialogManager;
import zaldarel.chrome.widget.ConfirmAlertDialog;
import zaldarel.chrome.widget.emojihorizantal.EmojiWidget;

/**
 * Implements View.OnClickListener so every button in the cast dialog, once initListeners wires it,
 * is routed into the single onClick switch below.
 */
public abstract class BaseCourseActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int REQUEST_CODE_ANSWER_SHEET = 0X101;
    /**
     * The MSG_ and ON_ values are Handler "what" codes; mHandler acts on ON_EMOJI_CHANGE,
     * MSG_PING_HEART_PACKET, MSG_STUDY_ADD_RECORD, MSG_STUDY_ADD_ATTEND,
     * MSG_STUDY_ADD_ATTEND_SOCKET and MSG_NOT_VIEW_RIGHT, and passes every code on to
     * sHandleMessage so the subclass can act on the rest.
     */
    public static final int MSG_WAIT_30_SECONDS = 0X142;
    public static final int MSG_NOT_VIEW_RIGHT = 0X102;
    public static final int MSG_PING_HEART_PACKET = 0X202;
    public static final int MSG_PLAYBACK_TO_END = 0X208;
    public static final int MSG_END_ATTEMPT = 0X209;
    public static final int MSG_LIVEEND_TO_STARTBACK = 0X207;
    public static final int MSG_NOT_BEGINNING_LIVEING = 0X205;
    public static final int ON_EMOJI_CHANGE = 0xc1;
    public static final int MSG_STUDY_ADD_RECORD = 0X210;
    public static final int MSG_STUDY_ADD_ATTEND = 0X214;
    public static final int MSG_STUDY_ADD_ATTEND_SOCKET = 0X215;
    public static final int MSG_READ_DOC = 0X217;
    /**
     * The live states are ordered integers: studyNew sends inLive true only for
     * LIVE_STATE_LIVE_ING, and the pause event reports study time only when the state is above
     * LIVE_STATE_NOT_RECODING, that is recording, no-limit recording or finished.
     */
    protected static final int LIVE_STATE_FIRST_ACCESS = -1;
    protected static final int LIVE_STATE_NOT_BEGINNING = 0;
    protected static final int LIVE_STATE_LIVE_ING = 1;
    protected static final int LIVE_STATE_END_ATTEMPT = 2;
    protected static final int LIVE_STATE_NOT_RECODING = 3;
    protected static final int LIVE_STATE_RECODING_ING = 4;
    protected static final int LIVE_STATE_NO_LIMIT_RECODING = 5;
    protected static final int LIVE_STATE_LIVE_FINISH = 6;
    /**
     * Set by searchDevices once the DLNA service has been started; ClingOnClickListener uses it to
     * start discovery only on first use, and onDestroy stops remote playback and the service only
     * when it is true.
     */
    protected boolean flag_bindServices;
    protected ViewPager viewpager;
    protected TabLayout tab_layout;
    /**
     * Created in bindViewpager; the websocket branches null-check the chat fragment because
     * contectLink does not depend on bindViewpager having run first.
     */
    public VpGroupchatFragment vpGroupchatFragment;
    public VpAnswerFragment vpAnswerFragment;
    private VpHomworkFragment vpHomworkFragment;
    private VpHomeworkListFragment vpHomeworkListFragment;
    /**
     * Starts at LIVE_STATE_FIRST_ACCESS (-1); this class only reads it, when building study
     * reports and deciding whether a pause is reported.
     */
    protected int live_state_current = LIVE_STATE_FIRST_ACCESS;
    public EmojiWidget emojiWidget;
    //服务器取到的课程的详情
    public CourseWareInfoEntity mCourseDetailEntity;
    public int courseId;
    /**
     * Playback speed multiplier; studyNew and stopStudyNew multiply wall-clock study seconds by it
     * to estimate how far the media position moved.
     */
    protected double speed_rate = 1;
    /**
     * onResume restarts the heartbeat ping only when this counter is 2 or more.
     */
    public int sign_counter = 0;
    /**
     * Overwritten by the room config in the init message and again by each allow_raise message.
     */
    protected boolean bool_allowRaise = true; //所有人都能请求
    /**
     * Used as the path suffix of the websocket address ("student/" + cwid) and as courseWareId in
     * study reports, sign-in, attachment dialogs and the RTC calls.
     */
    public int cwid = 0;
    protected boolean bool_isTalking;
    public boolean bool_CollectCourse;
    /**
     * Assigned only in onOpen, so it stays null until the socket connects; every send in this
     * class checks it first, and onDestroy cancels it.
     */
    public WebSocket mWebSocket;
    public boolean bool_InblackList = false;
    public boolean bool_isGag = false;
    /**
     * Filled from the init message; sendChartMsg refuses to send while it is null, and the
     * check-in, black-list and askformic branches compare or send the user's uid from it.
     */
    public TalkInitEntity talkInitEntity;
    public TalkExamsEntity talkExamsEntity;
    public TalkServerysEntity talkServerysEntity;
    /**
     * Holds the data part of the generateUserToken response once that request succeeds.
     */
    protected GenerateUserTokenEntity.DataBean generateUserTokenEntity;
    public LiveHelper liveHelper;
    private ImageView iv_reflash;
    protected SeekBar sb_progress;
    protected TextView tv_name;
    protected TextView tv_title;
    protected TextView tv_dlna_play, tv_dlna_exit;
    /**
     * 解析完成的url
     */
    public String mMappingUrl = "";
    protected String pullBranchUrl_Rtc = "https://mov.bn.netease.com/open-movie/nos/mp4/2016/01/11/SBC46Q9DV_hd.mp4";
    protected int screenWidth, screenHeight;
    protected LinearLayout ll_back;

    /**
     * One second in milliseconds, shared as the retry delay for reading the media duration and as
     * the polling interval of AUTO_INCREASING.
     */
    private static final int RETRY_TIME = 1000;

    /**
     * is_PutCheckin is raised by recheckin and startcheckin; is_Checkin is cleared by recheckin
     * and set when a checkin message carries this user's uid.
     */
    public boolean is_Checkin;
    public boolean is_PutCheckin;

    private TextView tv_dlna_name;
    private TextView tv_current;
    private TextView tv_total;

    protected TextView tv_mapping_tip;
    public MediaController controller;
    /**
     * True for any usertype other than 1, and also set true by the init message for group ids "4"
     * and "5"; nothing here sets it back to false, and when true the study reports and sign-in
     * requests are skipped.
     */
    public boolean isTeacher = AppConstant.usertype != 1;
    /**
     * Guards stopStudyNew so the questionnaire lookup is started at most once; it is set only
     * after quaryFeedbackQuestionnaire returns without throwing.
     */
    protected boolean isQueary;
    protected TextView tvCastCancel;
    /**
     * Created by initVideoMapping; the click handlers dismiss or show it only when it is non-null.
     */
    public Dialog diviceDialog = null;
    /**
     * The websocket subscription from contectLink, kept so repeat_login and onDestroy can
     * unsubscribe from it.
     */
    public Subscription subscription;
    protected ListView lv_devices;
    private DLNAService dlnaService = null;
    /**
     * mPlaying and mPaused together decide what the cast play button does: pause when playing,
     * resume when paused, otherwise start from the first URL.
     */
    private boolean mPlaying;
    private boolean mPaused;
    private IController mController;
    private Device mDevice;
    /**
     * Remote media length in seconds as parsed by getIntLength; getPositionInfo drops any reported
     * position above it.
     */
    private int mMediaDuration;
    /**
     * Set once when the polled position comes within 3 seconds of the end, so that near-end branch
     * runs only one time.
     */
    private boolean mStartAutoPlayed;
    /**
     * Snapshot of the discovered devices from DLNAContainer, replaced by searchDevices and by the
     * refresh button; DeviceAdapter reads it on every call.
     */
    private List<Device> mDevices;
    /**
     * initController appends mMappingUrl each time a device is chosen, while play always uses
     * element 0, so the first URL added stays the one that is cast.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * False after initVideoMapping; the first tap on the play button with devices listed picks the
     * first device instead of playing.
     */
    private boolean selectedDevice;
    /**
     * Time in milliseconds of the last chat message that was actually sent; starts at 0, so the
     * first message is never held back.
     */
    private long firstClickTime = 0;
    private static final String NOT_IMPLEMENTED = "NOT_IMPLEMENTED";
    private static final String ZEROTIME = "00:00:00";
    /**
     * Handler code that drives the once-per-second remote position poll.
     */
    private static final int AUTO_INCREASING = 8001;
    /**
     * Starts at 0 and is replaced by the id each successful studyNew response returns, so each
     * report carries the id from the one before it.
     */
    protected int logId = 0;
    /**
     * studyTime is in seconds; startPlayTimeMillis marks the start of the interval that the next
     * report measures.
     */
    protected long studyTime = 0;
    protected long startPlayTimeMillis = 0;
    protected int lastPlayTimes = 0;
    /**
     * Its size sets both the TabAdapter page count and the ViewPager offscreen limit, while
     * TabAdapter.getItem only maps positions 0 to 3.
     */
    protected List<String> tab_Tittles = new ArrayList<>();

    /**
     * Must run before bindViewpager, which dereferences both views.
     */
    protected void initView() {
        tab_layout = findViewById(R.id.tab_layout);
        viewpager = findViewById(R.id.viewpager);
    }

    /**
     * Builds the four fragments and links the tabs and pager in both directions; initData must
     * have filled tab_Tittles first, because the page count and the offscreen limit come from it.
     */
    protected void bindViewpager() {
        vpGroupchatFragment = new VpGroupchatFragment().newInstance("groupchat");
        vpAnswerFragment = new VpAnswerFragment().newInstance("answer");
        vpHomworkFragment = new VpHomworkFragment().newInstance("homwork");
        vpHomeworkListFragment = new VpHomeworkListFragment().newInstance("homeworklist");
        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager());
        // Tab taps move the pager without smooth scrolling through OnTabSelectedListener, and
        // swipes update the selected tab through TabLayoutOnPageChangeListener.
        tab_layout.setOnTabSelectedListener(new OnTabSelectedListener());
        viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab_layout));
        // With the offscreen limit equal to the tab count, every page stays loaded, so switching
        // tabs does not tear down the chat page that socket messages update.
        viewpager.setOffscreenPageLimit(tab_Tittles.size());
        tab_layout.setTabsFromPagerAdapter(tabAdapter);
        viewpager.setAdapter(tabAdapter);
    }

    /**
     * Resets the study interval start and rebuilds the tab titles; clearing first keeps the list
     * at four entries if this runs more than once.
     */
    protected void initData() {
        startPlayTimeMillis = System.currentTimeMillis();
        tab_Tittles.clear();
        tab_Tittles.add("交流");
        tab_Tittles.add("答疑");
        tab_Tittles.add("附件");
        tab_Tittles.add("试卷");
    }

    /**
     * Sent as currentTime in study reports and used by setImapingDuration as the seek bar maximum.
     */
    public abstract long getCurrentTime();

    /**
     * Default end time for stopStudyNew; with 0 here, studyTime comes out negative and
     * stopStudyNew returns before sending anything.
     */
    public long getServicetTimeStamp() {
        return 0;
    }

    /**
     * Media position used as playEnd in study reports, and as the base from which studyNew and
     * stopStudyNew subtract the watched span.
     */
    protected abstract int getplayEnd();

    protected abstract int getplayStart();

    /**
     * Called from the socket handler with types open_camera, close_camera, raise, init, login,
     * exam and leave with their parsed entity, and close_camera_all and classover with a null
     * entity.
     */
    protected abstract void onGetMessage(String type, Object entity);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Stops remote playback before closing the dialog; stop returns at once if no
            // controller or device has been chosen yet.
            case R.id.tv_dlna_exit:
                stop();
                if (diviceDialog != null) {
                    diviceDialog.dismiss();
                    if (controller != null) {
                        controller.play();
                    }
                }
                break;
            case R.id.tv_cancel:
                if (diviceDialog != null) {
                    diviceDialog.dismiss();
                    if (controller != null) {
                        controller.play();
                    }
                }
                break;
            // Nothing happens with an empty device list; the first press otherwise selects the
            // first device and starts casting through initController, and later presses toggle
            // between pause, resume and a fresh start.
            case R.id.tv_dlna_play:
                if (mDevices == null || mDevices.size() == 0) {
                    return;
                }
                if (!selectedDevice) {
                    selectedDevice = true;
                    DLNAContainer.getInstance().setSelectedDevice(mDevices.get(0));
                    initController();
                    return;
                }
                if (mPlaying) {
                    pause();
                } else if (mPaused) {
                    // Resumes from the time text in tv_current, which onProgressChanged keeps as
                    // the HH:MM:SS form of the seek bar position.
                    goon(tv_current.getText().toString().trim());
                } else {
                    play(urls.get(0));
                }
                break;
            case R.id.ll_back:
                if (diviceDialog != null) {
                    diviceDialog.dismiss();
                    if (controller != null) {
                        controller.play();
                    }
                }
                break;
            // Rereads the device list from DLNAContainer, rebinds the list view and spins the
            // refresh icon once.
            case R.id.iv_reflash:
                mDevices = DLNAContainer.getInstance().getDevices();
                LLog.d("mDevices size:" + mDevices.size());
                refresh();
                startAnim();
                break;
            default:
                break;
        }
    }

    /**
     * Opens the chat socket at websocketHost + "student/" + cwid and keeps the subscription;
     * onOpen hands the socket to the chat fragment and onMessage dispatches each text frame.
     */
    protected void contectLink() {
        LLog.w("AppConstant.websocketHost：  " + AppConstant.websocketHost + cwid);
        subscription = RxWebSocketUtil.getInstance().getWebSocketInfo(AppConstant.websocketHost + "student/" + cwid)
                .subscribe(new WebSocketSubscriber() {
                    @Override
                    public void onError(Throwable ex) {
                        LLog.w("onError:  " + ex.getMessage());
                        super.onError(ex);
                    }

                    @Override
                    public void onOpen(@NonNull WebSocket webSocket) {
                        mWebSocket = webSocket;
                        if (vpGroupchatFragment != null) {
                            vpGroupchatFragment.setWebSocket(mWebSocket);
                        }
                        LLog.w("*** onOpen: ");
                        String token = (String) SharePres.getData(BaseCourseActivity.this, AppConstant.TOKEN, "");
                    }

                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onMessage(@NonNull String text) {
                        // A frame that is not valid JSON or has no "type" key is dropped; if
                        // reading "type" throws, typename stays empty and no case matches, as with
                        // any unlisted type.
                        String typename = "";
                        Gson gson = new Gson();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(text);
                            LLog.w("jsonStr = " + text);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (jsonObject == null || !jsonObject.has("type")) {
                            return;
                        }
                        try {
                            typename = jsonObject.getString("type");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        switch (typename) {
                            case "set_notice":
                                break;
                            // Being removed from the room shows a long toast and closes the
                            // activity.
                            case "take_off":
                                Toast.makeText(BaseCourseActivity.this, "对不起，您已被请出教室。", Toast.LENGTH_LONG).show();
                                finish();
                                break;
                            // Unsubscribes and cancels the socket before showing the dialog so no
                            // more frames arrive; the dialog cannot be cancelled and its button
                            // finishes the activity.
                            case "repeat_login":
                                if (subscription != null && !subscription.isUnsubscribed()) {
                                    subscription.unsubscribe();
                                }
                                if (mWebSocket != null) {
                                    mWebSocket.cancel();
                                }
                                repeatLoginDialog(BaseCourseActivity.this, "确定", "您的账号已在其他设备登录，即将退出当前课件观看");
                                break;
                            // The raise flag is updated even when the chat fragment is missing;
                            // the notice is added to the chat list only when the fragment exists.
                            case "allow_raise":
                                TalkAllowraiseEntity allowraiseEntity = gson.fromJson(text, new TypeToken<TalkAllowraiseEntity>() {
                                }.getType());
                                bool_allowRaise = allowraiseEntity.isAllow_raise();
                                if (vpGroupchatFragment == null) return;
                                TalkMsgEntity msgEntitys = new TalkMsgEntity();
                                msgEntitys.setType("allow_raise");
                                msgEntitys.setContent(allowraiseEntity.getContent());
                                vpGroupchatFragment.talkmodelManager.msgEntities.add(msgEntitys);
                                vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                                break;
                            case "open_camera":
                                TalkOpenCameraEntity cameraEntity = gson.fromJson(text, new TypeToken<TalkOpenCameraEntity>() {
                                }.getType());
                                onGetMessage(typename, cameraEntity);
                                break;
                            case "close_camera_all":
                                onGetMessage(typename, null);
                                break;
                            case "close_camera":
                                TalkCloseCameraEntity closeCameraEntity = gson.fromJson(text, new TypeToken<TalkCloseCameraEntity>() {
                                }.getType());
                                onGetMessage(typename, closeCameraEntity);
                                break;
                            case "raise":
                                LLog.w("---------------------------------------------------------------");
                                Type rType = new TypeToken<TalkRaiseEntity>() {
                                }.getType();
                                TalkRaiseEntity raiseEntity = gson.fromJson(text, rType);
                                onGetMessage(typename, raiseEntity);
                                break;
                            // Starts the heartbeat before anything else; the ping then reschedules
                            // itself every 30 seconds.
                            case "init":
                                mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
                                Type initType = new TypeToken<TalkInitEntity>() {
                                }.getType();
                                talkInitEntity = gson.fromJson(text, initType);
                                if (talkInitEntity == null) return;
                                // Shows the online count in the first tab title, for example an
                                // online_count of 12 gives "交流(12)".
                                if (tab_layout != null) tab_layout.getTabAt(0).setText(String.format("交流(%d)", talkInitEntity.getOnline_count()));
                                // A user already marked as taken off is told and the activity
                                // closes before any room state is stored.
                                if (talkInitEntity.getUserinfo().isTakeoff()) {
                                    Toast.makeText(BaseCourseActivity.this, "对不起，您已被请出教室。", Toast.LENGTH_LONG).show();
                                    finish();
                                    return;
                                }
                                LLog.w("talkInitEntity:  " + talkInitEntity);
                                bool_InblackList = talkInitEntity.getUserinfo().isIs_black_list();
                                bool_isGag = talkInitEntity.getRoom_config().isGag();
                                bool_allowRaise = talkInitEntity.getRoom_config().isAllow_raise();
                                // Wraps the exam list from init in a new TalkExamsEntity, so the
                                // homework page and onResume have exams even before any exam
                                // message arrives.
                                talkExamsEntity = new TalkExamsEntity();
                                talkExamsEntity.setExamList(talkInitEntity.getExam());
                                if (talkInitEntity.getUserinfo().getGroupid().equals("4")) {//助教
                                    isTeacher = true;
                                }
                                if (talkInitEntity.getUserinfo().getGroupid().equals("5")) {//讲师
                                    isTeacher = true;
                                }
                                if (vpGroupchatFragment != null) {
                                    vpGroupchatFragment.setBool_InblackList(bool_InblackList);
                                    vpGroupchatFragment.setBool_isGag(bool_isGag);
                                    vpGroupchatFragment.talkmodelManager.initTalk(talkInitEntity);
                                    vpGroupchatFragment.setLiveHelper(liveHelper);
                                }
                                // Course ware types "1", "3" and "4" show the exam list from the
                                // socket; any other type fetches the homework list by course ware
                                // id, the same rule onResume applies.
                                if (vpHomeworkListFragment != null) {
                                    String cWareType = mCourseDetailEntity.getData().getCourseWareType();
                                    if (cWareType.equals("1") || cWareType.equals("3") || cWareType.equals("4")) {
                                        vpHomeworkListFragment.refreshHomework(talkExamsEntity);
                                    } else {
                                        vpHomeworkListFragment.getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());
                                    }
                                }
                                onGetMessage(typename, talkInitEntity);
                                break;
                            // Live chat messages reach the chat list only when the fragment and
                            // its talk manager both exist; otherwise the message is dropped.
                            case "groupMsg":
                                Type typeMsg = new TypeToken<TalkMsgEntity>() {
                                }.getType();
                                TalkMsgEntity talkMsgEntity = gson.fromJson(text, typeMsg);
                                if (vpGroupchatFragment == null || vpGroupchatFragment.talkmodelManager == null)
                                    return;
                                vpGroupchatFragment.talkmodelManager.refreshMessages(talkMsgEntity);
                                break;
                            case "survey":
                                break;
                            // Stores the gag flag first, so sendChartMsg blocks sending even if
                            // the chat fragment is missing, then shows the notice in the chat
                            // list.
                            case "gag":
                                TalkGagEntity gagEntity = gson.fromJson(text, new TypeToken<TalkGagEntity>() {
                                }.getType());
                                bool_isGag = gagEntity.isGag();
                                if (vpGroupchatFragment == null) return;
                                vpGroupchatFragment.setBool_isGag(bool_isGag);
                                TalkMsgEntity msgEntity2 = new TalkMsgEntity();
                                msgEntity2.setType("gag");
                                msgEntity2.setContent(gagEntity.getContent());
                                vpGroupchatFragment.talkmodelManager.msgEntities.add(msgEntity2);
                                vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                                break;
                            // History goes in front of the live messages with a marker after it:
                            // with [live1], adding the marker at 0 gives [marker, live1], then
                            // adding [h1, h2] at 0 gives [h1, h2, marker, live1]; an empty history
                            // only reveals the no-history label.
                            case "chatlist":
                                Type typeList = new TypeToken<TalkHistoryMsgEntity>() {
                                }.getType();
                                TalkHistoryMsgEntity talkHistoryMsgEntity = gson.fromJson(text, typeList);
                                List<TalkMsgEntity> chatlist = talkHistoryMsgEntity.getChatlist();
                                if (vpGroupchatFragment == null) return;
                                if (chatlist == null || chatlist.size() == 0) {
                                    vpGroupchatFragment.talkmodelManager.tv_talk_no_history_msg.setVisibility(View.VISIBLE);
                                    return;
                                }
                                TalkMsgEntity msgEntity3 = new TalkMsgEntity();
                                msgEntity3.setType("history_message");
                                msgEntity3.setContent("   以上为最近消息   ");
                                vpGroupchatFragment.talkmodelManager.msgEntities.add(0, msgEntity3);
                                vpGroupchatFragment.talkmodelManager.msgEntities.addAll(0, chatlist);
                                vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                                break;
                            // Applies only to users in group "6"; clears is_Checkin so the user
                            // must sign in again, and shows the sign-in dialog only while the
                            // course's timestamp is before its end timestamp.
                            case "recheckin":
                                if (talkInitEntity == null) return;
                                if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
                                    return;
                                is_PutCheckin = true;
                                is_Checkin = false;
                                if (mCourseDetailEntity == null) return;
                                if (mCourseDetailEntity.getData().getTimeStamp() < mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
                                    if (talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                                        AlertDialogManager.showCheckDiaglog(BaseCourseActivity.this, talkInitEntity, mWebSocket, "签到", "开始点名");
                                    }
                                }
                                break;
                            // Same as recheckin except is_Checkin is left as it was.
                            case "startcheckin":
                                if (talkInitEntity == null) return;
                                if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
                                    return;
                                is_PutCheckin = true;
                                if (mCourseDetailEntity == null) return;
                                if (mCourseDetailEntity.getData().getTimeStamp() < mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {
                                    if (talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                                        AlertDialogManager.showCheckDiaglog(BaseCourseActivity.this, talkInitEntity, mWebSocket, "签到", "开始点名");
                                    }
                                }
                                break;
                            // The uid is read as a string and parsed to an int; is_Checkin becomes
                            // true only when it equals this user's uid from the init message.
                            case "checkin":
                                try {
                                    jsonObject = new JSONObject(text);
                                    if (jsonObject.has("uid")) {
                                        int uid = Integer.parseInt(jsonObject.getString("uid"));
                                        if (talkInitEntity == null) return;
                                        if (talkInitEntity.getUserinfo().getUid() == uid) {
                                            is_Checkin = true;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            // The join banner shows the new user's name for 2 seconds; while it is
                            // visible, later logins update only the online count, not the name.
                            case "login":
                                Type loginType = new TypeToken<TalkLoginsEntity>() {
                                }.getType();
                                TalkLoginsEntity loginsEntity = gson.fromJson(text, loginType);
                                if (tab_layout != null) tab_layout.getTabAt(0).setText(String.format("交流(%d)", loginsEntity.getOnline_count()));
                                if (vpGroupchatFragment != null && vpGroupchatFragment.talkmodelManager != null
                                        && vpGroupchatFragment.talkmodelManager.ll_talk_login_msg.getVisibility() != View.VISIBLE) {
                                    vpGroupchatFragment.talkmodelManager.tv_talk_login_msg.setText("" + loginsEntity.getUserinfo().getName());
                                    vpGroupchatFragment.talkmodelManager.ll_talk_login_msg.setVisibility(View.VISIBLE);
                                    mHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            vpGroupchatFragment.talkmodelManager.ll_talk_login_msg.setVisibility(View.GONE);
                                        }
                                    }, 2000);
                                }
                                onGetMessage(typename, loginsEntity);
                                break;
                            // Every exam message refreshes the homework page and reaches the
                            // subclass; for any command other than "unpush" the exam dialog is
                            // opened, or, if it is already on top, given the exam as a sticky
                            // EventBus event instead.
                            case "exam": {
                                Type typeExams = new TypeToken<TalkExamsEntity>() {
                                }.getType();
                                talkExamsEntity = gson.fromJson(text, typeExams);
                                if (vpHomeworkListFragment != null) {
                                    vpHomeworkListFragment.refreshHomework(talkExamsEntity);
                                }
                                onGetMessage(typename, talkExamsEntity);
                                if (talkExamsEntity.getCmd().equals("unpush")) {
                                    return;
                                }

                                // The current orientation is passed so the dialog activity can
                                // match the course screen.
                                Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
                                Bundle bundle = new Bundle();
                                bundle.putInt("intOrientation", mConfiguration.orientation);
                                bundle.putSerializable("talkExamsEntity", talkExamsEntity);
                                if (AppTools.isActivityTop(LiveDialogExamsActivity.class, BaseCourseActivity.this)) {
                                    EventBus.getDefault().postSticky(new OnExamsMessageEvent(talkExamsEntity));
                                } else {
                                    AppTools.startForwardActivity(BaseCourseActivity.this, LiveDialogExamsActivity.class, bundle, false);
                                }
                                break;
                            }
                            // Updates the online count in the first tab title and forwards the
                            // leave entity to the subclass.
                            case "leave":
                                Type leaveType = new TypeToken<TalkLeaveEntity>() {
                                }.getType();
                                TalkLeaveEntity leaveEntity = gson.fromJson(text, leaveType);
                                if (tab_layout != null) tab_layout.getTabAt(0).setText(String.format("交流(%d)", leaveEntity.getOnline_count()));
                                onGetMessage(typename, leaveEntity);
                                break;
                            case "answersheetinfo":
                                break;
                            // Each pushed attachment opens the attachment dialog activity with the
                            // orientation, cwid and the parsed message.
                            case "pushattachment": {
                                AttachmentMsgEntity pushattachment = gson.fromJson(text, new TypeToken<AttachmentMsgEntity>() {
                                }.getType());
                                Configuration mConfiguration = BaseCourseActivity.this.getResources().getConfiguration(); //获取设置的配置信息
                                Bundle bundle = new Bundle();
                                bundle.putInt("intOrientation", mConfiguration.orientation);
                                bundle.putInt("cwid", cwid);
                                bundle.putSerializable("attachmentMsgEntity", pushattachment);
                                AppTools.startForwardActivity(BaseCourseActivity.this, LiveDialogAttachmentActivity.class, bundle, false);
                                break;
                            }
                            case "unpushattachment":
                                UnpushAttachmentMsgEntity unpushattachment = gson.fromJson(text, new TypeToken<UnpushAttachmentMsgEntity>() {
                                }.getType());
                                break;
                            // A final study report is sent only for non-teachers and only when
                            // both studyTime and startPlayTimeMillis are non-zero; the periodic
                            // report is then cancelled before the subclass is told.
                            case "classover":
                                LLog.w("classover");
                                if (studyTime != 0 && startPlayTimeMillis != 0) {
                                    if (!isTeacher) {
                                        studyTime = (int) (System.currentTimeMillis() - startPlayTimeMillis) / 1000;
                                        studyNew();
                                    }
                                }
                                mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                                LLog.w("classover");
                                onGetMessage(typename, null);
                                break;
                            // Only an entry whose uid matches this user's uid flips the black-list
                            // flag and adds the muted notice; entries for other users are ignored.
                            case "add_black_list":
                                Type addBlackType = new TypeToken<TalkAddBlackListEntity>() {
                                }.getType();
                                if (vpGroupchatFragment == null) return;
                                TalkAddBlackListEntity blackListEntity = gson.fromJson(text, addBlackType);
                                if (blackListEntity.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                    bool_InblackList = true;
                                    if (vpGroupchatFragment != null) {
                                        vpGroupchatFragment.setBool_InblackList(bool_InblackList);
                                    }
                                    TalkMsgEntity msgEntity = new TalkMsgEntity();
                                    msgEntity.setType("add_black_list");
                                    msgEntity.setContent("您已被助教屏蔽发言");
                                    vpGroupchatFragment.talkmodelManager.msgEntities.add(msgEntity);
                                    vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                                }
                                break;
                            // The mirror of add_black_list: lifting the block for this user clears
                            // the flag and adds the unmuted notice.
                            case "del_black_list":
                                Type delBlackType = new TypeToken<TalkDelBlackListEntity>() {
                                }.getType();
                                if (vpGroupchatFragment == null) return;
                                TalkDelBlackListEntity delBlackListEntity = gson.fromJson(text, delBlackType);
                                if (delBlackListEntity.getUid() == talkInitEntity.getUserinfo().getUid()) {
                                    bool_InblackList = false;
                                    if (vpGroupchatFragment != null) {
                                        vpGroupchatFragment.setBool_InblackList(bool_InblackList);
                                    }
                                    TalkMsgEntity msgEntity = new TalkMsgEntity();
                                    msgEntity.setType("del_black_list");
                                    msgEntity.setContent("您已被取消屏蔽，可以发言了");
                                    vpGroupchatFragment.talkmodelManager.msgEntities.add(msgEntity);
                                    vpGroupchatFragment.talkmodelManager.refreshTalksListView();
                                }
                                break;
                            // Answers the request with a hasmic frame carrying true and this
                            // user's uid.
                            case "askformic":
                                JSONObject hasmic = new JSONObject();
                                try {
                                    hasmic.put("type", "hasmic");
                                    hasmic.put("ishasmic", true);
                                    hasmic.put("uid", talkInitEntity.getUserinfo().getUid());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (mWebSocket != null) {
                                    mWebSocket.send(hasmic.toString());
                                }
                                break;
                            // Cancels the pending saveLiveSign send, ending the loop that
                            // MSG_STUDY_ADD_ATTEND_SOCKET keeps rescheduling.
                            case "saveLiveSign":
                                mHandler.removeMessages(MSG_STUDY_ADD_ATTEND_SOCKET);
                                break;
                        }
                    }

                    @Override
                    public void onMessage(@NonNull ByteString bytes) {

                    }
                });
    }

    /**
     * Click handler for the cast button: the constructor stores the player's MediaController in
     * the activity so closing the dialog can resume it, and each click starts discovery only the
     * first time, then shows the device list or the no-device tip.
     */
    public class ClingOnClickListener implements View.OnClickListener {

        public ClingOnClickListener(MediaController mediaController) {
            controller = mediaController;
        }

        @Override
        public void onClick(View v) {
            if (!flag_bindServices) {
                searchDevices();
            }
            refresh();
            if (diviceDialog != null) {
                if (mDevices == null || mDevices.size() == 0) {
                    tv_mapping_tip.setVisibility(View.VISIBLE);
                    lv_devices.setVisibility(View.GONE);
                } else {
                    lv_devices.setVisibility(View.VISIBLE);
                    tv_mapping_tip.setVisibility(View.GONE);

                }
                tv_dlna_name.setText("暂无投屏");
                diviceDialog.show();
            }
        }
    }

    /**
     * Shows a dialog that cannot be cancelled, whose only button closes the activity.
     */
    public void repeatLoginDialog(Activity context, String btnText, String hintText) {
        ConfirmAlertDialog dialog = new ConfirmAlertDialog(context).builder()
                .setMsg(hintText)
                .setCancelable(false)
                .setPositiveTextColor()
                .setPositiveButton(btnText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        dialog.show();
    }

    /**
     * When true, sendChartMsg refuses to send and shows the disconnected toast.
     */
    public boolean be_Force_Godown = false;

    /**
     * Runs on the main looper so every case may touch views; each message is passed on to
     * sHandleMessage afterwards, except where a teacher check returns early and skips that call.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ON_EMOJI_CHANGE:
                    emojiWidget.refreshWidgetUI(msg);
                    break;
                case MSG_PING_HEART_PACKET:
                    // Removing any pending ping before sending keeps a single 30-second chain even
                    // when init arrives again or onResume sends another ping.
                    mHandler.removeMessages(MSG_PING_HEART_PACKET);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("type", "ping");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (mWebSocket != null) {
                        mWebSocket.send(jsonObject.toString());
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_PING_HEART_PACKET, 30000);
                    break;
                case MSG_STUDY_ADD_RECORD:
                    if (isTeacher) {
                        return;
                    }
                    // Reports the seconds since the interval began, starts a new interval, and
                    // schedules the next report after a random 130 to 220 seconds.
                    studyTime = (int) (System.currentTimeMillis() - startPlayTimeMillis) / 1000;
                    studyNew();
                    startPlayTimeMillis = System.currentTimeMillis();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    break;
                // Removes any queued poll, asks the device for its position, and queues the next
                // poll one second later.
                case AUTO_INCREASING:
                    stopAutoIncreasing();
                    getPositionInfo();
                    startAutoIncreasing();
                    break;
                case MSG_STUDY_ADD_ATTEND:
                    if (isTeacher) {
                        return;
                    }
                    createCourseSignIn();
                    break;
                // Sends a saveLiveSign frame when connected and reschedules itself every 10 to 30
                // seconds, even while disconnected, until a saveLiveSign message cancels it.
                case MSG_STUDY_ADD_ATTEND_SOCKET:
                    if (mWebSocket != null) {
                        SaveLiveLogEntity stuLogEntity = new SaveLiveLogEntity();
                        stuLogEntity.type = "saveLiveSign";
                        stuLogEntity.courseWareId = cwid;
                        stuLogEntity.courseId = mCourseDetailEntity.getData().getCourseId();
                        mWebSocket.send(stuLogEntity.toJSONObj().toString());
                        LLog.w("stuLogEntity:  " + stuLogEntity.toJSONObj().toString());
                    }
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND_SOCKET, (long) ((Math.random() * 20 + 10) * 1000));
                    break;
                case MSG_NOT_VIEW_RIGHT:
                    BaseCourseActivity.this.finish();
                    break;
            }
            sHandleMessage(msg.what);
        }
    };


    /**
     * Caches the single text view of a device row.
     */
    static class ViewHolder {
        private TextView listview_item_line_one;
    }

    /**
     * Reads mDevices live on every call; refresh sets a new instance of this adapter each time,
     * and a null list counts as empty.
     */
    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (mDevices == null) {
                return 0;
            }
            return mDevices.size();
        }

        @Override
        public Object getItem(int position) {
            if (mDevices != null) {
                return mDevices.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = View.inflate(BaseCourseActivity.this, R.layout.devices_items, null);
                // 初始化holder
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The text view is looked up on every bind, including recycled rows, so the holder is
            // always refreshed before use.
            viewHolder.listview_item_line_one = (TextView) convertView.findViewById(R.id.listview_item_line_one);
            viewHolder.listview_item_line_one.setText(mDevices.get(position).getFriendlyName());
            return convertView;
        }
    }

    /**************************************************************
     *  压缩图片并上传压缩后的文件
     *
     * @param images
     *************************************************************/
    public void compressWithLs(List<String> images) {
        // Compresses each picked image with Luban into liveHelper's photo directory, leaving files
        // under 50 KB as they are, and uploads each result separately; a compression error shows a
        // toast instead.
        Luban.with(this).load(images).ignoreBy(50).setTargetDir(liveHelper.getPhotoPath()).setCompressListener(new OnCompressListener() {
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
                Toast.makeText(BaseCourseActivity.this, "图片发送失败", Toast.LENGTH_SHORT).show();
            }
        }).launch();
    }

    /**
     * Uploads the image as a chat_image, deletes the local file whether the upload succeeds or
     * fails, and sends the returned sourcePath as "img[path]" so the chat treats it as an image
     * and skips the send throttle.
     */
    private void postImageFile(final File file) {
        PostRequest postRequest = EasyHttp.post("/api/common/upload").params("busType", "chat_image").params("file", file, file.getName(), null).timeStamp(true);
        postRequest.execute(new ProgressDialogCallBack<String>(null, false, false) {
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
                    JSONObject jsonObject = new JSONObject(response);
                    String sourcePath = jsonObject.getString("sourcePath");
                    String showur = "img[" + sourcePath + "]";
                    LLog.w("    --showur: " + showur);
                    sendChartMsg(showur);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The checks run in order: room not initialised or socket missing, room gagged, user muted,
     * forced offline, empty text; each shows its own toast and stops, and only then is the
     * throttle applied.
     */
    public void sendChartMsg(String str) {
        if (talkInitEntity == null || mWebSocket == null) {
            Toast.makeText(BaseCourseActivity.this, "聊天室初始化失败", Toast.LENGTH_LONG).show();
            return;
        }
        if (bool_isGag) {
            Toast.makeText(BaseCourseActivity.this, "管理员已关闭群聊功能", Toast.LENGTH_LONG).show();
            return;
        }
        if (bool_InblackList) {
            Toast.makeText(BaseCourseActivity.this, "您已被助教禁言", Toast.LENGTH_LONG).show();
            return;
        }
        if (be_Force_Godown) {
            Toast.makeText(BaseCourseActivity.this, "您已和聊天服务器断开，无法发送", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(str.trim())) {
            Toast.makeText(BaseCourseActivity.this, "对不起，待发消息不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        long secondTime = System.currentTimeMillis();
        LLog.w("secondTime - firstClickTime:  " + (secondTime - firstClickTime));
        // Any message but an image sent within 5 s of the last accepted one is dropped without a
        // toast, so each picked image goes out. firstClickTime moves only when a message is sent.
        if (!str.startsWith("img[") && secondTime - firstClickTime < 5 * 1000) {//5s
            return;
        }
        firstClickTime = secondTime;
        TalkSendMsgEntity msgEntity = new TalkSendMsgEntity(str);
        mWebSocket.send(msgEntity.toJSONObj().toString());
    }

    /**
     * Clears every queued handler message first so no ping, report or poll fires after teardown;
     * remote playback and the DLNA service are stopped only if discovery was started.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (flag_bindServices) {
            stop();
        }
        if (flag_bindServices) {
            stopDLNAService();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
    }

    protected abstract void sHandleMessage(int what);

    /**
     * Requests a user token for channel cwid and, only on success, chains getRtcChannelInfo; a
     * failure is logged and the chain stops there.
     */
    protected void generateUserToken() {
        String token = (String) SharePres.getData(this, AppConstant.TOKEN, "");
        PostRequest postRequest = EasyHttp.post("/api/webchat/generateUserToken")
                .headers("token", token)
                .json("channelId", "" + cwid)
                .json("projectid", "14");
        postRequest.execute(new SimpleCallBack<GenerateUserTokenEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(GenerateUserTokenEntity response) {
                generateUserTokenEntity = response.getData();
                LLog.w("response:  " + response);
                getRtcChannelInfo();
            }
        });
    }

    private RtcChannelInfoEntity.DataBean rtcChannelInfoEntity;

    /**
     * Fetches the RTC channel details for channel cwid and stores the data part of the response.
     */
    private void getRtcChannelInfo() {
        String token = (String) SharePres.getData(this, AppConstant.TOKEN, "");
        GetRequest getRequest = (GetRequest) EasyHttp.get("/api/webchat/getRtcChannelInfo").headers("token", token)
                .params("channelId", "" + cwid)
                .params("projectid", "14");
        getRequest.execute(new SimpleCallBack<RtcChannelInfoEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(RtcChannelInfoEntity response) {
                rtcChannelInfoEntity = response.getData();
                LLog.w("response:  " + response);
            }
        });
    }

    private int playStart = 0;

    /**
     * Restarts the heartbeat once sign_counter is at least 2, refreshes the screen size, and
     * reloads the homework page only when the page, the course detail, the init data and the exam
     * list are all present.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (sign_counter >= 2) {
            mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
        }

        DisplayMetrics dm = new DisplayMetrics();
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        if (vpHomeworkListFragment != null && mCourseDetailEntity != null && talkInitEntity != null && talkExamsEntity != null) {
            String cWareType = mCourseDetailEntity.getData().getCourseWareType();
            if (cWareType.equals("1") || cWareType.equals("3") || cWareType.equals("4")) {
                vpHomeworkListFragment.refreshHomework(talkExamsEntity);
            } else {
                vpHomeworkListFragment.getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());
            }
        }
    }

    /**
     * Posts one study interval; start is the end position minus studyTime scaled by speed, clamped
     * at 0: with getplayEnd 600, studyTime 120 and speed 1.5, start is 600 - 180 = 420, while
     * studyTime 500 at the same speed gives 0.
     */
    protected void studyNew() {
        LLog.w("getplayEnd():  " + getplayEnd());
        LLog.w("studyTime:  " + studyTime);
        int start = (int) (getplayEnd() - studyTime * speed_rate) > 0 ? (int) (getplayEnd() - studyTime * speed_rate) : 0;
        String query = "?userId=" + AppConstant.USERID +
                "&courseWareId=" + cwid +
                "&playStart=" + start +
                "&studyTime=" + studyTime;
        PostRequest postRequest = EasyHttp.post("/api/course/studyNew" + query)
                .json("courseWareId", "" + cwid)
                .json("currentTime", getCurrentTime())
                .json("logId", "" + logId)
                .json("studyTime", "" + studyTime)
                .json("speed", speed_rate)
                .json("inLive", live_state_current == LIVE_STATE_LIVE_ING ? true : false)
                .json("gmtStart", startPlayTimeMillis / 1000)
                .json("gmtEnd", System.currentTimeMillis() / 1000)
                .json("playStart", start)
                .json("playEnd", "" + getplayEnd())
                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(BaseCourseActivity.this))
                .headers("projectid", "37");
        // The response's data becomes logId for the next report; a failure only logs and leaves
        // logId unchanged.
        postRequest.execute(new SimpleCallBack<CheckLoginEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(CheckLoginEntity response) {
                logId = response.getData();
                LLog.w("response:  " + response.getData());
            }
        });
    }

    /**
     * An HTTP error cancels the HTTP retry and switches to the websocket sign loop, a false or
     * missing result retries the HTTP call after 10 to 30 seconds, and a true result ends the
     * attempts.
     */
    protected void createCourseSignIn() {
        PostRequest postRequest = EasyHttp.post("/api/course/createCourseSignIn" + "?req_time=" + System.currentTimeMillis()).json("courseId", mCourseDetailEntity.getData().getCourseId() + "")
                .json("courseWareId", cwid + "")
                .json("projectid", "14");
        postRequest.execute(new SimpleCallBack<CourseSignEntity>() {
            @Override
            public void onError(ApiException e) {
                LLog.e("###############　createCourseSignIn ApiException message: " + e.getMessage());
                mHandler.removeMessages(MSG_STUDY_ADD_ATTEND);
                mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND_SOCKET, (long) ((Math.random() * 20 + 10) * 1000));
            }

            @Override
            public void onSuccess(CourseSignEntity response) {
                LLog.w("----------createCourseSignIn------------");
                if (response == null || !response.isData()) {
                    mHandler.removeMessages(MSG_STUDY_ADD_ATTEND);
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (long) ((Math.random() * 20 + 10) * 1000));
                }
            }
        });
    }

    /**
     * Empty hook that the feedback lookups call when the questionnaire state is "1".
     */
    protected void startToFeedback(FeedbackQuestionnaireEntity response) {
    }

    /**
     * State "1" goes straight to startToFeedback; state "2" first activates the questionnaire,
     * which then queries again through feedbackQuestionnaire2.
     */
    protected void getFeedbackQuestionnaire() {
        GetRequest getRequest = (GetRequest) EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14");
        getRequest.execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(FeedbackQuestionnaireEntity response) {
                LLog.w("response: " + response);
                if (response.getData().getState().equals("1")) {
                    startToFeedback(response);
                } else if (response.getData().getState().equals("2")) {
                    activeQuestionnaire(response);
                }
            }
        });
    }

    /**
     * Activates the questionnaire and, on success, re-queries with feedbackQuestionnaire2, which
     * acts only on state "1", so the two calls cannot loop.
     */
    protected void activeQuestionnaire(final FeedbackQuestionnaireEntity feedbackQuestionnaireEntity) {
        PutRequest putRequest = (PutRequest) EasyHttp.put("/api/common/activeQuestionnaire")
                .json("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .json("questionnaireId", "" + feedbackQuestionnaireEntity.getData().getQuestionnaireId())
                .params("projectid", "38");
        putRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("setUserInfo  response: " + response);
                feedbackQuestionnaire2();
            }
        });
    }

    protected void feedbackQuestionnaire2() {
        GetRequest getRequest = (GetRequest) EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .headers("projectid", "14");
        getRequest.execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(FeedbackQuestionnaireEntity response) {
                LLog.w("response: " + response);
                if (response.getData().getState().equals("1")) {
                    startToFeedback(response);
                }
            }
        });
    }


    /**
     * Maps pages 0 to 3 to the chat, answer, homework and homework-list fragments in that order;
     * any other position returns null.
     */
    protected class TabAdapter extends FragmentPagerAdapter {

        TabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return vpGroupchatFragment;
                case 1:
                    return vpAnswerFragment;
                case 2:
                    return vpHomworkFragment;
                case 3:
                    return vpHomeworkListFragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            return tab_Tittles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tab_Tittles.get(position);
        }
    }

    /**
     * Synchronised final report: playStart is computed once while it is 0 and afterwards moves to
     * getplayEnd on each success, intervals of 5 seconds or less are not sent, and the
     * questionnaire lookup starts once per instance.
     */
    protected void stopStudyNew() {
        //上一次的播放位置
        synchronized (this) {
            studyTime = (int) (getServicetTimeStamp() - startPlayTimeMillis) / 1000;
            if (playStart == 0) {
                // With getplayEnd 900, studyTime 60 and speed 1, the first call sets playStart to
                // 840, and later calls keep the value set by the last successful response.
                playStart = (int) (getplayEnd() - studyTime * speed_rate);
            }

            if (studyTime <= 5) {
                return;
            }

            if (!isQueary) {
                try {
                    quaryFeedbackQuestionnaire();
                    isQueary = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String query = "?userId=" + AppConstant.USERID +
                    "&courseWareId=" + cwid +
                    "&playStart=" + playStart +
                    "&studyTime=" + studyTime;
            PostRequest postRequest = EasyHttp.post("/api/course/studyNew" + query)
                    .json("courseWareId", "" + cwid)
                    .json("currentTime", getCurrentTime())
                    .json("logId", "" + logId)
                    .json("studyTime", "" + studyTime)
                    .json("speed", speed_rate)
                    .json("inLive", live_state_current == LIVE_STATE_LIVE_ING ? true : false)
                    .json("gmtStart", startPlayTimeMillis / 1000)
                    .json("gmtEnd", getServicetTimeStamp() / 1000)
                    .json("playStart", playStart)
                    .json("playEnd", "" + getplayEnd())
                    .headers("client_type", "3")
                    .headers("resolution", PUtil.getPhoneSize(BaseCourseActivity.this))
                    .headers("projectid", "37");
            postRequest.execute(new SimpleCallBack<CheckLoginEntity>() {
                @Override
                public void onError(ApiException e) {
                    HttpLog.e("###############　ApiException message: " + e.getMessage());
                }

                @Override
                public void onSuccess(CheckLoginEntity response) {
                    logId = response.getData();
                    LLog.w("response:  " + response.getData());
                    playStart = getplayEnd();
                }
            });
        }
    }

    /**
     * Looks up the questionnaire by cwid and activates it when the state is "2"; unlike
     * activeQuestionnaire, the follow-up does not query again.
     */
    protected void quaryFeedbackQuestionnaire() {
        GetRequest getRequest = (GetRequest) EasyHttp.get("/api/common/getFeedbackQuestionnaire")
                .params("courseWareId", "" + cwid)
                .headers("projectid", "14");
        getRequest.execute(new SimpleCallBack<FeedbackQuestionnaireEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getCode());
            }

            @Override
            public void onSuccess(FeedbackQuestionnaireEntity response) {
                LLog.w("response: " + response);
                if (response.getData().getState().equals("2")) {
                    activeQuestionnaire0(response);
                }
            }
        });
    }

    /**
     * Activates the questionnaire and only logs the response.
     */
    protected void activeQuestionnaire0(final FeedbackQuestionnaireEntity feedbackQuestionnaireEntity) {
        PutRequest putRequest = (PutRequest) EasyHttp.put("/api/common/activeQuestionnaire")
                .json("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .json("questionnaireId", "" + feedbackQuestionnaireEntity.getData().getQuestionnaireId())
                .params("projectid", "38");
        putRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("activeQuestionnaire0  response: " + response);
            }
        });
    }

    /**
     * Moves the pager to the tapped tab without animation; unselect and reselect are ignored.
     */
    protected class OnTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (viewpager != null) {
                viewpager.setCurrentItem(tab.getPosition(), false);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /**
     * Sets the cast seek bar maximum from the subclass's current time; it is skipped until
     * initVideoMapping has created the bar.
     */
    protected void setImapingDuration() {
        if (sb_progress == null) {
            return;
        }
        sb_progress.setMax((int) getCurrentTime());
    }

    /**
     * Routes player events to the study timing; the flag given to the constructor decides whether
     * completion also starts the feedback questionnaire lookup.
     */
    public class PlayerEventListener implements OnPlayerEventListener {
        private boolean bool = false;

        public PlayerEventListener() {
        }

        public PlayerEventListener(boolean bool) {
            this.bool = bool;
        }

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            // Most event codes are only logged with the text beside them; the ones logged as play
            // complete, resume, pause and start also change the study timing.
            switch (eventCode) {
                case 99020:
                    LLog.w("on get video rotation.");
                    break;
                case -99052:
                    LLog.w("call back this method when provider load data error.");
                    break;
                case -99051:
                    LLog.w("call back this method when provider load data success.");
                    break;
                case -99050:
                    LLog.w("if you set data provider for player, call back this method when provider start load data.");
                    break;
                case -99031:
                    LLog.w("on play status update");
                    break;
                case -99030:
                    LLog.w("Reading the subtitle track takes too long.");
                    break;
                case -99029:
                    LLog.w("Subtitle track was not supported by the media framework.");
                    break;
                case -99028:
                    LLog.w("Failed to handle timed text track properly.");
                    break;
                case -99027:
                    LLog.w("on meta data update");
                    break;
                case -99026:
                    LLog.w("not support seek ,may be live.");
                    break;
                case -99025:
                    LLog.w("bad interleaving");
                    break;
                case -99024:
                    LLog.w("network bandwidth");
                    break;
                case -99023:
                    LLog.w("when audio seek rendering start");
                    break;
                case -99022:
                    LLog.w("when audio decoder start");
                    break;
                case -99021:
                    LLog.w("when player start render audio stream");
                    break;
                case -99018:
                    LLog.w("on decoder prepared  ");
                    break;
                case -99017:
                    LLog.w("on video size change");
                    break;
                // On completion a non-teacher's last interval is reported and the periodic report
                // cancelled; the questionnaire lookup follows only when the listener was built
                // with true.
                case -99016:
                    if (isTeacher) {
                        return;
                    }
                    studyTime = (int) (System.currentTimeMillis() - startPlayTimeMillis) / 1000;
                    studyNew();
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    LLog.w("when play complete");
                    if (bool) {
                        getFeedbackQuestionnaire();
                    }
                    break;
                case -99015:
                    LLog.w("when player start render video stream");
                    break;
                case -99014:
                    LLog.w("when seek complete");
                    break;
                case -99013:
                    LLog.w("when you call seekto");
                    break;
                case -99012:
                    LLog.w("when decoder buffering percentage update");
                    break;
                case -99011:
                    LLog.w("when decoder buffering stream end");
                    break;
                case -99010:
                    LLog.w("when decoder start buffering stream");
                    break;
                case -99009:
                    LLog.w("when you call destroy");
                    break;
                case -99008:
                    LLog.w("when you call reset");
                    break;
                case -99007:
                    LLog.w("when you call stop");
                    break;
                // Resume starts a new interval and schedules a report in 130 to 220 seconds; there
                // is no teacher check here, but the handler drops the report for teachers.
                case -99006:
                    startPlayTimeMillis = System.currentTimeMillis();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call resume");
                    break;
                // A pause reports the running interval only in states above
                // LIVE_STATE_NOT_RECODING; the periodic report is cancelled in every state.
                case -99005:
                    if (isTeacher) {
                        return;
                    }
                    if (live_state_current > LIVE_STATE_NOT_RECODING) {
                        studyTime = (int) (System.currentTimeMillis() - startPlayTimeMillis) / 1000;
                        studyNew();
                    }
                    mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                    LLog.w("when you call pause");
                    break;
                // Start opens a new interval, schedules the first report and sets the cast seek
                // bar range from the current time.
                case -99004:
                    startPlayTimeMillis = System.currentTimeMillis();
                    mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
                    LLog.w("when you call start  ");
                    setImapingDuration();
                    break;
                case -99003:
                    LLog.w("when surface update");
                    break;
                case -99002:
                    LLog.w("when surface holder update");
                    break;
                case -99001:
                    LLog.w("when decoder set data source  ");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Before a drag on the player's seek bar, a non-teacher's elapsed interval is reported against
     * the old position, and a new interval with a fresh 130 to 220 second report is started.
     */
    public class SeekBarTouchListener implements ControllerCover.SeekBarTouchListener {
        @Override
        public void OnStartTrackingTouch() {
            if (isTeacher) {
                return;
            }
            mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
            studyTime = (int) (System.currentTimeMillis() - startPlayTimeMillis) / 1000;
            studyNew();
            startPlayTimeMillis = System.currentTimeMillis();
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) ((Math.random() * 90 + 130) * 1000));
        }
    }

    private void setController(IController controller) {
        this.mController = controller;
    }

    /**
     * @param layoutResID xml布局文件
     * @return Dialog
     */
    protected Dialog createDialog(int layoutResID) {
        final Dialog dialog = new Dialog(BaseCourseActivity.this, R.style.ActionDialogStyle);
        View view = LayoutInflater.from(BaseCourseActivity.this).inflate(layoutResID, null);
        Window window = dialog.getWindow();
        if (null != window) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.gravity = Gravity.BOTTOM;
            wl.width = getWindowManager().getDefaultDisplay().getWidth();
            wl.height = getWindowManager().getDefaultDisplay().getHeight();
            // 设置显示位置
            window.setAttributes(wl);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
        return dialog;
    }

    /**
     * Creates the cast dialog and looks up its views; initListeners, ClingOnClickListener and
     * refresh dereference these fields, so this must run first.
     */
    protected void initVideoMapping(Context context) {
        diviceDialog = createDialog(R.layout.divice_layout);

        lv_devices = (ListView) diviceDialog.findViewById(R.id.lv_device);
        tvCastCancel = (TextView) diviceDialog.findViewById(R.id.tv_cancel);
        tv_mapping_tip = (TextView) diviceDialog.findViewById(R.id.tv_mapping_tip);
        tv_title = (TextView) diviceDialog.findViewById(R.id.tv_title);
        tv_dlna_play = (TextView) diviceDialog.findViewById(R.id.tv_dlna_play);
        tv_dlna_exit = (TextView) diviceDialog.findViewById(R.id.tv_dlna_exit);
        iv_reflash = (ImageView) diviceDialog.findViewById(R.id.iv_reflash);
        sb_progress = (SeekBar) diviceDialog.findViewById(R.id.seekbar_video);
        ll_back = (LinearLayout) diviceDialog.findViewById(R.id.ll_back);
        tv_name = (TextView) diviceDialog.findViewById(R.id.tv_name);
        tv_dlna_name = (TextView) diviceDialog.findViewById(R.id.tv_dlna_name);
        tv_current = (TextView) diviceDialog.findViewById(R.id.tv_current);
        tv_total = (TextView) diviceDialog.findViewById(R.id.tv_total);

        selectedDevice = false;

        sb_progress.setMax(100);
    }

    /**
     * Wires the dialog buttons to onClick, makes a tapped device row select that device and start
     * casting, and refreshes the list whenever DLNAContainer reports a device change.
     */
    protected void initListeners() {
        tvCastCancel.setOnClickListener(this);
        tv_dlna_play.setOnClickListener(this);
        tv_dlna_exit.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        iv_reflash.setOnClickListener(this);
        lv_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedDevice = true;
                DLNAContainer.getInstance().setSelectedDevice(mDevices.get(position));
                initController();
            }
        });
        DLNAContainer.getInstance().setDeviceChangeListener(new DLNAContainer.DeviceChangeListener() {
            @Override
            public void onDeviceChange(Device device) {
                // Device changes may be reported off the UI thread, so the refresh is posted to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        });
    }

    /**  * 初始化操作  */
    private void initController() {
        setController(new MultiPointController());
        mDevice = DLNAContainer.getInstance().getSelectedDevice();
        urls.add(mMappingUrl);
        tv_name.setText(mCourseDetailEntity.getData().getCourseWareName());
        if (mController == null || mDevice == null) {
            Toast.makeText(getApplicationContext(), "Invalidate operation", Toast.LENGTH_SHORT).show();
            LLog.d("Controller or Device is null, finish this activity");
        }
        // Dragging stops the position poll; on release the poll restarts and the device seeks to
        // the bar value as HH:MM:SS, while every change updates the current-time text.
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                startAutoIncreasing();
                int progress = seekBar.getProgress();
                seek(secToTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                stopAutoIncreasing();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_current.setText(secToTime(progress));
                if (fromUser) {
                    stopAutoIncreasing();
                }
            }
        });
        tv_dlna_play.setOnClickListener(this);
        if (urls.size() != 0) {
            play(urls.get(0));
        }
    }


    /**
     * true shows the play label and false the pause label, so callers pass the opposite of "now
     * playing".
     */
    private void showPlay(boolean b) {
        if (b) {
            tv_dlna_play.setText("播放");
        } else {
            tv_dlna_play.setText("暂停");
        }
    }

    private void setCurrentTime(String currentTime) {
        tv_current.setText(currentTime);
    }

    private void setTotalTime(String totalTime) {
        tv_total.setText(totalTime);
    }

    /**
     * Pauses the local player, resets both time labels and stops polling, then sends the URL to
     * the device on a new thread; on success polling starts, and either way the media duration is
     * fetched next.
     */
    private synchronized void play(final String path) {
        if (tv_dlna_name != null && mDevice != null) {
            tv_dlna_name.setText(mDevice.getFriendlyName());
        }
        if (controller != null && controller.mAssist.isPlaying()) {
            controller.pause();
        }
        mPaused = false;
        showPlay(true);
        setCurrentTime(ZEROTIME);
        setTotalTime(ZEROTIME);
        setTitle(path);
        stopAutoIncreasing();
        // 这里开始播放给定url的媒体，主线程回调
        new Thread() {
            @Override
            public void run() {
                final boolean isSuccess = mController.play(mDevice, path);
                if (isSuccess) {
                    LLog.d("play success");
                } else {
                    LLog.d("play failed..");
                }
                // 主线程回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LLog.d("play success and start to get media duration");
                        if (isSuccess) {
                            mPlaying = true;
                            startAutoIncreasing();
                        }
                        showPlay(!isSuccess);
                        getMediaDuration();
                    }
                });
            }
        }.start();
    }

    /**
     * 获取媒体时长，子线程中进行
     */
    private synchronized void getMediaDuration() {
        new Thread() {
            @Override
            public void run() {
                final String mediaDuration = mController.getMediaDuration(mDevice);
                mMediaDuration = getIntLength(mediaDuration);
                LLog.d("Get media duration and the value is " + mMediaDuration);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(mediaDuration) && !NOT_IMPLEMENTED.equals(mediaDuration) && mMediaDuration > 0) {
                            tv_total.setText(mediaDuration);
                            sb_progress.setMax(mMediaDuration);
                        } else {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LLog.e("Get media duration failed, retry later."
                                            + "Duration:" + mediaDuration + "intLength:" + mMediaDuration);
                                    getMediaDuration();
                                }
                            }, RETRY_TIME);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 将媒体时长转换成int型
     */
    private int getIntLength(String mediaTime) {
        if (TextUtils.isEmpty(mediaTime)) {
            return 0;
        }
        int intLength = 0;
        String[] splits = mediaTime.split(":");
        try {
            if (splits.length == 3) {
                intLength += Integer.parseInt(splits[0]) * 60 * 60;
                intLength += Integer.parseInt(splits[1]) * 60;
                intLength += Integer.parseInt(splits[2]);
            } else if (splits.length == 2) {
                intLength += Integer.parseInt(splits[0]) * 60;
                intLength += Integer.parseInt(splits[1]);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return intLength;
    }

    /**
     * Queues one poll a second later; each poll removes the pending one and queues the next, so at
     * most one is waiting.
     */
    private void startAutoIncreasing() {
        mHandler.sendEmptyMessageDelayed(AUTO_INCREASING, RETRY_TIME);
    }

    private void stopAutoIncreasing() {
        mHandler.removeMessages(AUTO_INCREASING);
    }

    /**
     * 秒数转时间
     *
     * @param second 秒数
     * @return 转换后的字符串形式为00:00:00
     */
    public static String secToTime(int second) {
        if (second <= 0) {
            return ZEROTIME;
        }
        String result = ZEROTIME;
        int minuteBase = 60;
        int minute = second / minuteBase;
        if (minute < 60) { // 如果分钟数小于60
            int sec = second % minuteBase;
            result = "00" + ":" + unitFormat(minute) + ":" + unitFormat(sec);
        } else {
            int hour = minute / minuteBase;
            if (hour > 99) {
                return "99:59:59";
            }
            minute = minute % minuteBase;
            int sec = second - hour * 60 * 60 - minute * minuteBase; // 秒
            result = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(sec);
        }
        return result;
    }

    /**
     * Pads 0 to 9 with a leading zero, returns 10 to 60 as they are, and returns "00" for anything
     * else.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        int minTime = 0;
        int maxTime = 10;
        int maxOther = 60;
        if (i >= minTime && i < maxTime) {
            retStr = "0" + Integer.toString(i);
        } else if (i >= maxTime && i <= maxOther) {
            retStr = "" + i;
        } else {
            retStr = "00";
        }
        return retStr;
    }

    /**
     * 跳转到目标位置
     */
    private synchronized void seek(final String target) {
        new Thread() {
            @Override
            public void run() {
                boolean isSuccess = mController.seek(mDevice, target);
                if (isSuccess) {
                    LLog.d("seek success");
                    sb_progress.setProgress(getIntLength(target));
                } else {
                    LLog.d("seek failed..");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mPlaying) {
                            startAutoIncreasing();
                        } else {
                            stopAutoIncreasing();
                        }
                    }
                });
            }
        }.start();
    }

    /**  * 获取当前播放的位置  *  */
    private synchronized void getPositionInfo() {
        new Thread() {
            @Override
            public void run() {
                final String positionInfo = mController.getPositionInfo(mDevice);
                LLog.d("Get position info and the value is " + positionInfo);
                if (TextUtils.isEmpty(positionInfo) || NOT_IMPLEMENTED.equals(positionInfo)) {
                    return;
                }
                final int currentPosition = getIntLength(positionInfo);
                if (currentPosition <= 0 || currentPosition > mMediaDuration) {
                    return;
                }
                sb_progress.setProgress(getIntLength(positionInfo));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (currentPosition < mMediaDuration - 3 || mMediaDuration <= 0) {
                            return;
                        }
                        if (mStartAutoPlayed) {
                            return;
                        }
                        // 设置标志位，表示已经请求过一次了，不用再重复请求
                        mStartAutoPlayed = true;
                        LLog.d("start auto play next video");
                    }
                });
            }
        }.start();
    }

    /**
     * Marks discovery as started, starts the DLNA service and lists whatever devices DLNAContainer
     * already knows; later finds arrive through the device change listener.
     */
    public void searchDevices() {
        flag_bindServices = true;
        startDLNAService();
        mDevices = DLNAContainer.getInstance().getDevices();
        LLog.d("mDevices size:" + mDevices.size());
        refresh();
    }

    /**
     * Reuses one DLNAService instance but calls onCreate and startThread on it each time this
     * runs.
     */
    private void startDLNAService() {
        if (dlnaService == null) {
            dlnaService = new DLNAService(BaseCourseActivity.this);
        }
        dlnaService.onCreate();
        dlnaService.startThread();
    }

    /**
     * Posts to the UI thread because it is also called from device callbacks; it rebinds the list
     * and shows either the list or the no-device tip, and any exception is only printed.
     */
    private void refresh() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceAdapter mApAdapter = new DeviceAdapter();
                    lv_devices.setAdapter(mApAdapter);
                    if (mDevices == null || mDevices.size() == 0) {
                        tv_mapping_tip.setVisibility(View.VISIBLE);
                        lv_devices.setVisibility(View.GONE);
                    } else {
                        lv_devices.setVisibility(View.VISIBLE);
                        tv_mapping_tip.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**  * 暂停播放  *  */
    private synchronized void pause() {
        stopAutoIncreasing();
        showPlay(true);
        new Thread() {
            @Override
            public void run() {
                final boolean isSuccess = mController.pause(mDevice);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPlay(isSuccess);
                        if (isSuccess) {
                            mPaused = true;
                            mPlaying = false;
                        } else {
                            startAutoIncreasing();
                        }
                    }
                });
            }
        }.start();
    }

    /**  * 继续播放  * @param position  */
    private synchronized void goon(final String position) {
        new Thread() {
            @Override
            public void run() {
                final boolean isSuccess = mController.goon(mDevice, position);
                if (isSuccess) {
                    mPlaying = true;
                    LLog.d("Go on to play success");
                } else {
                    mPlaying = false;
                    LLog.d("Go on to play failed.");
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPlay(!isSuccess);
                        if (isSuccess) {
                            startAutoIncreasing();
                        }
                    }
                });
            }
        }.start();
    }

    /**  * 停止播放  *  */
    private synchronized void stop() {
        if (mController == null || mDevice == null) {
            return;
        }
        stopAutoIncreasing();
        new Thread() {
            public void run() {
                final boolean isSuccess = mController.stop(mDevice);
                // 主线程回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showPlay(isSuccess);
                    }
                });
            }
        }.start();
    }

    /**
     * Spins the refresh icon one full turn around its centre over one second at constant speed.
     */
    public void startAnim() {
        Animation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true); // 设置保持动画最后的状态
        anim.setDuration(1000); // 设置动画时间
        anim.setInterpolator(new LinearInterpolator()); // 设置插入器
        iv_reflash.startAnimation(anim);
    }

    /**
     * Stops the service created by startDLNAService; onDestroy calls it only after discovery has
     * been started.
     */
    private void stopDLNAService() {
        dlnaService.onDestroy();
    }

    /**
     * Opens the photo picker with up to 9 selections and no puzzle menu; 23 is the request code
     * the picked result will carry.
     */
    protected void requestAlbums() {
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance()).setCount(9)
                .setPuzzleMenu(false)
                .start(23);//多选，可自由选择图片、视频
    }

}
