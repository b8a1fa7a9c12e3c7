package zaldarel.chrome.ui;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.xx.browser.R;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AgraTokenEntity;
import zaldarel.chrome.entity.CheckUserViewRightEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.ijkplayer.LiveController2;
import zaldarel.chrome.ijkplayer.control.LiveCameraController;
import zaldarel.chrome.ijkplayer.control.LiveWebRtcController;
import zaldarel.chrome.ijkplayer.control.RecordingController2;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.listener.OnGetAnswerMessageEvent;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.ui.dialog.MappingExitDialog;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;

/*
 * Live course screen: playback and teaching-state handling, network changes,
 * and the mapping exit dialog.
 */
public class Live2CourseActivity extends BaseCourse2Activity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener,SpeedRateListener, NetBroadcastReceiver.NetEvevt,View.OnClickListener, CollectToggleListener {
    @BindView(R.id.iv_live_video_hor_hand)
    ImageView iv_live_video_hor_hand;

    @BindView(R.id.video_HorizontalCameraContainer_R)
    FrameLayout video_HorizontalCameraContainer_R;

    @BindView(R.id.video_HorizontalContainer)
    FrameLayout video_HorizontalContainer;

    @BindView(R.id.cover_player_controller_iv_video_mapping)
    ImageView mMapping;


    private int Rtc_Operator = 1;
    public static boolean isLiveing = false;


    @BindView(R.id.audio_HorizontalWebrtcContainer)
    LinearLayout audio_HorizontalWebrtcContainer;
    private LiveCameraController liveCameraController;
    private LiveController2 liveController;
    private LiveWebRtcController liveWebRtcController;
    private LivePlayerEventListener livePlayerEventListener;
    private LiveCameraController recordingCameraController;
    private RecordingController2 recordingController;

    @BindView(R.id.iv_live_camera_control)
    ImageView iv_live_camera_control;
    @BindView(R.id.music)
    TextView musicTv;


    @BindView(R.id.fl_video_container_controll)
    FrameLayout fl_video_container_controll;

    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();

    @BindView(R.id.video_HorizontalWebrtcContainer)
    LinearLayout video_HorizontalWebrtcContainer;

    /**
     * Holds the renderer view for each talk camera; emptied in stop_Webrtc and in the non-live
     * branch of active_according_to_status.
     */
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();

    private MappingExitDialog mappingExitDialog;
    private TextView btn_delete;
    private TextView btn_cancel;
    private MappingExitDialog.Builder mappingexitdialogbuilder;
    private boolean unLimitAllowBack,limitAllowBack;
    @Override
    public void onToggleSpeed(double speed_rate) {
        // Stores the rate picked in the speed popup.
        this.speed_rate = speed_rate;
    }



    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(speedManager == null){
                // The speed popup is created once and reused; it needs a non-null
                // recordingController.
                speedManager = new  PopowinVideoSpeedManager2(Live2CourseActivity.this,recordingController,recordingController.mControllerCover,recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(Live2CourseActivity.this);
        }
    }

    private void dialoginit() {
        mappingexitdialogbuilder = new MappingExitDialog.Builder(this);
        mappingExitDialog = mappingexitdialogbuilder.create();
        btn_delete = mappingexitdialogbuilder.getBtn_delete();
        btn_cancel = mappingexitdialogbuilder.getBtn_cancel();

        // The delete button only dismisses the dialog.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mappingExitDialog.dismiss();
            }
        });
        // The cancel button dismisses the dialog and also finishes the activity.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mappingExitDialog.dismiss();
                Live2CourseActivity.this.finish();
            }
        });
    }

    private NetBroadcastReceiver netChangeReceiver=null;

    private void hiddeButton() {
        Window window = getWindow();//得到整个Window
        // Without a window or its attributes, fullscreen setup is skipped.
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
        // Whenever system UI visibility changes, the immersive flags are reapplied, so bars
        // revealed by a swipe are hidden again; the last visibility is kept in
        // onSystemUiVisibility.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                onSystemUiVisibility = visibility;
                LLog.w("onSystemUiVisibilityChange  visibility:  "+visibility);
                int uiOptions;
                // IMMERSIVE_STICKY exists from KitKat on; earlier versions use LOW_PROFILE
                // instead.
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
    private int onSystemUiVisibility = 0;
    @Override
    public void onNetChange(int netMobile) {
        if(!isNetConnect(netMobile)){
            LLog.w("networks is available");
        }else {
            LLog.w("networks is unavailable");
            // stop_Webrtc changes views, so it is posted to the UI thread; runOnUiThread runs it
            // at once when already on that thread.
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
    protected void checkUserViewRight() {
        GetRequest getRequest = EasyHttp.get("/api/course/checkUserViewRight");
        ((GetRequest) getRequest.params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12")).execute(new SimpleCallBack<CheckUserViewRightEntity>() {

            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                LLog.w("cwid:  "+cwid);
                // On failure the RTC pull URL is still taken from the course entity, but no token
                // request or events follow.
                pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();

            }

            @Override
            public void onSuccess(CheckUserViewRightEntity checkUserViewRightEntity) {
                LLog.w("cwid:  "+cwid);
                pullBranchUrl_Rtc = mCourseDetailEntity.getData().getRtcPlay();
                try {
                    // The receiver is registered at most once; a failed registration is only
                    // printed, so the token request still runs.
                    if(netChangeReceiver==null){
                        netChangeReceiver = new NetBroadcastReceiver();
                        registerReceiver(netChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a successful rights check goes on to fetch the token, register the network
                // receiver and post the summary and answer events.
                getAgoraToken();
                LLog.w("-- onSuccess --");

                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
            }
        });
    }

    private AgraTokenEntity agraTokenEntity;

    protected void getAgoraToken() {
        PostRequest postRequest = EasyHttp.post("/api/webchat/getAgoraToken");
        ((PostRequest) postRequest.json("cwId", "" + cwid)
                .params("projectid", "12"))
                .execute(new SimpleCallBack<AgraTokenEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A token failure is only logged, so state handling does not start from
                        // this path.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(AgraTokenEntity tokenEntity) {
                        // The token is stored before initAgora, and live status is initialised
                        // before the state handling runs.
                        agraTokenEntity = tokenEntity;
                        initAgora();
                        initLiveStatus();
                        active_according_to_status();
                    }
                });
    }

    private void endCourseWareDetail() {
        GetRequest getRequest = EasyHttp.get("/api/course/getCourseWareInfo");
        ((GetRequest) getRequest.params("courseWareId", "" + cwid)
                .params("projectid", "14"))
                .execute(new SimpleCallBack<CourseWareInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                                  // A failed info request forces state 6 and re-runs state
                                  // handling, which ends in the course-finished display.
                                  live_state_current = 6;
                                  active_according_to_status();
                    }
                    @Override
                    public void onSuccess(CourseWareInfoEntity courseWareInfoEntity) {
                        // The entity is replaced before playback time and state handling run, so
                        // both see the new data.
                        mCourseDetailEntity = courseWareInfoEntity;
                        handle_playBack_Time();
                        active_according_to_status();
                    }
                });
    }
    
    
    private void stop_Webrtc(){
        iv_live_video_hor_hand.setImageResource(R.drawable.ic_live_video_hand);
        // Leaving the channel needs both Rtc_Operator == 2 and an active talk; the view teardown
        // below runs either way.
        if(Rtc_Operator == 2){
            if(bool_isTalking){
                doLeaveChannel();
            }
        }
        // Each renderer view is hidden and emptied, and detached only when its direct parent is
        // video_HorizontalWebrtcContainer; views held by any other parent stay attached.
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
        // The map is cleared only after the loop, because clearing it while iterating its keySet
        // would throw ConcurrentModificationException.
        talk_RendererMap.clear();
        video_HorizontalWebrtcContainer.setVisibility(View.GONE);
         if(talk_cameraList!=null){
             talk_cameraList.clear();
         }
        // With the flag cleared and talk_cameraList emptied above, the camera toggle is hidden and
        // the main video container shown.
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

    private void active_according_to_status() {
        getCollectCourseWareList();
        LLog.w("live_state_current:  "+ live_state_current);
        if (live_state_current == 0) {
            // State 0 starts playback and schedules message 517 after 1 s.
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
            // State 2 starts playback and schedules message 521 after 10 s.
            mHandler.sendEmptyMessageDelayed(521, 10000);
        }else if (live_state_current == 1) {
            if(liveController!=null){
                liveController.addLoadding(Live2CourseActivity.this);
                // The static isLiveing flag chooses which waiting text is shown.
                if (isLiveing) {
                  Log.i("DevLog","老师已进入直播间，正在准备资料… ");
                    ((TextView) liveController.getLoaddingTip()).setText("老师已进入直播间，正在准备资料…");
                } else {
                  Log.i("DevLog","老师尚未进入教室，请耐心等待~ ");
                    ((TextView) liveController.getLoaddingTip()).setText("老师尚未进入教室，请耐心等待~");
                }
            }
            if(liveController!=null){
                // Playback starts only if not already playing, so repeated state updates do not
                // restart the stream.
                if (liveController.mAssist.isPlaying()){

                }else {
                    liveController.play();
                }
            }

            Log.i("DevLog","投屏的url: "+mCourseDetailEntity.getData().getHttpDocPlay());
            // State 1 shows the mapping button, using the HTTP doc play URL as the mapping URL.
            mMappingUrl = mCourseDetailEntity.getData().getHttpDocPlay();
            mMapping.setVisibility(View.VISIBLE);
            mMapping.setOnClickListener(new ClingOnClickListener(liveController));

            handleStatus(false, -1, "");
            if(liveCameraController!=null){
                // Same guard for the camera stream.
                if (liveCameraController.mAssist.isPlaying()){
                  
                }else {
                    liveCameraController.play();
                }
            }
            LLog.w("MSG_STUDY_ADD_LIVE_ATTEND");
            // Any pending 533 message is dropped first, so repeated calls leave at most one
            // scheduled.
            mHandler.removeMessages(533);
            // The delay is a whole number of seconds from 0 to 29, in milliseconds: Math.random()
            // 0.57 gives 17.1, cast to 17, so 17000 ms.
            mHandler.sendEmptyMessageDelayed(533, (int)(Math.random()*30)*1000);

            startpullRtc();
        }else {
            // Every state other than 0, 1 and 2 lands here: live playback stops, talk views are
            // torn down, and recording playback may be set up.
            mHandler.removeMessages(547);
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
            // The transcoding notice shows for any flag value other than 1.
            if(mCourseDetailEntity!=null&&mCourseDetailEntity.getData().getIsTranscoding() != 1){
                handleStatus(true,1,"视频正在转码中");
            }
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
            // The live controllers are destroyed and nulled only when one of the back flags is
            // set; nulling makes the null checks elsewhere skip them. Exceptions from destroy are
            // swallowed so the rest of the setup still runs.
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
                // The recording players are built once; later calls reuse the existing
                // recordingController and recordingCameraController.
                if(recordingController==null){

                    LLog.w(" -- create recordingController ----");
                    recordingCameraController = new LiveCameraController(video_HorizontalCameraContainer_R, Live2CourseActivity.this,new HideEditTextListener());
                    recordingCameraController.init();
                    recordingCameraController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getCameraSourceUrl());
                    boolean screenPortrait;
                    // The flag passed as screenPortrait is true when the current orientation is
                    // landscape.
                    int currentOrientation = getResources().getConfiguration().orientation;
                    if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        screenPortrait = true;
                    } else {
                        screenPortrait = false;
                    }
                    recordingController = new RecordingController2(video_HorizontalContainer,recordingCameraController, screenPortrait, Live2CourseActivity.this,null,true,new HideEditTextListener());
                    recordingController.init();
                    mMapping.setOnClickListener(new ClingOnClickListener(recordingController));


                    // An empty source URL makes the mapping URL fall back to the picture source
                    // URL.
                    if(TextUtils.isEmpty(mCourseDetailEntity.getData().getSourceUrl())){
                        mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getPicSourceUrl();
                        Log.i("DevLog","我的mappingurl111: "+mMappingUrl);
                    }else {
                        mMappingUrl = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl();
                        Log.i("DevLog","我的mappingurl222: "+mMappingUrl);
                    }
                    // The speed popup opened from this listener needs recordingController, which
                    // exists from this point.
                    recordingController.setOnSpeedListener(new OnClickListener());
                    recordingController.setOnPlayerEventListener(new PlayerEventListener(true));

                    LLog.w("设置拖动监听");
                    if (recordingController.mControllerCover!=null){
                        LLog.w("设置拖动监听");
                        recordingController.mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
                    }
                }
            }
            if (live_state_current == 3) {
                    mHandler.sendEmptyMessageDelayed(519, 1000);
            } else if (live_state_current == 4) {
                mHandler.sendEmptyMessageDelayed(520, 1000);

                // Needs recordingController and recordingCameraController from the block above.
                // State 4 prefers the picture source URL; state 5 always uses the source URL.
                boolean needRecoding = !TextUtils.isEmpty(mCourseDetailEntity.getData().getCameraSourceUrl());
                recordingController.setNeedRecoding(needRecoding);
                recordingCameraController.setDataSource(AppConstant.getBaseUrl(Live2CourseActivity.this) + mCourseDetailEntity.getData().getCameraSourceUrl());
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
                // State 6 shows the course end time on the recording controller if it exists,
                // otherwise on the live controller; with neither, nothing is shown.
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
}
