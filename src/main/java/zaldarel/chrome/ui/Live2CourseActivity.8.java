package zaldarel.chrome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.reactivex.functions.Consumer;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import zaldarel.chrome.agora.MyEngineEventHandler;
import zaldarel.chrome.agora.WorkerThread;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.ijkplayer.LiveController2;
import zaldarel.chrome.ijkplayer.control.LiveCameraController;
import zaldarel.chrome.ijkplayer.control.LiveWebRtcController;
import zaldarel.chrome.ijkplayer.control.RecordingController2;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.utils.FileUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.websocket.entity.AnswerSheetInfoEntity;
import zaldarel.chrome.websocket.entity.AnswersheetEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.TalkOpenCameraEntity;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;

public class Live2CourseActivity extends BaseCourse2Activity implements
        LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener,
        NetBroadcastReceiver.NetEvevt , View.OnClickListener, CollectToggleListener {

    /**
     * Both lookups and removals here go through CameraListBean's equals and hashCode, so an entry
     * from a later message matches only if those methods treat it as equal.
     */
    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    /**
     * A key mapped to null marks a user whose tile is still waiting for render. doRenderRemoteUi
     * fills only such keys, so a user missing from this map is never rendered.
     */
    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();

    //底部的音视频互动框，水平距离
    @BindView(R.id.audio_HorizontalWebrtcContainer)
    LinearLayout audio_HorizontalWebrtcContainer;
    @BindView(R.id.video_HorizontalWebrtcContainer)
    LinearLayout video_HorizontalWebrtcContainer;
    @BindView(R.id.lly_test)
    LinearLayout lly_test;
    @BindView(R.id.layout_answer_sheet)
    LinearLayout layout_answer_sheet;
    @BindView(R.id.tv_answer_oval)
    FrameLayout tv_answer_oval;
    @BindView(R.id.cover_player_controller_image_view_collect_icon)
    ImageView mCollect;

    @BindView(R.id.iv_live_camera_control)
    ImageView iv_live_camera_control;
    @BindView(R.id.fl_video_container_controll)
    FrameLayout fl_video_container_controll;

    private RecordingController2 recordingController;
    private LiveCameraController recordingCameraController;
    private LiveController2 liveController;
    private LiveWebRtcController liveWebRtcController;
    /**
     * Restored on the live player whenever the bypass stream is paused in startpullRtc.
     */
    private int currentVolume = 0;
    private boolean iscollected = false;
    private long d_ValueTimeStamp;

    private AnswerSheetInfoEntity answersheetinfoEntity;

    private LayoutInflater xInflater;

    // 倍速按钮点击，弹出倍速选择框
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController,
                        recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(Live2CourseActivity.this);
        }
    }

    /**
     * Drops the closed camera from the list. While talking with a tile for it, only that tile is
     * removed. Otherwise every tile is torn down and the bypass pull is restarted from the updated
     * list.
     */
    private void deal_close_rtc(TalkInitEntity.CameraListBean cameraCloseEntity) {

        if(talk_cameraList!=null&&talk_cameraList.contains(cameraCloseEntity)){
            LLog.w("----cameraCloseEntity:  " +cameraCloseEntity.getUid());
            talk_cameraList.remove(cameraCloseEntity);
        }

        // The else branch also runs while talking if this camera never got a tile, which clears
        // all tiles.
        if (bool_isTalking&&talk_RendererMap.containsKey(cameraCloseEntity)) {
            LLog.w("我如果还在互动， 移除这个学生:  " + cameraCloseEntity.getUid());
            View view = talk_RendererMap.get(cameraCloseEntity);
            if (view != null) {
                view.setVisibility(View.GONE);
                FrameLayout fl_remote_video_render = view.findViewById(R.id.fl_remote_video_render);
                fl_remote_video_render.removeAllViews();
                // Only views attached to the video container are detached; a view held by another
                // parent stays where it is.
                if (view.getParent() != null) {
                    if (view.getParent() == video_HorizontalWebrtcContainer) {
                        video_HorizontalWebrtcContainer.removeView(view);
                    }
                }
            }
        } else {
            LLog.w("3.我不在互动， 全都推掉， 重新刷新:  " + cameraCloseEntity.getUid());

            // The map is not changed inside this loop; it is cleared afterwards, so the key
            // iterator is never invalidated.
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
     * The data source is set whenever a URL exists, even when playback is then paused. Play runs
     * only when not talking, at least one camera is listed and the URL is non-empty.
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
            // The audio tiles are rebuilt from scratch, so repeated calls never stack duplicate
            // tiles.
            audio_HorizontalWebrtcContainer.removeAllViews();

            for (TalkInitEntity.CameraListBean bean : talk_cameraList) {
                View view = LayoutInflater.from(this).inflate(R.layout.live_talk_nocamera_container, null);
                TextView tv_live_talk_name = view.findViewById(R.id.tv_live_talk_name);
                ImageView iv_avatar = view.findViewById(R.id.iv_avatar);
                tv_live_talk_name.setText(bean.getName());
                Log.i("Dev", "我的头像: "+ AppConstant.getBaseUrl(this)+bean.getAvatar());
                // The avatar address is the base URL joined directly to the avatar path from the
                // bean, with no separator added.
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
        // The result is only logged or shown as a toast; nothing is started here.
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


    /**
     * The camera opens only when the subscriber receives true, which RxPermissions emits only when
     * every listed permission is granted.
     */
    @SuppressLint("CheckResult")
    public void requestOpenCamera(TalkOpenCameraEntity talkOpenCameraEntity) {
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
        // Server time is the local clock plus the stored offset. With an offset of 1500 and a
        // local time of 1000000, this returns 1001500. While the offset is 0, the local clock is
        // returned unchanged.
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled pickers do nothing.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 257: // 答题选择结果
                        String result = data.getStringExtra("choice");
                        // An empty or missing choice is sent as an empty string. With no socket
                        // the answer is dropped.
                        AnswersheetEntity msg = new AnswersheetEntity("answersheet", TextUtils.isEmpty(result) ? "" : result);
                        if (mWebSocket != null) {
                            mWebSocket.send(msg.toJSONObj().toString());
                        }
                        break;
                    case 23: // 图片选择结果
                        ArrayList<String> resultPhotos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                        // An empty selection starts no compression.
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
        // Each compressed file is uploaded separately as soon as it is ready. Compression errors
        // are ignored, so that image is never sent.
        Luban.with(this)
                .load(paths)
                .ignoreBy(50) //50K是一个门槛，不再压缩
                .setTargetDir(liveHelper.getPhotoPath())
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
                    }
                }).launch();    //启动压缩
    }


    /**
     * The local file is deleted on both success and error, before the response is parsed.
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
                    // A response without sourcePath throws JSONException, and no chat message is
                    // sent.
                    String sourcePath = json.getString("sourcePath");

                    // The path is wrapped for chat, so a sourcePath of a/b.jpg becomes
                    // img[a/b.jpg].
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
        // The flag and icon change only on success; a failed request leaves the collected state as
        // it was.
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
        // As with cancelling, state changes only in onSuccess.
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
        // Every stop queues message 322 for 30000 ms later, so repeated stops queue repeated
        // messages.
        mHandler.sendEmptyMessageDelayed(322, 30000);

        // Only in states 4 and 5 are the recording players paused; in other states nothing is
        // paused here.
        if(live_state_current == 4||live_state_current ==5){
            if (recordingController != null && recordingController.mAssist != null)
                recordingController.mAssist.pause();

            if(recordingCameraController!=null&&recordingCameraController.mAssist!=null)
                recordingCameraController.mAssist.pause();

        }
    }


    //    =======================================================================声网相关操作============
    private WorkerThread mWorkerThread;

    /**
     * worker() stays null until initWorker runs, so this and rtcEngine() must not be called before
     * it.
     */
    protected final MyEngineEventHandler event() {
        return worker().eventHandler();
    }

    /**
     * synchronized together with the null check keeps concurrent callers from starting two worker
     * threads.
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
     * The null check lets this run safely before initWorker.
     */
    private void doLeaveChannel() {
        if (worker() != null) {
            worker().preview(false, null, 0);
            // The channel name is the course ware id as text, so it must match the one used when
            // joining.
            worker().leaveChannel("" + mCourseDetailEntity.getData().getCourseWareId());
        }
    }

    /**
     * 为互动中的远端用户添加画面
     *
     * @param uid 远端用户 uid
     */
    private void doRenderRemoteUi(final int uid) {
        // Remote video is shown only while this user is talking.
        if(!bool_isTalking)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips view work once the activity is finishing, since the posted runnable may
                // run late.
                if (isFinishing()) {
                    return;
                }
                View view;
                SurfaceView surface;
                Iterator<TalkInitEntity.CameraListBean> it = talk_RendererMap.keySet().iterator();
                while (it.hasNext()) {
                    TalkInitEntity.CameraListBean key = it.next();
                    // The null-view check keeps a second event for the same uid from adding a
                    // second tile.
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

                        // With the camera off, the tile is still added but its render area is left
                        // invisible.
                        if (talk_entity.isOpen_cam()) {
                            surface = RtcEngine.CreateRendererView(getApplicationContext());
                            rtcEngine().setupRemoteVideo(new VideoCanvas(surface,
                                    VideoCanvas.RENDER_MODE_HIDDEN, uid));
                            fl_remote_video_render.addView(surface);
                            fl_remote_video_render.setVisibility(View.VISIBLE);
                        } else {
                            fl_remote_video_render.setVisibility(View.INVISIBLE);
                        }
                        // Replacing the value of an existing key is not a structural change to the
                        // HashMap, so the running key iterator stays valid.
                        talk_RendererMap.put(talk_entity, view);
                        video_HorizontalWebrtcContainer.addView(view);
                    }
                }
            }
        });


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
        // The answer views are shown first and then hidden again when step is 0; any other step
        // builds the layout.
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


}
