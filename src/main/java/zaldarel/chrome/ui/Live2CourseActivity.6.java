package zaldarel.chrome.ui;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.xx.browser.R;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CheckLoginEntity;
import zaldarel.chrome.entity.CourseSignEntity;
import zaldarel.chrome.ijkplayer.LiveController2;
import zaldarel.chrome.ijkplayer.control.LiveCameraController;
import zaldarel.chrome.ijkplayer.control.LiveWebRtcController;
import zaldarel.chrome.ijkplayer.control.RecordingController2;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.widget.FrameMoveLayout;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;

public class Live2CourseActivity extends BaseCourse2Activity implements LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {
    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    private long startBackTimeStamp = 0;
    private long endBackTimeStamp = 0;
    private LiveController2 liveController;
    private LiveCameraController liveCameraController;
    private LiveWebRtcController liveWebRtcController;

    private long startTimeStamp;
    private long endTimeStamp;

    private String CompressPath = "";
    private String DCIM_VIDEOPath = "";
    private String DCIM_PHOTOPath = "";
    protected long startLivePlayTimeMillis = 0;//开播时间
    private int isCourseCount = 0;
    public int liveLogId = 0;
    // 是否正在直播 true--正在直播
    public static boolean isLiveing = false;

    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The speed popup manager is created once and reused on later clicks.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(Live2CourseActivity.this);
        }
    }

    /**
     * Bitmap 压缩图片,返回bitmap
     *
     * @param image
     * @return
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // The first pass re-encodes at quality 100, then drops by 10 each time. The lowest quality
        // tried is 20: after encoding at 20, options becomes 10 and the loop stops. So the result
        // can still be over 32768 bytes.
        while (baos.toByteArray().length > 32768 && options != 10) {
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片

        return bitmap;
    }

    public void initFile() {
        try {
            // 缓存路径
            File file = getExternalFilesDir("CompressImage");
            // If getExternalFilesDir returns null, getAbsolutePath below throws. The empty catch
            // then leaves all three paths as "".
            if (null != file && !file.exists()) {
                file.mkdirs();
            }
            CompressPath = file.getAbsolutePath();
            // 视频路径
            File file2 = new File(Environment.getExternalStorageDirectory(),
                    "无极浏览器");
            if (!file2.exists()) {
                file2.mkdirs();
            }
            DCIM_VIDEOPath = file2.getAbsolutePath();

            // 图片路径
            File file3 = new File(Environment.getExternalStorageDirectory(),
                    "无极浏览器");
            if (!file3.exists()) {
                file3.mkdirs();
            }
            DCIM_PHOTOPath = file3.getAbsolutePath();
        } catch (Exception e) {
        }
    }

    @Override
    protected void initView() {
        super.initView();

        video_VerticalCameraContainer = new FrameMoveLayout(this);
        // The camera container is 174 by 114 dp. INVISIBLE keeps its layout space, unlike GONE.
        FrameLayout.LayoutParams fl_vsc_layoutParams = new FrameLayout.LayoutParams(PUtil.dip2px(this, 174), PUtil.dip2px(this, 114));
        video_VerticalCameraContainer.setLayoutParams(fl_vsc_layoutParams);

        video_VerticalCameraContainer.setVisibility(View.INVISIBLE);

        et_talk_msg_content.addTextChangedListener(new MsgContentTextWatcher());//输入框字符
        et_talk_msg_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String content = et_talk_msg_content.getText().toString();
                banSendMessage();
                sendChartMsg(content);
                et_talk_msg_content.setText("");
                closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                return true;
            }
        });
    }


    @Override
    protected void sHandleMessage(int what) {
        switch (what) {
            case 322:

                // Each player is paused only if its controller and mAssist exist and it is
                // currently playing.
                if (null != liveController && null != liveController.mAssist && liveController.mAssist.isPlaying()) {
                    liveController.pause();
                }
                if (null != liveCameraController && null != liveCameraController.mAssist && liveCameraController.mAssist.isPlaying()) {
                    liveCameraController.pause();
                }
                if (null != liveWebRtcController && null != liveWebRtcController.mAssist && liveWebRtcController.mAssist.isPlaying()) {
                    liveWebRtcController.pause();
                }
                break;

            case 533://课程上课签到
                createCourseLiveSignIn();
                break;

            case 517://直播倒计时1s
                // Each tick removes pending 517 messages before posting the next one, so only one
                // countdown runs at a time.
                mHandler.removeMessages(517);
                long deauleTime = startTimeStamp - getServicetTimeStamp();

                // A non-negative remainder means the start time has not been reached. Once it
                // passes, the state becomes 1 (live) and the ticking stops.
                if (deauleTime >= 0) {
                    if (!isLiveing) {
                        handleStatus(true, -1, deauleTime);
                    } else {
                        if (null != liveController) {
                            liveController.addLoadding(Live2CourseActivity.this);
                            TextView progressTv = (TextView) (liveController.getLoaddingTip());
                            progressTv.setText("老师已进入直播间，正在准备资料…");
                        }
                        handleStatus(false, -1, deauleTime);
                    }
                    // This reschedules in both branches while the countdown is still running.
                    mHandler.sendEmptyMessageDelayed(517, 1000);
                } else {
                    //正在直播
                    live_state_current = 1;
                    handleStatus(false, -1, "");
                    active_according_to_status();
                }
                break;
            case 519://录播 开始倒计时1s
                mHandler.removeMessages(519);
                // This is the replay-start countdown. When it ends, the state becomes 4 and
                // recordingController is updated along with this screen.
                long deauleTime1 = startBackTimeStamp - getServicetTimeStamp();
                if (deauleTime1 >= 0) {
                    String surplussTime = StringUtils.getSurplussTime(deauleTime1);
                    handleStatus(true, 2, deauleTime1);//倒计时
                    if (null != recordingController) {
                        recordingController.handleStatus(true, 2, surplussTime);
                    }
                    mHandler.sendEmptyMessageDelayed(519, 1000);
                } else {
                    live_state_current = 4;
                    handleStatus(false, 2, "");
                    if (null != recordingController) {
                        recordingController.handleStatus(false, 2, "");
                    }
                    endCourseWareDetail();
                }
                break;
            case 520://录播 结束倒计时1s
                mHandler.removeMessages(520);
                // This is the replay-end countdown. Once the end passes, the state becomes 6.
                long deauleTime2 = endBackTimeStamp - getServicetTimeStamp();
                if (deauleTime2 >= 0) {
                    mHandler.sendEmptyMessageDelayed(520, 1000);
                } else {
                    live_state_current = 6;
                    active_according_to_status();
                }
                break;
            case 521://录播 下课时 回放
                if (null != liveController && liveController.mAssist.isPlaying()) {
                    live_state_current = 1;
                    mHandler.removeMessages(521);
                    handleStatus(false, -1, "");
                } else {
                    handle_playBack_Time();
                }
                active_according_to_status();
                break;
            /**
             * 上报学习时间，直到直播结束
             */
            case 547:
                mHandler.removeMessages(547);
                LLog.w("getServicetTimeStamp():  " + getServicetTimeStamp());
                LLog.w("endTimeStamp:  " + endTimeStamp);
                // Reporting stops for good once server time is past endTimeStamp, because 547 is
                // not reposted here.
                if (getServicetTimeStamp()>endTimeStamp){
                    return;
                }
                studyLiveNew();
                break;
        }
    }

    //用户上报播放进度
    public synchronized void studyLiveNew() {
        if ((null != talkInitEntity && !talkInitEntity.getUserinfo().getGroupid().equals("6"))) {
            return;
        }

        // The millisecond difference is cast to int before dividing by 1000.
        liveStudyTime = (int) (getServicetTimeStamp() - startLivePlayTimeMillis) / 1000;//单位秒s
        // Intervals of 5 s or less are not sent. The next check is rescheduled 130–220 s later
        // instead.
        if (liveStudyTime <= 5) {
            mHandler.removeMessages(547);
            mHandler.sendEmptyMessageDelayed(547, (long) ((130 + Math.random() * 90) * 1000));
            return;
        }
        // The reported window ends at getplayEnd() and reaches back by the study time. For
        // example, playEnd 600 and studyTime 180 give playStart 420.
        int playStart = getplayEnd() - liveStudyTime;

        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                // Set only when the query does not throw, so a failed query is retried on the next
                // report.
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String urlGgetStudy = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart + "&studyTime=" + liveStudyTime;
        EasyHttp.post("/api/course/studyNew" + urlGgetStudy)
                .json("courseWareId", cwid)
                .json("currentTime", getCurrentTime())
                .json("logId", liveLogId)
                .json("studyTime", liveStudyTime)
                .json("speed", 1)
                .json("inLive", true)
                .json("gmtStart", startLivePlayTimeMillis / 1000)
                .json("gmtEnd", getServicetTimeStamp() / 1000)
                .json("playStart", playStart)
                .json("playEnd", getplayEnd())
                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")
                .execute(new SimpleCallBack<CheckLoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A 401 does not reschedule 547, so periodic reporting stops until
                        // something posts it again. Other errors retry after 10–30 s.
                        if (401 != e.getCode()) {
                            mHandler.removeMessages(547);
                            mHandler.sendEmptyMessageDelayed(547, (long) ((10 + Math.random() * 20) * 1000));
                        }
                    }

                    @Override
                    public void onSuccess(CheckLoginEntity Entity) {
                        // The returned log id is sent with the next report.
                        liveLogId = Entity.getData();
                        // Resetting the start means the next report counts only the time after
                        // this one.
                        startLivePlayTimeMillis = getServicetTimeStamp();
                        mHandler.removeMessages(547);
                        mHandler.sendEmptyMessageDelayed(547, (long) ((130 + Math.random() * 90) * 1000));
                    }
                });
    }

    /**
     * 在线课学习 终端退出
     */
    public synchronized void stopStudyLiveNew() {
        if ((null != talkInitEntity && !talkInitEntity.getUserinfo().getGroupid().equals("6"))) {
            return;
        }
        liveStudyTime = (int) (getServicetTimeStamp() - startLivePlayTimeMillis) / 1000;//单位秒s
        if (liveStudyTime <= 5) {
            return;
        }
        int playStart = getplayEnd() - liveStudyTime;

        if (!isQueary) {
            try {
                quaryFeedbackQuestionnaire();
                isQueary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //直播时才上报学习时间
        if (live_state_current != 1) {
            return;
        }
        String urlGgetStudy = "?userId=" + AppConstant.USERID + "&courseWareId=" + cwid + "&playStart=" + playStart + "&studyTime=" + liveStudyTime;
        EasyHttp.post("/api/course/studyNew" + urlGgetStudy)
                .json("courseWareId", cwid)
                .json("currentTime", getCurrentTime())
                .json("logId", liveLogId)
                .json("studyTime", liveStudyTime)
                .json("speed", 1)
                .json("inLive", true)
                .json("gmtStart", startLivePlayTimeMillis / 1000)
                .json("gmtEnd", getServicetTimeStamp() / 1000)
                .json("playStart", playStart)
                .json("playEnd", getplayEnd())
                .headers("client_type", "3")
                .headers("resolution", PUtil.getPhoneSize(this))
                .headers("projectid", "37")
                .execute(new SimpleCallBack<CheckLoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        e.getCode();
                    }

                    @Override
                    public void onSuccess(CheckLoginEntity Entity) {
                        liveLogId = Entity.getData();
                        startLivePlayTimeMillis = getServicetTimeStamp();
                    }
                });
    }

    public void createCourseLiveSignIn() {
        // The counter goes up before the request, so at most three sign-in requests are made per
        // activity, including retries.
        if (isCourseCount >= 3) {
            return;
        }

        if (null != talkInitEntity && !talkInitEntity.getUserinfo().getGroupid().equals("6")) {
            return;
        }
        isCourseCount++;
        EasyHttp.post("/api/course/createCourseSignIn" + "?req_time=" + getCurrentTime())
                .json("courseId", "" + mCourseDetailEntity.getData().getCourseId())//课程ID
                .json("courseWareId", "" + cwid)//课件id
                .json("projectid", "14")
                .execute(new SimpleCallBack<CourseSignEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　createCourseSignIn ApiException message: " + e.getMessage());
                        mHandler.removeMessages(533);
                        // On a 401 there is no retry. Other errors and a false result retry after
                        // 10–30 s, until the three-request limit is reached.
                        if (401 != e.getCode()) {
                            mHandler.sendEmptyMessageDelayed(533, (long) ((10 + Math.random() * 20) * 1000));
                        }
                    }

                    @Override
                    public void onSuccess(CourseSignEntity CourseSignEntity) {
                        LLog.w("----------createCourseSignIn------------");
                        mHandler.removeMessages(533);
                        if (null != CourseSignEntity && CourseSignEntity.isData()) {

                        } else {
                            mHandler.sendEmptyMessageDelayed(533, (long) ((10 + Math.random() * 20) * 1000));
                        }
                    }

                });
    }


    public void attachContainer(ViewGroup root) {
        // Does nothing if either root or superContainer is null. The container fills root.
        if (null != root && null != superContainer) {
            root.addView(superContainer,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 从父类布局中分离
     */
    public void detachSuperContainer() {
        if (null == superContainer) {
            return;
        }
        ViewParent view = superContainer.getParent();
        if (null != view && view instanceof ViewGroup) {
            ((ViewGroup) view).removeView(superContainer);
        }
    }

    FrameLayout video_VerticalCameraContainer;

    private LinearLayout superContainer;

    private RecordingController2 recordingController;

    private int liveStudyTime;
}
