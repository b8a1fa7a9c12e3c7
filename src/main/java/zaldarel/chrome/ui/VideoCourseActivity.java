/*
 * Shows one courseware item, either audio or video, but only inside its course time window. The
 * CourseWareInfoEntity passed in the intent supplies the course start, end and current timestamps,
 * each with a fallback value. Outside the window, a panel shows the start or end time and no
 * player is created. Inside the window, a delayed attendance message is scheduled and the content
 * is built: mp3 sources are cached locally and played by Mp3Controller, and all other sources
 * stream through VideoController. The lifecycle, configuration and back-press callbacks are passed
 * to whichever controller exists. The collect toggle and speed changes talk to the server and to
 * the inherited study-time timers.
 */
package zaldarel.chrome.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import zaldarel.chrome.base.BaseCourseActivity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CheckUserViewRightEntity;
import zaldarel.chrome.entity.CollectCourseWareListEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.ijkplayer.control.Mp3Controller;
import zaldarel.chrome.ijkplayer.control.VideoController;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.widget.PopowinVideoSpeedManager;

public class VideoCourseActivity extends BaseCourseActivity implements CollectToggleListener, SpeedRateListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rl_doc_not_allow_look)
    RelativeLayout rl_doc_not_allow_look;
    @BindView(R.id.tv_retry)
    TextView tv_retry;

    private VideoController videoController;
    private Mp3Controller audioController;
    @BindView(R.id.videoContainer)
    FrameLayout videoContainer;
    private PopowinVideoSpeedManager speedManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_course);
        ButterKnife.bind(this);

        // Without a CourseWareInfoEntity the method returns right after binding. The back-button
        // listener, the controllers and the timers are never set up, so every later null check on
        // the controllers takes the skip path.
        Intent intent = getIntent();
        if (intent != null)
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        if (mCourseDetailEntity == null)
            return;
        cwid = mCourseDetailEntity.getData().getCourseWareId();
        liveHelper = new LiveHelper(VideoCourseActivity.this);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
        LLog.w("VideoCourseActivity");
        initData();
        bindViewpager();
        initVideoMapping(this);
        initListeners();
        // A zero precise start timestamp falls back to getGmtCourseStart. For example,
        // GmtCourseStartTimeStamp 0 with GmtCourseStart 1700000000000 gives courseStartTimeStamp
        // 1700000000000.
        long courseStartTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp() == 0 ?
                mCourseDetailEntity.getData().getGmtCourseStart() : mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        // The server-supplied timestamp is preferred as "now", and the device clock is used only
        // when the entity carries 0.
        long timeStamp = mCourseDetailEntity.getData().getTimeStamp() == 0 ?
                System.currentTimeMillis() : mCourseDetailEntity.getData().getTimeStamp();
        // An end value of 0 after the fallback means no end limit, because the end branch below
        // also requires endTimeStamp != 0.
        long endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp() == 0 ?
                mCourseDetailEntity.getData().getGmtCourseEnd() : mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        LLog.w("timeStamp:  " + timeStamp);
        LLog.w("endTimeStamp:  " + endTimeStamp);
        LLog.w("getAllowBackView:  " + mCourseDetailEntity.getData().getAllowBackView());
        //判断用户权限
        checkUserViewRight();
        // Before the start time, only the panel and the back button are shown. initContent is
        // skipped, so both controllers stay null.
        if (timeStamp < courseStartTimeStamp) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String time = StringUtils.formateTime(courseStartTimeStamp);
            tv_retry.setText("本课程于" + time + "开始");
            LLog.w("----------------------1");
        } else if (timeStamp >= endTimeStamp && endTimeStamp != 0) {  //判断课程结束状态
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String endtime = StringUtils.formateTime(endTimeStamp);
            tv_retry.setText("本课程已于" + endtime + "结束");
        } else {
            //随机延迟 0-30 秒后发送计时消息
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
            initContent();
            LLog.w("----------------------1");
        }

    }

    /**
     * Both the error and the success path call contectLink. Success also posts
     * OnSummaryMessageEvent, but a success arriving after the activity is destroyed returns before
     * doing either.
     */
    protected void checkUserViewRight() {
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId", "" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        contectLink();
                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity rightEntity) {
                        if (isDestroyed()) {
                            return;
                        }
                        LLog.w("rightEntity:   " + rightEntity);
                        contectLink();
                        EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                    }
                });
    }

    @Override
    protected void sHandleMessage(int what) {

    }

    /**
     * mMappingUrl is the streaming URL for video. The audio branch uses the separate download URL
     * instead. live_state_current is set before either controller is built.
     */
    private void initContent() {
        mMappingUrl = AppConstant.BASE_URL + mCourseDetailEntity.getData().getSourceUrl();
        live_state_current = 5;

        // The check is an exact, case-sensitive match on "mp3". Any other suffix, including "MP3"
        // or an empty one, takes the video path.
        if (!TextUtils.isEmpty(mCourseDetailEntity.getData().getSourceSuffix()) && mCourseDetailEntity.getData().getSourceSuffix().equals("mp3")) {
            String fileUrl = AppConstant.BASE_URL + mCourseDetailEntity.getData().getDownloadUrl();
            audioController = new Mp3Controller(videoContainer, this);
            audioController.init();
            audioController.setOnPlayerEventListener(new PlayerEventListener(true));
            downloadMP3(fileUrl);
        } else {
            videoController = new VideoController(videoContainer, this, this);
            videoController.init();
            videoController.setOnPlayerEventListener(new PlayerEventListener(true));

            videoController.setDataSource(mMappingUrl, mCourseDetailEntity.getData().getCourseWareName());
            videoController.play();
            videoController.getMapping().setOnClickListener(new ClingOnClickListener(videoController));
            videoController.getMapping().setVisibility(View.VISIBLE);
            // The seek-touch listener is attached only when the controller exposes a cover.
            if (videoController.mControllerCover != null)
                videoController.mControllerCover.setOnStartTrackingTouch(new SeekBarTouchListener());
            videoController.setOnSpeedListener(new OnClickListener());
        }
        // The collect state is fetched once the player exists, so the collect icon on the video
        // controller can be set.
        getCollectCourseWareList();
    }

    /**
     * The cache name joins cwid and the last path segment of getFileName. For example, cwid 42 and
     * "a/b/lesson.mp3" give cacheDir/42_lesson.mp3. An existing file is played at once with no
     * network request.
     */
    private void downloadMP3(String fileUrl) {
        File fileTmp = new File(mCourseDetailEntity.getData().getFileName());
        String fileName = cwid + "_" + fileTmp.getName();
        String localPath = getCacheDir().getAbsolutePath() + "/" + fileName;
        final File localFile = new File(localPath);
        if (localFile.exists()) {
            LLog.w("localFile.exists():  " + localFile.getAbsolutePath());
            if (audioController != null) {
                audioController.setDataSource(localFile.getAbsolutePath(), mCourseDetailEntity.getData().getCourseWareName());
                audioController.play();
            }
        } else {
            // The download is written as name plus ".tmp" and renamed only after success. A
            // partial download therefore never matches the exists() check on a later visit.
            OkGo.<File>get(fileUrl)
                    .tag(this)
                    .execute(new FileCallback(getCacheDir().getAbsolutePath(), fileName + ".tmp") {  //文件下载时，可以指定下载的文件目录和文件名
                        @Override
                        public void onSuccess(Response<File> response) {
                            LLog.e("localFile onSuccess: " + "下载成功" + response.body().getAbsolutePath());
                            File downloaded = response.body();
                            if (downloaded.exists()) {
                                // If the rename fails, the downloaded .tmp file is played in
                                // place.
                                if (downloaded.renameTo(localFile))
                                    downloaded = localFile;
                                // onDestroy nulls audioController, so a download that finishes
                                // after the screen closes does not start playback.
                                if (audioController != null) {
                                    audioController.setDataSource(downloaded.getAbsolutePath(), mCourseDetailEntity.getData().getCourseWareName());
                                    audioController.play();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<File> response) {
                            LLog.e("onError:" + "downloadProgress ---" + response.getException().getMessage());
                            LLog.e("onError: " + "下载失败");
                        }

                        @Override
                        public void downloadProgress(Progress progress) {
                            LLog.e("onError:" + "downloadProgress ---" + progress.currentSize);
                        }
                    });
        }
    }

    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {

        if (videoController != null) {
            return lastPlayTimes = (int) (videoController.mAssist.getCurrentPosition() / 1000);
        }
        if (audioController != null) {
            return lastPlayTimes = (int) (audioController.mAssist.getCurrentPosition() / 1000);
        }
        return 0;
    }

    @Override
    public void onToggleSpeed(double rate) {
        if (isTeacher)//老师不统计学习时长
            return;
        mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
        long current = System.currentTimeMillis();
        // The cast applies before the division. For example, a start 95 s earlier gives 95000 ms,
        // which gives studyTime 95.
        studyTime = (int) (current - startPlayTimeMillis) / 1000;
        studyNew();
        startPlayTimeMillis = System.currentTimeMillis();
        mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, (long) (30000 + Math.random() * 30000));

        LLog.w("获取视频倍速:  " + rate);
        // speed_rate is updated only after studyNew, so studyNew runs while speed_rate still holds
        // the previous rate.
        speed_rate = rate;

    }


    /**
     * This listener is attached only in the video branch, so videoController is set when it runs.
     * One speed manager is created lazily and reused, while the popup is rebuilt and this activity
     * is registered as the rate listener on every click.
     */
    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (speedManager == null)
                speedManager = new PopowinVideoSpeedManager(VideoCourseActivity.this, videoController, videoController.mControllerCover);

            speedManager.createpopupView(VideoCourseActivity.this);
            speedManager.SpeedRateListener(VideoCourseActivity.this);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoController != null)
            videoController.configurationChanged(newConfig);
        if (audioController != null)
            audioController.configurationChanged(newConfig);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume and onStop use the same dialog check, so playback that was left running for
        // casting is neither paused nor resumed by the lifecycle.
        if (diviceDialog != null && diviceDialog.isShowing())//当投屏时app页面要暂停播放
            return;
        if (videoController != null)
            videoController.resume();
        if (audioController != null)
            audioController.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (diviceDialog != null && diviceDialog.isShowing())//当投屏时app页面要暂停播放
            return;
        if (videoController != null)
            videoController.pause();
        if (audioController != null)
            audioController.pause();
    }

    @Override
    public long getCurrentTime() {
        if (videoController != null && videoController.mAssist != null) {
            return videoController.mAssist.getCurrentPosition() / 1000;
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 23 carries the chosen photo paths under the keyOfEasyPhotosResultPaths key.
        // The paths are compressed only when at least one is returned.
        if (resultCode == RESULT_OK && 23 == requestCode) {
            ArrayList<String> resultPhotos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
            if (resultPhotos.size() != 0) {
                compressWithLs(resultPhotos);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (videoController != null) {
            if (videoController.backPressed()) return;
        }

        if (audioController != null) {
            if (audioController.backPressed()) return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onGetMessage(String type, Object object) {
        // Only "init" acts, by re-posting the summary event. "groupMsg" and every other type are
        // ignored.
        switch (type) {
            case "groupMsg":
                break;
            case "init":
                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Clearing every pending message stops the attendance and study-record timers from firing
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // Exceptions from releasing the players are caught so super.onDestroy still runs.
        try {
            if (videoController != null) {
                videoController.destroy();
                videoController = null;
            }
            if (audioController != null) {
                audioController.destroy();
                audioController = null;
            }
        } catch (Exception e) {

        }
        super.onDestroy();

    }

    @Override
    public void onTogglecollect() {
        if (bool_CollectCourse) {
            cancelCollectCourseWare();
        } else {
            collectCourseWare();
        }
    }

    /**
     * On success the flag is not flipped locally. Instead the list is reloaded so the flag and
     * icon follow the server. On error the state is left unchanged.
     */
    private void collectCourseWare() {
        EasyHttp.get("api/course/collectCourseWare")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);

                        getCollectCourseWareList();
                    }
                });
    }

    /**
     * This mirrors collectCourseWare: the server list is refreshed on success, and the state is
     * left alone on error.
     */
    private void cancelCollectCourseWare() {
        EasyHttp.get("api/course/cancelCollectCourseWare")
                .params("courseWareId", "" + mCourseDetailEntity.getData().getCourseWareId())
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);

                        getCollectCourseWareList();
                    }
                });
    }

    /**
     * The flag is reset to false and then set only if some collected item has the same
     * courseWareId, so an empty or null list reads as not collected. Only the video controller
     * shows the resulting icon.
     */
    private void getCollectCourseWareList() {
        EasyHttp.get("/api/course/getCollectCourseWareList")
                .execute(new SimpleCallBack<CollectCourseWareListEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CollectCourseWareListEntity response) {
                        LLog.w("response: " + response);
                        bool_CollectCourse = false;
                        if (response.getData() != null && response.getData().size() > 0) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (response.getData().get(i).getCourseWareId() == mCourseDetailEntity.getData().getCourseWareId()) {
                                    LLog.w("收藏了");
                                    bool_CollectCourse = true;
                                    break;
                                }
                            }
                        }
                        if (videoController != null)
                            videoController.setCollectSrc(bool_CollectCourse);
                    }
                });
    }

}
