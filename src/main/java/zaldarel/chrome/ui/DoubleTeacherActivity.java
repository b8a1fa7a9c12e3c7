/*
 * Runs a two-teacher class screen. It takes a course record from the launching intent, opens a
 * WebSocket to the class room keyed by the courseware id, and logs in with the stored token. The
 * server's "init" reply fills the room state and client list, starts a 30-second ping loop and,
 * one second later, requests an Agora token. Either outcome of that request creates the shared
 * worker thread, registers the event handler and, once permissions are granted, opens the local
 * camera and joins the channel named by the courseware id. Engine callbacks and later socket
 * messages then update the remote view, the client list, the stored resolution and the local
 * microphone and encoder size, while the back key, the back button and onDestroy all leave the
 * channel through doLeaveChannel.
 */
package zaldarel.chrome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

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
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.reactivex.annotations.NonNull;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.WebSocket;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

import zaldarel.chrome.agora.AGEventHandler;
import zaldarel.chrome.agora.ConstantApp;
import zaldarel.chrome.agora.MyEngineEventHandler;
import zaldarel.chrome.agora.WorkerThread;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AgraTokenEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.entity.ResolutionRatioEntity;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.SharePreUtil;
import zaldarel.chrome.utils.ToastUtils;
import zaldarel.chrome.websocket.entity.StateEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkLeaveEntity;
import zaldarel.chrome.websocket.entity.TalkLoginEntity;
import zaldarel.chrome.websocket.entity.TalkLoginsEntity;

/**
 * 类描述：双师课堂
 */
public class DoubleTeacherActivity extends AppCompatActivity {
  /**
   * Message codes handled by mHandler: the first drives the repeating ping sent over the
   * WebSocket, and the second triggers the token request one second after an init message.
   */
  public static final int MSG_PING_HEART_PACKET = 514;   //心跳包
  public static final int MSG_ONE_SECONDS_PACKET = 517;   //延时获取声网token
  @BindView(R.id.Img_back)
  ImageView mImgBack;
  @BindView(R.id.Img_large)
  ImageView mImgLarge;
  @BindView(R.id.Img_small)
  ImageView mImgSmall;
  @BindView(R.id.Img_camera)
  ImageView mImgCamera;
  @BindView(R.id.Img_switch)
  ImageView mImgSwitch;
  @BindView(R.id.LL_Me)
  FrameLayout mLLMe;
  @BindView(R.id.Fl_teacher)
  FrameLayout mFlTeacher;
  @BindView(R.id.Fl_Me)
  FrameLayout mFlMe;
  /**
   * Token response from getAgoraToken; it stays null if that request failed, and the channel is
   * then joined with an empty token.
   */
  private AgraTokenEntity mAgraTokenEntity;        //声网
  private CourseWareInfoEntity mCourseDetailEntity;        //获取课程详情请求网络数据得到的实体类
  /**
   * Created lazily by initWorker and read through worker(). It stays null until the first token
   * response, so each engine use checks worker() first.
   */
  private WorkerThread mWorkerThread;            //声网
  /**
   * Kept so initAgora can remove it before adding a new one, and so leaving the channel can remove
   * it; this keeps callbacks from being delivered twice.
   */
  private AgroaAGEventHandler agroaAGEventHandler;   //声网
  /**
   * Set from the "init" message. The login, leave and join steps read its client list and uid, so
   * they rely on init having arrived first.
   */
  private TalkInitEntity talkInitEntity;           //用于接受从socket获取得的
  /**
   * Set in onOpen and used by the ping loop; until then pings are skipped.
   */
  private WebSocket mWebSocket;
  /**
   * Resolution name from the init or resolution_ratio message; it is read only when a
   * singlefunction message turns the mic on.
   */
  private java.lang.String mResolution;
  /**
   * Uid of the client whose group id is "5" in the init list. While it is still 0,
   * doRemoveRemoteUi only clears the remote frame for uid 0.
   */
  private int mTeacherId = 0 ;



  private LiveHelper liveHelper;

  /**
   * Runs on the main looper, so the token request and the socket sends it triggers start on the UI
   * thread.
   */
  public Handler mHandler = new Handler(Looper.getMainLooper()) {

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        //连接
        case MSG_PING_HEART_PACKET:
          // Dropping any pending ping first keeps a single 30-second chain, even when a second
          // init message sends another immediate ping.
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
          // Re-arms itself; the chain stops only when removeCallbacksAndMessages clears the
          // handler.
          mHandler.sendEmptyMessageDelayed(MSG_PING_HEART_PACKET, 30 * 1000);
          break;
        case MSG_ONE_SECONDS_PACKET:
          getAgoraToken();      //获取声网token
          break;
      }
    }
  };
  private Subscription subscription;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
      WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_double_teacher);
    // Views must be bound before initView starts the permission and socket work whose callbacks
    // touch them.
    ButterKnife.bind(this);
    StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
    initView();
  }

  /**
   * The extra key must match the one initView reads; without the entity the activity finishes at
   * once.
   */
  public static void startToActivity(Context context, CourseWareInfoEntity detailEntity) {
    Intent intent = new Intent(context, DoubleTeacherActivity.class);
    intent.putExtra("courseDetailEntity", detailEntity);
    context.startActivity(intent);
  }

  /**
   * These accessors assume initWorker has run. worker() returns null before that, so event() and
   * rtcEngine() would throw.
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
   * Receives engine callbacks. The join and offline handlers post to the UI thread because they
   * add and remove views.
   */
  private class AgroaAGEventHandler implements AGEventHandler {

    @Override
    public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
      Log.w("TAG", "onFirstRemoteVideoDecoded.    uid " + uid + "   width " + width + "   height " + height + "  elapsed " + elapsed);
    }


    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
      Log.w("TAG", "onJoinChannelSuccess.    channel " + channel + "   uid " + uid + "   elapsed " + elapsed);

    }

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
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
    }

    @Override
    public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {
    }


    @Override
    public void onLastmileQuality(final int quality) {
      Log.w("TAG", "onLastmileQuality.   quality " + quality);
    }

  }

  /**
   * Synchronized together with the null check, so repeated calls from each token response reuse
   * one thread instead of starting another.
   */
  public synchronized void initWorker() {
    if (mWorkerThread == null) {
      mWorkerThread = new WorkerThread(getApplicationContext());
      mWorkerThread.start();
      mWorkerThread.waitForReady();
    }
  }

  private void initView() {
    liveHelper = new LiveHelper(this);

    // A refusal finishes the activity, but the code below does not wait for the result and goes on
    // to read the intent and connect.
    liveHelper.rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
      .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
        @Override
        public void accept(Boolean aBoolean) throws Exception {
          if (!aBoolean) {
            ToastUtils.makeText(DoubleTeacherActivity.this, "请允许相机和录音权限", Toast.LENGTH_SHORT).show();
            finish();
          }
        }
      });
    Intent intent = getIntent();
    // A missing intent and a missing extra both leave the entity null, and the activity finishes
    // before connecting, so every later path can read mCourseDetailEntity.
    if (intent != null)
      mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
    if (mCourseDetailEntity == null) {
      finish();
      return;
    }
    /**
     * socket 请求
     */
    contectLink();
  }


  /**
   * Called from both outcomes of getAgoraToken, so it may run more than once; the old handler is
   * removed before the new one is registered.
   */
  private void initAgora() {
    initWorker();
    if (agroaAGEventHandler != null) {
      event().removeEventHandler(agroaAGEventHandler);
    }
    agroaAGEventHandler = new AgroaAGEventHandler();
    event().addEventHandler(agroaAGEventHandler);
    worker().getRtcEngine().enableWebSdkInteroperability(true);       //与网页互通
    // Asks for volume reports every 200 ms; open_Camera_agora repeats the same call.
    rtcEngine().enableAudioVolumeIndication(200, 3, true);
    requestOpenAudio();
  }


  /**
   * When both permissions are granted, opens the local camera and joins the channel on the UI
   * thread. The channel name is the courseware id as text, the uid comes from the init message,
   * and the token is empty when none was fetched. Any exception from these steps is printed, and
   * the screen stays without local video.
   */
  @SuppressLint("CheckResult")
  public void requestOpenAudio() {
    liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
      .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
        @Override
        public void accept(Boolean control) throws Exception {
          if (control) {
            if (!control) {
              Toast.makeText(DoubleTeacherActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
              LLog.w("++++++++++++++++++++++++++++++++");
            }
            LLog.w("++++++++++++++++++++++++++++++++");
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                LLog.w("++++++++++++++++++++++++++++++++");
                // Returns before any engine call if the course entity was never set.
                if (mCourseDetailEntity == null)
                  return;
                LLog.w("++++++++++++++++++++++++++++++++");
                try {
                  open_Camera_agora();  // 是否预览开启取决于此方法
                  worker().getRtcEngine().setParameters("{\"che.audio.live_for_comm\": true}");           //音质
                  worker().joinChannel(mCourseDetailEntity.getData().getCourseWareId() + "", talkInitEntity.getUserinfo().getUid(), mAgraTokenEntity == null ? "" : mAgraTokenEntity.getData().getToken());
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            });
          } else {
            // Denial only shows a message; unlike initView, the activity stays open.
            ToastUtils.makeText(DoubleTeacherActivity.this, "部分权限被拒绝,请手动允许", Toast.LENGTH_SHORT).show();
          }
        }
      });
  }

  /**
   * Posts the courseware id. On either error or success it goes on to initAgora, so the channel is
   * joined with or without a token.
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
        public void onSuccess(AgraTokenEntity response) {
          LLog.w("getAgoraToken:   " + response);
          mAgraTokenEntity = response;
          initAgora();
        }
      });
  }


  private void open_Camera_agora() {
    // Does nothing until the worker exists.
    if (worker() == null) return;
    worker().openCamera();
    VideoEncoderConfiguration.VideoDimensions dimensions = ConstantApp.VIDEO_DIMENSIONS[4];
    worker().configEngine(1, dimensions);


    TextureView surface = RtcEngine.CreateTextureView(getApplicationContext());
    rtcEngine().setupLocalVideo(new VideoCanvas(surface, 1, 0));
    rtcEngine().enableAudioVolumeIndication(200, 3, true);
    rtcEngine().enableLocalAudio(true);

    worker().getRtcEngine().setLocalVideoMirrorMode(0);              //视频镜像
    worker().getRtcEngine().enableVideo();
    // Local audio is enabled above and disabled here, so the mic starts off; only a singlefunction
    // message for this user turns it back on.
    worker().getRtcEngine().enableLocalAudio(false);
    // Runs after configEngine, so 320x240 is the last encoder size applied here. It is the same
    // size used when the mic is turned off.
    setVideo(320, 240);

    // Clearing the frame first keeps a single local preview when this runs again after another
    // token response.
    mFlMe.removeAllViews();
    mFlMe.addView(surface);

    LLog.w("agraToken :  " + (mAgraTokenEntity == null ? "" : mAgraTokenEntity.getData().getToken()));
  }

  /**
   * Turns a width and height into the encoder setting; the callers in this class pass 320x240,
   * 960x720 or 1280x720.
   */
  public void setVideo(int width, int height) {                 //设置分辨率
    VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
    configuration.dimensions = new VideoEncoderConfiguration.VideoDimensions(width, height);
    rtcEngine().setVideoEncoderConfiguration(configuration);//设置分辨率
  }

  @OnClick({R.id.Img_back, R.id.Img_camera, R.id.Img_large, R.id.Img_switch, R.id.Img_small})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.Img_back:
        // Same teardown as the back key: leave the channel, then drop pending pings and token
        // requests so none fire after finish.
        destroyResources();
        if (mHandler != null) {
          mHandler.removeCallbacksAndMessages(null);
        }

        finish();
        break;
      case R.id.Img_large:
        // The shown drawable serves as the state flag, compared by ConstantState. The open-camera
        // icon means the camera is off, so expanding the panel also switches to broadcaster and
        // shows the local frame.
        if (mImgLarge.getDrawable().getConstantState().equals(getResources().getDrawable(R.drawable.icon_doubleteacher_camera_open).getConstantState())) {
          mImgCamera.setImageResource(R.drawable.icon_doubleteacher_camera_close);
          worker().getRtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);//设置角色
          mFlMe.setVisibility(View.VISIBLE);
        }
        mLLMe.setVisibility(View.VISIBLE);
        mImgLarge.setVisibility(View.GONE);
        break;
      case R.id.Img_small:
        // Collapses the panel and shows the expand button with the large-screen icon.
        mImgLarge.setImageResource(R.drawable.icon_lagre_screen);
        mLLMe.setVisibility(View.GONE);
        mImgLarge.setVisibility(View.VISIBLE);
        break;
      case R.id.Img_camera:
        if (worker() != null && worker().getRtcEngine() != null) {
          // Toggles by the shown icon. The open icon makes this user a broadcaster and shows the
          // local frame. Any other icon makes the user an audience member, hides the panel and
          // local frame, and puts the open icon on the expand button, so a later tap on that
          // button turns the camera back on.
          Drawable.ConstantState constantState = mImgCamera.getDrawable().getConstantState();
          if (constantState.equals(getResources().getDrawable(R.drawable.icon_doubleteacher_camera_open).getConstantState())) {
            mImgCamera.setImageResource(R.drawable.icon_doubleteacher_camera_close);
            worker().getRtcEngine().setClientRole(Constants.CLIENT_ROLE_BROADCASTER);//设置角色
            mFlMe.setVisibility(View.VISIBLE);
          } else {
            ToastUtils.makeText(this, "摄像头已关闭", Toast.LENGTH_SHORT).show();
            mImgCamera.setImageResource(R.drawable.icon_doubleteacher_camera_open);
            worker().getRtcEngine().setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
            mLLMe.setVisibility(View.GONE);
            mImgLarge.setVisibility(View.VISIBLE);
            mImgLarge.setImageResource(R.drawable.icon_doubleteacher_camera_open);
            mFlMe.setVisibility(View.GONE);
          }
        }
        break;
      case R.id.Img_switch:
        if (worker() != null && worker().getRtcEngine() != null) {
          worker().getRtcEngine().switchCamera();
        }
        break;
    }
  }

  /**
   * Clears the remote frame only for the uid recorded from the init message; other users leaving
   * change nothing on screen.
   */
  private void doRemoveRemoteUi(int uid) {
    if (mTeacherId == uid) {
      mFlTeacher.removeAllViews();
    }
  }

  /**
   * Only the uid equal to the course's user id gets a renderer. It replaces whatever was in the
   * remote frame, so one remote video is shown at a time.
   */
  @SuppressLint("InflateParams")
  private void doRenderRemoteUi(int uid) {
    if (mCourseDetailEntity == null) {
      return;
    }
    if (uid != mCourseDetailEntity.getData().getUserId()) {   //只有讲师
      return;
    }
    SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
    rtcEngine().setupRemoteVideo(new VideoCanvas(surface, 1, uid));
    mFlTeacher.removeAllViews();
    mFlTeacher.addView(surface);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first key-down of a back press tears down and consumes the event; repeats go to the
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK
      && event.getRepeatCount() == 0) {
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
   * Connects to the socket host followed by the courseware id and binds the stream to this
   * activity's destroy event. Each text message is dispatched on its "type" field to update room
   * state, the client list or the local audio and video.
   */
  protected void contectLink() {
    LLog.w("AppConstant.websocketHost：  " + AppConstant.smallwebsocketHost + mCourseDetailEntity.getData().getCourseWareId());
    subscription = RxWebSocketUtil.getInstance().getWebSocketInfo(AppConstant.smallwebsocketHost + mCourseDetailEntity.getData().getCourseWareId(), getApplicationContext())
      .compose(RxLifecycle.with(this).bindOnDestroy())
      .subscribe(new WebSocketSubscriber() {
        @Override
        public void onOpen(@NonNull WebSocket webSocket) {
          mWebSocket = webSocket;
          LLog.w("*** onOpen: ");
          // Token saved earlier in shared preferences, or empty when none was saved; it goes out
          // in the first message after the socket opens.
          java.lang.String token = (String) SharePreUtil.getData(DoubleTeacherActivity.this, AppConstant.TOKEN, "");
          TalkLoginEntity loginEntity = new TalkLoginEntity(token, "login", "Android STU app");
          java.lang.String jsonEntity = loginEntity.toJSONObj().toString();
          LLog.w("*** jsonEntity: " + jsonEntity);
          mWebSocket.send(jsonEntity);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onMessage(@NonNull java.lang.String s) {
          LLog.d("onMessage = " + s);
          Gson gson = new Gson();
          // Unparsable text leaves jsonObject null, and messages without a type are skipped.
          JSONObject jsonObject = null;
          try {
            jsonObject = new JSONObject(s);
            LLog.w("jsonStr = " + s);
          } catch (JSONException e) {
            e.printStackTrace();
          }
          if (null != jsonObject) {
            if (jsonObject.has("type")) {
              // If the type cannot be read it stays empty and matches no case.
              java.lang.String type = "";
              try {
                type = jsonObject.getString("type");
              } catch (JSONException e) {
                e.printStackTrace();
              }
              Type type1;
              switch (type) {
                case "init":
                  type1 = new TypeToken<TalkInitEntity>() {
                  }.getType();
                  Log.i("DEV", "TalkInitEntity: " + type1.toString());
                  talkInitEntity = gson.fromJson(s, type1);
                  mResolution = talkInitEntity.getRoom_config().getResolution();
                  // Group "5" entries set mTeacherId, and every other entry goes to
                  // showDefaultSurface; with two group-5 entries the last one wins.
                  for (TalkInitEntity.ClientListBean clientListBean : talkInitEntity.getClient_list()) {
                    if ("5".equals(clientListBean.getGroupid())) {
                      mTeacherId = clientListBean.getUid();
                    } else {
                      showDefaultSurface(clientListBean);
                    }
                  }
                  // Ping starts at once. The token request follows 1 s later through
                  // MSG_ONE_SECONDS_PACKET, and that request leads to joining the channel.
                  mHandler.sendEmptyMessage(MSG_PING_HEART_PACKET);
                  mHandler.sendEmptyMessageDelayed(MSG_ONE_SECONDS_PACKET, 1000);
                  break;

                case "login":
                  type1 = new TypeToken<TalkLoginsEntity>() {
                  }.getType();
                  TalkLoginsEntity loginsEntity = gson.fromJson(s, type1);
                  // Reads the list built by init, so a login message that arrives before init has
                  // no list to check.
                  List<TalkInitEntity.ClientListBean> client_list = talkInitEntity.getClient_list();
                  boolean flag = false;// 该用户是否已经登录过
                  for (TalkInitEntity.ClientListBean bean : client_list) {
                    // A uid already in the list is ignored, so a repeated login adds no duplicate
                    // entry.
                    if (bean.getUid() == loginsEntity.getUserinfo().getUid()) {
                      flag = true;
                      break;
                    }
                  }
                  if (!flag) {
                    talkInitEntity.getClient_list().add(loginsEntity.toClientEntity());

                    // New group-5 users join the list but are not passed to showDefaultSurface.
                    if (!"5".equals(loginsEntity.getUserinfo().getGroupid())) {
                      showDefaultSurface(loginsEntity.toClientEntity());
                    }
                  }
                  break;

                case "leave":
                  type1 = new TypeToken<TalkLeaveEntity>() {
                  }.getType();
                  TalkLeaveEntity leaveEntity = gson.fromJson(s, type1);
                  List<TalkInitEntity.ClientListBean> client_list1 = talkInitEntity.getClient_list();
                  TalkInitEntity.ClientListBean delClient = null;
                  // Linear search takes the first entry with the leaving uid; an unknown uid
                  // leaves the list and the view unchanged.
                  for (int i = 0; i < client_list1.size(); i++) {
                    if (client_list1.get(i).getUid() == leaveEntity.getUid()) {
                      delClient = client_list1.get(i);
                      break;
                    }
                  }
                  if (null != delClient) {
                    talkInitEntity.getClient_list().remove(delClient);
                    doRemoveRemoteUi(delClient.getUid());
                  }
                  break;

                case "groupMsg":
                  break;

                case "resolution_ratio": //分辨率更改
                  // Resolution changes that arrive before the engine exists are dropped, not
                  // stored.
                  if (worker() == null)
                    return;
                  if (worker().getRtcEngine() == null)
                    return;
                  type1 = new TypeToken<ResolutionRatioEntity>() {
                  }.getType();
                  ResolutionRatioEntity resolutionRatioEntity = gson.fromJson(s, type1);
                  // Only stored here; the encoder size changes on the next singlefunction message
                  // that opens the mic.
                  mResolution = resolutionRatioEntity.getResolution();

                  break;

                // These message types are accepted and ignored.
                case "checkin":
                case "startcheckin":
                case "recheckin":
                case "set_notice":
                case "repeat_login":
                case "take_off":
                case "gag":
                case "allow_raise":
                case "add_black_list":
                case "del_black_list":
                case "classover":
                case "answersheetinfo":
                case "pushattachment":
                case "unpushattachment":
                case "chatlist":
                case "raise":
                case "open_camera":
                case "close_camera":
                case "askformic":
                case "close_camera_all":
                case "exam":
                case "survey":
                case "saveLiveSign":
                  break;
                //规定对象修改音视频            true打开麦  false 关闭  专门规定uid
                case "singlefunction":
                  type1 = new TypeToken<StateEntity>() {
                  }.getType();
                  StateEntity stateEntity = gson.fromJson(s, type1);
                  if (worker() == null)
                    return;
                  if (worker().getRtcEngine() == null)
                    return;
                  // The uid arrives as text and is parsed, so a non-numeric value throws
                  // NumberFormatException out of this handler; messages for other users are
                  // ignored.
                  if (AppConstant.USERID == Integer.parseInt(stateEntity.getUid())) {
                    // Mic state follows the message. For example, openMic true with "720p_6" gives
                    // 960x720, "1080p_3" gives 1280x720, any other name keeps the current size,
                    // and openMic false sets 320x240.
                    rtcEngine().enableLocalAudio(stateEntity.isOpenMic());
                    if (stateEntity.isOpenMic()) {
                      // mResolution must be non-null here, because switching on a null string
                      // throws.
                      switch (mResolution) {
                        case "720p_6":
                          setVideo(960, 720);
                          break;
                        case "1080p_3":
                          setVideo(1280, 720);
                          break;
                      }
                    } else {
                      setVideo(320, 240);
                    }

                  }
                  break;
              }
            }
          }

        }

        // Binary frames are ignored.
        @Override
        public void onMessage(@NonNull ByteString data) {
        }
      });
  }

  /**
   * Turns local video back on when returning; before the worker exists this does nothing.
   */
  @Override
  protected void onResume() {
    super.onResume();
    if (worker() != null && worker().getRtcEngine() != null) {
      worker().getRtcEngine().enableLocalVideo(true);
    }
  }

  /**
   * Leaves the channel even if the back path already did, then ends the worker thread and clears
   * pending messages.
   */
  @Override
  protected void onDestroy() {
    destroyResources();
    if (worker() != null) {
      worker().exit();
    }
    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }

  public void destroyResources() {
    doLeaveChannel();
  }

  /**
   * The worker is only created after initView has confirmed the course entity, so the worker()
   * check also protects the courseware id read below.
   */
  private void doLeaveChannel() {
    if (worker() != null) {
      if (agroaAGEventHandler != null) {
        event().removeEventHandler(agroaAGEventHandler);
      }
      // Stops the preview before leaving the channel named by the courseware id, the same name
      // used to join.
      worker().getRtcEngine().stopPreview();
      worker().preview(false, null, 0);
      worker().leaveChannel(mCourseDetailEntity.getData().getCourseWareId() + "");
    }
  }
  private void showDefaultSurface(TalkInitEntity.ClientListBean clientListBean) {
  }
}
