package zaldarel.chrome.ui;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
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
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import zaldarel.chrome.agora.ConstantApp;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AgraTokenEntity;
import zaldarel.chrome.entity.LoginUserEntity;
import zaldarel.chrome.ijkplayer.LiveController2;
import zaldarel.chrome.ijkplayer.control.LiveWebRtcController;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.websocket.TalkmodelManager;
import zaldarel.chrome.websocket.entity.TalkCloseCameraEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkLeaveEntity;
import zaldarel.chrome.websocket.entity.TalkLoginsEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.websocket.entity.TalkOpenCameraEntity;
import zaldarel.chrome.websocket.entity.TalkRaiseEntity;
import zaldarel.chrome.widget.BarrageView;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;

/**
 * 直播
 */



public class Live2CourseActivity extends BaseCourse2Activity implements LiveCameraPositionToggleListener
        , LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {






    @BindView(R.id.tv_live_video_inline_nums)
    TextView mNums;//参与人数


    @BindView(R.id.iv_danmu_switch)
    ImageView iv_danmu_switch; //打开/关闭弹幕
    @BindView(R.id.iv_send_controller)
    ImageView iv_send_controller; //发送
    @BindView(R.id.iv_live_camera_control)
    ImageView iv_live_camera_control;
    @BindView(R.id.fl_video_container_controll)
    FrameLayout fl_video_container_controll; //当摄像头切成横向显示时的
    @BindView(R.id.iv_live_video_hor_hand)
    ImageView iv_live_video_hor_hand;

    @BindView(R.id.ll_danmulayout)
    BarrageView ll_danmulayout;





    @BindView(R.id.ll_danmu_hidden)
    LinearLayout ll_danmu_hidden;  //显示/隐藏弹幕
    @BindView(R.id.ll_live_HorizontalTalksContainer)
    LinearLayout ll_live_HorizontalTalksContainer; //互动消息
    @BindView(R.id.audio_HorizontalWebrtcContainer)
    LinearLayout audio_HorizontalWebrtcContainer;//语音互动横向的容器
    @BindView(R.id.video_HorizontalWebrtcContainer)
    LinearLayout video_HorizontalWebrtcContainer;//视频互动横向的容器
    @BindView(R.id.tv_live_my_name)
    TextView tv_live_my_name;
    @BindView(R.id.iv_hand_controller)
    ImageView iv_hand_controller;//举手
    @BindView(R.id.iv_bypass_video_render)
    ImageView iv_bypass_video_render;//关闭摄像头


    private LinearLayout superContainer;
    private LiveWebRtcController liveWebRtcController;

    private LiveController2 liveController;
    public static boolean isLiveing=false;


    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();


    private boolean allowtalk = true;


    private boolean opendanmu;

    private int Rtc_Operator = 1; // rtc 操作者 (1:pull 2:push)


    private long endTimeStamp;// 直播结束时间戳

    private AgraTokenEntity agraTokenEntity; //rtc 声网

    private AgroaAGEventHandler agroaAGEventHandler;

    @BindView(R.id.fl_agroa_container)
    FrameLayout fl_agroa_container;//视频声网容器



    /**
     * Handles one socket message per call, keyed by type. Types with no case, and the empty cases
     * below, do nothing. A case that returns instead of breaking has the same effect, since
     * nothing runs after the switch.
     */
    @Override
    @SuppressLint("DefaultLocale")
    protected void onGetMessage(String type, Object data) {

        switch (type) {
            case "init":
                // The camera list is replaced by the one in the init message, not merged. Any
                // entries added by earlier open_camera messages are dropped on re-init.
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
                // The talk manager is built only on the first init. Later init messages reuse it
                // and only refresh counts, hand visibility and pulling. superContainer is inflated
                // at most once and kept.
                if (talkmodelManager == null) {
                    if (superContainer == null) {
                        superContainer = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_live_talk_model, null);
                    }
                    talkmodelManager = new TalkmodelManager(this, superContainer);
                    talkmodelManager.webSocket = mWebSocket;
                    // The shared talk view is detached before being attached to the horizontal
                    // container, so it has one parent at a time.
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

                // This only ever sets isLiveing to true, and nothing in this class resets it.
                // Being static, it also carries over to later instances of this activity.
                if(talkInitEntity!=null){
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

                // If several entries share the uid, the last one found is closed.
                for (int i = 0; i < talk_cameraList.size(); i++) {
                    if (talk_cameraList.get(i).getUid() == talkLeaveEntity.getUid()) {
                        cameraEntity = talk_cameraList.get(i);
                    }
                }

                // A user who leaves without a listed camera only changes the online count.
                if (cameraEntity == null)
                    return;

                deal_close_rtc(cameraEntity);


                break;

            /**
             * 收到 多次登录 , 清楚所有的 rtc
             */
            case "repeat_login":
                if (bool_isTalking&&mCourseDetailEntity!=null) {


                    // The channel is left only when this client was pushing (Rtc_Operator 2). The
                    // talking flag is cleared either way.
                    if(Rtc_Operator==2){
                        doLeaveChannel();//关闭声网
                    }

                    bool_isTalking = false;
                }

                // The map is cleared after the loop rather than entries being removed during it,
                // which keeps the key iterator valid. Renderers whose parent is not
                // video_HorizontalWebrtcContainer are hidden and emptied but stay attached.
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
                // The raise flag is reset before the stream stops, so the local user state no
                // longer shows a raised hand after class.
                if(talkInitEntity!=null){
                    talkInitEntity.getUserinfo().setRaise(false);
                }
                stop_Webrtc();
                mHandler.removeMessages(547);
                stopStudyLiveNew();

                // The courseware end call is made only once server time is past endTimeStamp. The
                // questionnaire is requested in every case.
                if (getServicetTimeStamp() > endTimeStamp) {
                    endCourseWareDetail();
                }
                getFeedbackQuestionnaire();

                break;
            case "raise":
                TalkRaiseEntity raiseEntity = (TalkRaiseEntity) data;
                LLog.w("+++++++++++++++  raise  +++++++++++++++++");

                // Only raise messages about the local user are acted on. Raises by others are
                // ignored here.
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
                        // The camera is requested only when the hand goes up. Lowering it changes
                        // the message and icons but makes no call to release the camera.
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

                // While live_state_current is above 1, every open_camera message is dropped,
                // including ones for the local user.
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
                // Only a client in push mode processes the close. The camera-switch icon is still
                // updated for every client.
                if (Rtc_Operator == 2) { //是否为推流的
                    close_Camera_agora(closeEntity);
                }

                // The switch icon stays visible while talking or while any remote camera is
                // listed. A null list and an empty list are treated the same.
                if(bool_isTalking || !(talk_cameraList == null || talk_cameraList.size() == 0)){
                    iv_live_camera_control.setVisibility(View.VISIBLE); //显示切换前后摄像头
                }else{
                    iv_live_camera_control.setVisibility(View.GONE);
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                }
                break;
            case "close_camera_all":
                if(talkInitEntity!=null){
                    talkInitEntity.getUserinfo().setRaise(false);
                }

                // Stopping comes before pulling, so the client goes back to receive-only state.
                stop_Webrtc(); //停止声网
                startpullRtc(); //开始拉流
                break;


            /**
             * 普通弹幕
             */
            case "danmu":
                // Danmu arriving while the layer is hidden is dropped, not queued.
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
                // Only the teacher's stop message turns danmu off here. Turning it back on is not
                // handled in this method.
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
        GetRequest request = EasyHttp.get("/api/jwt/getLoginUser");
        request.params("projectid", "45");
        request.execute(new SimpleCallBack<LoginUserEntity>() {
            @Override
            public void onError(ApiException e) {
                LLog.e("###############　ApiException message: " + e.getMessage());

            }

            @Override
            public void onSuccess(LoginUserEntity bean) {
                // Success writes the shared AppConstant.USERID. On error it is only logged and
                // USERID keeps its previous value.
                AppConstant.USERID = bean.getData().getUserId();
            }
        });
    }

    private void open_Camera_agora(TalkOpenCameraEntity openCameraEntity) {

        LLog.w("-------2 ");

        // Already talking: only local video is toggled between camera and audio-only, without
        // rejoining the channel. isIsaudio true means the camera is off.
        if (bool_isTalking && worker() != null) {
            boolean cam_state = !openCameraEntity.isIsaudio();
            worker().getRtcEngine().enableVideo();

            if (cam_state) {
                fl_agroa_container.removeAllViews();
                VideoEncoderConfiguration.VideoDimensions dimension = ConstantApp.VIDEO_DIMENSIONS[2];
                worker().configEngine(1, dimension); //本地角色 s主播

                SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
                // In VideoCanvas, uid 0 is the local user and render mode 1 crops to fill the
                // view. The canvas is set up before the surface is added and previewed.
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


        // Pulled audio is paused before this client joins as a broadcaster, so it does not play
        // both streams.
        if (liveWebRtcController != null) {
            liveWebRtcController.pause();  //暂停拉语音

        }


        audio_HorizontalWebrtcContainer.setVisibility(View.GONE);
        audio_HorizontalWebrtcContainer.removeAllViews();
        video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
        boolean cam_state = !openCameraEntity.isIsaudio();

        // Without a worker the containers have already been switched, but the talking flag stays
        // false and no channel is joined.
        if (worker() == null)
            return;
        // Set before the join call, so open_camera messages that arrive during joining take the
        // toggle path above.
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

        // A missing token entity gives an empty token string, and join is still attempted with it.
        LLog.w("agraToken :  " + (agraTokenEntity != null ? agraTokenEntity.getData().getToken() : ""));

        // The channel name is the courseware id as text and the RTC uid is the socket uid. Both
        // peers must derive them the same way to meet in one channel.
        worker().joinChannel(mCourseDetailEntity.getData().getCourseWareId() + "", talkInitEntity.getUserinfo().getUid(), agraTokenEntity != null ? agraTokenEntity.getData().getToken() : "");


    }

    public void open_camera_onther(TalkOpenCameraEntity entity) {
        LLog.w("-------4 ");
        // Membership and map lookup use CameraListBean equality. The update loop below matches on
        // uid and copies only open_cam, to every entry with that uid.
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

        // Not pushing: nothing is rendered here, and pulling is restarted to pick up the new
        // camera.
        if (!bool_isTalking) { //没有进入推流的状态.
            startpullRtc();//开始拉流
            // 刚进来 要开始拉流
            return;
        }

        if (!talk_RendererMap.containsKey(cameraquestEntity)) {
            // A new camera gets a null placeholder and is not rendered yet.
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

            // Removing before putting makes the map keep the new key object. A plain put on an
            // existing key would keep the old key instance.
            talk_RendererMap.remove(cameraquestEntity);
            talk_RendererMap.put(cameraquestEntity, null);
            doRenderRemoteUi(cameraquestEntity.getUid());
        }

    }


    /**
     * 打开声网的
     */
    private void initAgora() {

        initWorker();

        // Volume reports every 200 ms with smoothing 3 and voice detection on. The return code is
        // only logged, and setup continues on failure.
        int code = rtcEngine().enableAudioVolumeIndication(200, 3, true);
        LLog.w("enableAudioVolumeIndication:  " + code);
        agroaAGEventHandler = new AgroaAGEventHandler();
        event().addEventHandler(agroaAGEventHandler);


        // Lets this client exchange streams with clients using the Agora Web SDK.
        worker().getRtcEngine().enableWebSdkInteroperability(true);


    }


    private void close_Camera_agora(TalkCloseCameraEntity cameraCloseEntity) {
        // Closing the local user's own camera tears down the whole interaction: raise flag,
        // channel, every remote renderer, then a return to pulling.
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

        // Another user's close removes only that user's renderer.
        deal_close_rtc(cameraquestEntity);

    }

    ////////////////////////////  rtc的 END//////////////////////////////////////


    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if(speedManager==null){
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this,
                        recordingController,
                        recordingController.mControllerCover,
                        recordingCameraController
                );
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            // The speed listener is registered again on every click.
            speedManager.SpeedRateListener(Live2CourseActivity.this);
        }
    }
}
