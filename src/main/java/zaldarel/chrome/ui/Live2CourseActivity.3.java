package zaldarel.chrome.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.xx.browser.R;
import org.json.JSONException;
import org.json.JSONObject;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.DanmuEntity;
import zaldarel.chrome.ijkplayer.LiveController2;
import zaldarel.chrome.ijkplayer.control.LiveCameraController;
import zaldarel.chrome.ijkplayer.control.LiveWebRtcController;
import zaldarel.chrome.ijkplayer.control.RecordingController2;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.ui.dialog.Music_Linear;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.HiddenAnimUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.SharePreUtil;
import zaldarel.chrome.utils.ToastUtils;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.widget.AlertDialogManager;
import zaldarel.chrome.widget.ConfirmAlertDialog;
import zaldarel.chrome.widget.PopowinVideoScaleManager2;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;

/**
 * This is the live-course screen. It sets up the live, camera and WebRTC players from the course
 * detail and handles all of its buttons in one onClick keyed by view id.
 */
public class Live2CourseActivity extends BaseCourse2Activity implements LiveCameraPositionToggleListener,
        LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener,
        CollectToggleListener {

    private LivePlayerEventListener livePlayerEventListener;
    @BindView(R.id.ll_keyboard_controll)
    LinearLayout ll_keyboard_controll;
    @BindView(R.id.iv_talk_msg_emjo)
    ImageView iv_talk_msg_emjo;
    @BindView(R.id.iv_talk_msg_picture)
    ImageView iv_talk_msg_picture;

    @BindView(R.id.ll_danmu_hidden)
    LinearLayout ll_danmu_hidden;
    @BindView(R.id.iv_danmu_switch)
    ImageView iv_danmu_switch;
    @BindView(R.id.iv_talk_msg_send)
    ImageView iv_talk_msg_send;
    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    @BindView(R.id.tv_danmu_send)
    TextView tv_danmu_send;
    @BindView(R.id.et_danmu)
    EditText et_danmu;
    @BindView(R.id.ll_danmu_container)
    LinearLayout ll_danmu_container;
    @BindView(R.id.iv_danmu_setting)
    ImageView iv_danmu_setting;
    @BindView(R.id.video_HorizontalContainer)
    FrameLayout video_HorizontalContainer;
    @BindView(R.id.video_HorizontalCameraContainer_R)
    FrameLayout video_HorizontalCameraContainer_R;
    @BindView(R.id.fl_hor_camera_bg)
    FrameLayout fl_hor_camera_bg;
    @BindView(R.id.iv_hor_ctrolbtom_camera)
    ImageView iv_hor_ctrolbtom_camera;
    @BindView(R.id.ll_msg_bottom_container)
    LinearLayout ll_msg_bottom_container;
    @BindView(R.id.iv_talk_voice)
    ImageView iv_talk_voice;
    @BindView(R.id.ll_sign_container)
    LinearLayout mSign;
    @BindView(R.id.iv_live_video_switch)
    ImageView mSwitch;
    @BindView(R.id.iv_live_video_answer)
    ImageView mAnswer;
    @BindView(R.id.cover_player_controller_image_view_back_icon)
    ImageView mBackIcon;
    @BindView(R.id.cover_player_controller_image_view_collect_icon)
    ImageView mCollect;
    @BindView(R.id.LL_music)
    Music_Linear mLLMusic;
    @BindView(R.id.ll_live_video_hor_hand)
    LinearLayout mHand;
    @BindView(R.id.iv_send_controller)
    ImageView iv_send_controller;
    @BindView(R.id.iv_hand_controller)
    ImageView iv_hand_controller;
    @BindView(R.id.iv_danmu_text)
    TextView iv_danmu_text;

    @BindView(R.id.live_webrtcContainer)
    FrameLayout live_webrtcContainer;

    @BindView(R.id.fl_live_homeWork_button)
    FrameLayout mHomeWork;
    @BindView(R.id.fl_live_homeWork_enclosure_button)
    FrameLayout mLink;
    private PopowinVideoScaleManager2 popowinVideoScaleManager;
    private LiveCameraController liveCameraController;
    long lastsenddanmutime = System.currentTimeMillis();
    private long startTimeStamp;
    private long endTimeStamp;
    private long d_ValueTimeStamp;
    private boolean allowtalk = true;
    private LiveController2 liveController;
    private RecordingController2 recordingController;
    private LiveWebRtcController liveWebRtcController;
    PopupDanmuSetting popupDanmuSetting;
    private boolean iscollected = false;
    private int orientation = 2;

    private void initLiveStatus() {
        // Setup runs only while the state is still -1, so a second call never creates the
        // controllers again. Each branch below moves the state off -1, except the far-playback
        // branch, whose effect lives in handle_playBack_Time().
        if (live_state_current == -1) {
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
            // This is the entity's timestamp minus the local clock at this moment. For example, an
            // entity time of 1,000,600 with a local time of 1,000,000 gives +600 ms.
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            LLog.w(" System.currentTimeMillis():  " + System.currentTimeMillis());
            LLog.w(" d_ValueTimeStamp:  " + d_ValueTimeStamp);
            LLog.w(" getServicetTimeStamp:  " + getServicetTimeStamp());

            liveController = new LiveController2(video_HorizontalContainer, video_HorizontalCameraContainer_R, this, this, this, new HideEditTextListener());
            liveController.init();
            //设置播放地址
            if (!TextUtils.isEmpty(mCourseDetailEntity.getData().getDocPlay())) {
                Log.i("Alex", "app外直播课地址: " + mCourseDetailEntity.getData().getDocPlay());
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

            // A failure while wiring the buttons is printed and setup carries on. The camera and
            // WebRTC controllers are still created, but some buttons may have no listener.
            try {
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
                // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. If the course ended at
                // 10,000,000, any time up to 11,800,000 only sets state 2. Later times go through
                // handle_playBack_Time().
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

    /**
     * Only these views get this activity as their click listener here. onClick dispatches on their
     * ids.
     */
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

    @Override
    public void onClick(View v) {
        // The base class sees every click first. The switch below then handles the ids it knows.
        super.onClick(v);
        Configuration configuration;
        Bundle bundle;
        switch (v.getId()) {
            case R.id.cover_player_controller_image_view_back_icon:
                finish();
                break;
            case R.id.cover_player_controller_image_view_collect_icon:
                if (iscollected) {
                    cancelCollectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                } else {
                    collectCourseWare(mCourseDetailEntity.getData().getCourseWareId());
                }
                break;
            case R.id.iv_live_video_switch:
                if (liveController != null) {
                    // The scale popup is built once and stays bound to whichever controller
                    // existed on the first click, with liveController preferred. Later clicks
                    // reuse it even if the controllers change.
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
                Bundle bundle1 = new Bundle();
                bundle1.putInt("cwid", cwid);
                bundle1.putSerializable("coursedetailentity", mCourseDetailEntity);
                AppTools.startForwardActivity(this, AnswerLiveActivity.class, bundle1, false);
                break;
            case R.id.music:
                if (isStartLive) {
                    ToastUtils.makeText(this, "正在上课，请专心听讲", Toast.LENGTH_SHORT).show();
                } else {
                    // When mLLMusic is null, this returns from onClick instead of breaking from
                    // the switch. The effect is the same, since nothing follows the switch.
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
                if (talkInitEntity == null)
                    return;
                // Sign-in only reacts for a user whose group id is "6". Any other group, or a null
                // talkInitEntity, leaves onClick silently.
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
                    return;
                if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6"))
                    return;
                // Before the teacher starts roll call, only an info dialog is shown.
                if (!is_PutCheckin) {
                    AlertDialogManager.showCheckFailDiaglog(Live2CourseActivity.this, "确定", "教师还未开始点名", mWebSocket, false);
                } else {
                    if (is_Checkin) {
                        checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(Live2CourseActivity.this, "已签到", "开始点名", mWebSocket, false);
                        // When the user has already signed in, the dialog closes itself after 2 *
                        // 1000 = 2000 ms on mHandler.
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
                // Toggling is refused unless barrage is open, the user is not gagged, and the user
                // is not blacklisted.
                if (!(opendanmu && !bool_isGag && !bool_InblackList)) {
                    Toast.makeText(this, "老师关闭了弹幕", Toast.LENGTH_SHORT).show();
                } else {

                    // The saved value is the state after the toggle. A visible panel is about to
                    // hide, so false is stored.
                    if (ll_danmu_hidden.getVisibility() == View.VISIBLE) {
                        SharePreUtil.saveData(this, AppConstant.DANMU_SWITCH, false);
                    } else {
                        SharePreUtil.saveData(this, AppConstant.DANMU_SWITCH, true);
                    }
                    // The animation distance is 58 dp converted to pixels for this screen.
                    HiddenAnimUtils.newInstance(this, ll_danmu_hidden,
                            iv_danmu_switch, PUtil.dip2px(this, 58)).toggle();
                }
                break;

            case R.id.tv_danmu_send:
                // Empty input does nothing. The panel stays open and nothing is sent.
                if (et_danmu.getText() != null && !TextUtils.isEmpty(et_danmu.getText())) {
                    DanmuEntity entity = new DanmuEntity();
                    entity.setType("barrage");                       //类型
                    entity.setPosition(popupDanmuSetting.getDanmuposition());   //位置
                    entity.setText(et_danmu.getText().toString());   //文本
                    entity.setColor(popupDanmuSetting.getTextcolornum());      //色值
                    if (mWebSocket != null) {
                        // The throttle clock moves only when a socket exists. With no socket the
                        // text is still cleared and the input closed, but nothing is sent.
                        lastsenddanmutime = System.currentTimeMillis();
                        mWebSocket.send(entity.toJSONObj().toString());
                    }
                    ll_danmu_container.setVisibility(View.GONE);
                    et_danmu.getText().clear();
                    closeKeybord(et_danmu, this);
                }
                break;
            case R.id.iv_send_controller:
                // This hides the barrage input and shows the chat input before the gag and talk
                // checks run. The panel therefore switches even when sending is blocked.
                ll_danmu_container.setVisibility(View.GONE);
                ll_msg_bottom_container.setVisibility(View.VISIBLE);
                closeKeybord(et_danmu, this);
                openKeybord(et_talk_msg_content, this);
                if (bool_isGag) {
                    Toast.makeText(this, "老师关闭了群聊", Toast.LENGTH_SHORT).show();
                } else {
                    if (allowtalk) {
                        if (ll_msg_bottom_container.getVisibility() == View.VISIBLE) {
                            closeKeybord(et_talk_msg_content, this);
                        } else {
                            openKeybord(et_talk_msg_content, this);
                        }
                    } else {
                        Toast.makeText(this, "你已被禁言", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.iv_talk_msg_send:
                String teststr = et_talk_msg_content.getText().toString();
                // Only a text of exactly 100 characters that contains '[' is cut back to just
                // before its last '['. For example, a last '[' at index 97 leaves the first 97
                // characters. Shorter texts are sent unchanged.
                if (teststr.length() == 100 && teststr.contains("[")) {
                    teststr = teststr.substring(0, teststr.lastIndexOf("["));
                }
                // banSendMessage() runs before the message is sent. An empty text is still passed
                // to sendChartMsg.
                banSendMessage();
                sendChartMsg(teststr);
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content, this);
                break;
            case R.id.iv_talk_msg_picture:
                // The guards run in order: chat initialised, then group chat open, then not
                // blacklisted, then still connected. The first one that fails shows its toast and
                // leaves onClick.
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
                // These are the same four guards, in the same order, as the picture button.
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
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                // On the emoji button, the keyboard control panel is set to width 1 and height 0.
                layoutParams.width = 1;
                layoutParams.height = 0;
                ll_keyboard_controll.setLayoutParams(layoutParams);
                break;
            case R.id.iv_talk_voice:
                recordinit();
                requestSendRecord();
                break;
            case R.id.ll_live_video_hor_hand:
                // While bool_isTalking is set, the close-camera dialog is shown and no raise
                // message goes out.
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                    return;
                }
                if (talkInitEntity != null) {
                    // If the user has already raised a hand, a "raise" message is sent whatever
                    // bool_allowRaise says. The allow flag only gates a raise that has not been
                    // made yet.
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
                    // When raising is off, nothing goes to the server. A local "close_raise" entry
                    // is only added to the chat list if talkmodelManager exists.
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
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                    return;
                }

                // This is the same flow as the ll_live_video_hor_hand case above, so both buttons
                // behave alike. Change them together.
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
                // Opening the barrage input is throttled to once every 2500 ms after
                // lastsenddanmutime. That field is set when the object is built, so the button
                // also refuses during the first 2.5 s.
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


    private ConfirmAlertDialog checkAlertDialog;
    private boolean opendanmu;

    /**
     * 倍速选择
     */
    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The speed popup is built once, from recordingController and its cover.
            // recordingController must be non-null on the first click.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController,
                        recordingController.mControllerCover,
                        recordingCameraController);
            }
            // Unlike the scale popup, the view is created again and the listener is set again on
            // every click.
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(Live2CourseActivity.this);//监听器
        }
    }
}
