package zaldarel.chrome.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.xx.browser.R;
import com.kk.taurus.playerbase.render.RenderTextureView;
import io.reactivex.functions.Consumer;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.ijkplayer.LiveController2;
import zaldarel.chrome.ijkplayer.control.LiveCameraController;
import zaldarel.chrome.ijkplayer.control.RecordingController2;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.ToastUtils;
import zaldarel.chrome.utils.ViewShot;
import zaldarel.chrome.websocket.entity.AnswersheetEntity;
import zaldarel.chrome.websocket.entity.TalkMsgEntity;
import zaldarel.chrome.websocket.entity.piemodel.Answer;
import zaldarel.chrome.widget.AlertDialogManager;
import zaldarel.chrome.widget.ConfirmAlertDialog;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;

public class Live2CourseActivity extends
        BaseCourse2Activity implements
        LiveCameraPositionToggleListener, LiveDesktopStatusListener,
        SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {

    @BindView(R.id.cover_player_controller_iv_video_reflash)
    ImageView iv_volume_flash;
    @BindView(R.id.ll_live_video_hor_hand)
    LinearLayout mHand;
    @BindView(R.id.cover_player_controller_image_view_control_right)
    ImageView cover_player_controller_image_view_control_right;
    @BindView(R.id.ll_live_HorizontalRightContainer)
    LinearLayout ll_live_HorizontalRightContainer;
    @BindView(R.id.video_HorizontalCameraContainer_R)
    FrameLayout video_HorizontalCameraContainer_R;
    @BindView(R.id.video_HorizontalContainer)
    FrameLayout video_HorizontalContainer;
    @BindView(R.id.line_diver)
    View line_diver;
    @BindView(R.id.tv_answer_oval)
    FrameLayout tv_answer_oval;
    @BindView(R.id.iv_attachment_hide)
    ImageView iv_attachment_hide;
    @BindView(R.id.layout_answer_sheet)
    LinearLayout layout_answer_sheet;
    @BindView(R.id.fl_video_container_controll)
    FrameLayout fl_video_container_controll;
    @BindView(R.id.iv_live_camera_control)
    ImageView iv_live_camera_control;
    @BindView(R.id.iv_talk_msg_send)
    ImageView iv_talk_msg_send;
    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    @BindView(R.id.fl_hor_camera_bg)
    FrameLayout fl_hor_camera_bg;
    @BindView(R.id.fl_agroa_container)
    FrameLayout fl_agroa_container;
    @BindView(R.id.iv_hor_ctrolbtom_camera)
    ImageView iv_hor_ctrolbtom_camera;
    @BindView(R.id.tv_live_notice)
    TextView tv_live_notice;
    @BindView(R.id.iv_live_notice)
    ImageView iv_live_notice;
    private ConfirmAlertDialog checkAlertDialog;
    private int Rtc_Operator = 1;
    private boolean isNormal_switch = true;

    private LiveController2 liveController;
    private LiveCameraController liveCameraController;
    private RecordingController2 recordingController;
    private LiveCameraController recordingCameraController;

    private int playFailureTimes;

    private String DCIM_PHOTOPath = "";


    /**
     * Writes the bitmap as a JPEG at quality 100 into DCIM_PHOTOPath and then shows a toast with
     * the path. A null bitmap returns at once, so nothing is written and no toast appears.
     */
    private void SaveFile(Bitmap bitmap) throws IOException {
        if (bitmap == null) return;
        Bitmap bitmap1 = compressImage(bitmap);
        initFile();
        File file1 = new File(DCIM_PHOTOPath);
        // mkdir creates only the last directory level, so the parent of DCIM_PHOTOPath must
        // already exist.
        if (!file1.exists())
            file1.mkdir();
        String filename;
        // The timestamp in milliseconds keeps names apart between captures, e.g. course ware name
        // "Lesson" at 1234 ms gives "Lesson1234.jpg".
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
        } catch (IOException e) {
            ToastUtils.makeText(Live2CourseActivity.this, "保存失败!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
        Uri uri = Uri.fromFile(new File(filename));
        String targetPath = DCIM_PHOTOPath + uri.getPath();//显示的文字
        ToastUtils.makeText(this, "保存成功:" + targetPath, Toast.LENGTH_SHORT).show();
        // The media scanner broadcast lets gallery apps list the new file without a rescan of the
        // whole storage.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(f.getPath()))));
    }

    /**
     * These lists are static, so they outlive a single activity instance and are shared by every
     * instance of this class.
     */
    private static ArrayList<Answer> the_answer_list = new ArrayList<>();
    private static ArrayList<Answer> the_answer_list_copy = new ArrayList<>();
    private int orientation = 2;

    /**
     * Creates the speed popup once and reuses it on later clicks. recordingController must already
     * be set when this runs, because its mControllerCover is read when the popup is created.
     */
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(Live2CourseActivity.this);
        }
    }


    /**
     * Decides whether the check-in dialog shows when course data arrives. A non-numeric RTC type
     * leaves Rtc_Operator at its previous value, which starts at 1.
     */
    private void checkSign() {
        try {
            Rtc_Operator = Integer.parseInt(mCourseDetailEntity.getData().getRtcType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        long ruleStartTime = mCourseDetailEntity.getData().getTimeStamp();
        // Once the course end time has passed, the check-in state is left unchanged.
        if (ruleStartTime > mCourseDetailEntity.getData().getGmtCourseEndTimeStamp()) {//不在上课时间之内
            return;
        }
        if (talkInitEntity == null) return;
        // Only users whose group id is "6" take part in check-in; everyone else returns here.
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
     * A case in the switch below fires only for a view whose id is in this list.
     */
    @OnClick({2131428242, 2131427997, 2131427996, 2131428240, 2131428290, 2131428282, 2131427930, 2131428222,
            2131428299, 2131427986, 2131428124, 2131427570, 2131428123, 2131429188, 2131427780, 2131427775, 2131428169,
            2131427782, 2131428232, 2131428287, 2131428230, 2131428229})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commint:
                // Each selected answer adds its index to a comma list, e.g. states [1, 0, 1] give
                // "0,2". The trailing comma is dropped before sending.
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
                // With no answer selected, nothing is sent and the sheet stays open.
                if (TextUtils.isEmpty(choose)) return;
                // The snapshot of the answers is taken only after a non-empty choice, just before
                // the send.
                the_answer_list_copy.addAll(the_answer_list);
                AnswersheetEntity answersheetEntity = new AnswersheetEntity("answersheet", TextUtils.isEmpty(choose) ? "" : choose);
                if (mWebSocket != null)
                    mWebSocket.send(answersheetEntity.toJSONObj().toString());
                layout_answer_sheet.setVisibility(View.GONE);
                tv_answer_oval.setVisibility(View.GONE);
                break;
            case R.id.iv_ctrolbtom_hudong://显示或隐藏互动区域
                LLog.w("iv_ctrolbtom_hudong--------------------");
                if (fl_video_container_controll.getVisibility() == View.VISIBLE) {
                    fl_video_container_controll.setVisibility(View.GONE);
                } else {
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cover_player_controller_image_view_control_right://横屏右侧区域的收起和展开
                LLog.w("-- onToggleCamera -- ");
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
                        if (granted) {
                            if (isStartLive) {
                                // A playing recording takes priority over the live stream. When
                                // neither is playing, nothing is saved and no message is shown.
                                // The render view must be a RenderTextureView, because its bitmap
                                // is read directly.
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
                // Refresh works only while live_state_current is below 3. Both streams are
                // restarted, and a play failure is only logged.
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
                    // One full turn of 500 ms around the icon centre. fillAfter keeps the icon at
                    // its final angle.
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

            // isNormal_switch records which stream is in the large container. true means the main
            // stream is large and the camera stream is small. Each click swaps the two and flips
            // the flag.
            case R.id.iv_video_switch://切换2个画面
                // This is cleared before every swap, so it stays true only for a camera stream
                // that has just moved into the large container.
                if (liveCameraController != null)
                    liveCameraController.setDocHasLiving(false);

                // A live_state_current of 2 or less is the live case; higher values use the
                // recording controllers.
                if (live_state_current <= 2) {//直播中
                    if (isNormal_switch) {//正常 -》换位置1--》大图,2--》小图
                        if (liveController != null && liveController.mAssist != null) {
                            liveController.mAssist.attachContainer(video_HorizontalCameraContainer_R);
                            // Gestures are disabled while the main stream is in the small
                            // container and enabled again when it moves back.
                            liveController.setGestureEnable(false);
                        }
                        if (liveCameraController != null && liveCameraController.mAssist != null) {
                            liveCameraController.mAssist.attachContainer(video_HorizontalContainer);
                            // The camera stream is marked as live only when playFailureTimes is 0.
                            if (playFailureTimes == 0) {
                                liveCameraController.setDocHasLiving(true);
                            }
                        }
                        // The loading tip belongs to the main stream, so it is hidden while that
                        // stream is small and shown again when it is restored.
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
                if (fl_video_container_controll.getVisibility() == View.VISIBLE) {
                    fl_video_container_controll.setVisibility(View.GONE);
                    iv_live_camera_control.setImageResource(R.drawable.ic_live_camera_left);
                } else {
                    fl_video_container_controll.setVisibility(View.VISIBLE);
                    iv_live_camera_control.setImageResource(R.drawable.ic_live_camera_right);
                }
                break;
            case R.id.iv_live_video_hor_sign://签到
                // Only group "6" can check in. Others return before any dialog opens.
                if (talkInitEntity == null)
                    return;
                if (!talkInitEntity.getUserinfo().getGroupid().equals("6"))
                    return;
                if (talkInitEntity != null && !talkInitEntity.getUserinfo().getGroupid().equals("6")) {
                    return;
                }
                // Before the teacher starts the roll call, only a notice appears and nothing is
                // sent.
                if (!is_PutCheckin) {
                    AlertDialogManager.showCheckFailDiaglog(this, "确定", "教师还未开始点名", mWebSocket, false);
                    return;
                }
                if (is_Checkin) {
                    checkAlertDialog = AlertDialogManager.showCheckFailDiaglog(this, "已签到", "开始点名", mWebSocket, false);
                    // After 2000 ms the "already checked in" dialog is closed through
                    // checkAlertDialog. A newer dialog stored there would be the one closed.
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
                // When the text is exactly 100 characters and contains "[", everything from the
                // last "[" on is cut off. For example, a text ending in "ok[ab" keeps only up to
                // "ok".
                if (msg_ed.length() == 100 && msg_ed.contains("[")) {
                    int last = msg_ed.lastIndexOf("[");
                    msg_ed = msg_ed.substring(0, last);
                }
                // Sending is banned first, then the message goes out, and only then is the input
                // cleared and the keyboard closed.
                banSendMessage();
                sendChartMsg(msg_ed);
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content, this);
                break;
            case R.id.iv_hor_ctrolbtom_camera://是否显示摄像头
                if (fl_hor_camera_bg.getVisibility() == View.VISIBLE) {
                    fl_hor_camera_bg.setVisibility(View.GONE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_up_2);
                } else {
                    fl_hor_camera_bg.setVisibility(View.VISIBLE);
                    iv_hor_ctrolbtom_camera.setImageResource(R.drawable.live_video_down2);
                }
                break;
            case R.id.fl_agroa_container: //通话中且Rtc_Operator为2时切换摄像头
                // Switching the camera needs an active talk and Rtc_Operator 2. Otherwise the tap
                // does nothing.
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
                // During a talk this button opens the close-camera dialog instead of raising a
                // hand.
                if (bool_isTalking) {
                    LLog.w("--------------------------------");
                    AlertDialogManager.showCloseCameraIOSDiaglog(this, talkInitEntity, mWebSocket);
                    return;
                }
                if (talkInitEntity != null) {
                    // Cancelling sends the same {"type":"raise"} message as raising. The raised
                    // state is read from talkInitEntity and is not changed here.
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
                // When raising is not allowed, nothing is sent. A local "close_raise" entry is
                // added to the chat list instead, but only if talkmodelManager exists.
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
     * Asks for the storage permissions and takes a screenshot of this activity only if they are
     * granted.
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
}
