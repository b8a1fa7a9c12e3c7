/*
 * Shows one courseware item passed in through the intent, choosing a video player, an audio
 * player, an image, an in-page document preview or a not-supported notice by its file suffix. The
 * content appears only after a chain of steps: the server view-right check, then a time-window
 * check against a server-corrected clock, then creation of the player in initContent, then the
 * storage permission grant, then disPlay, which relies on the players created earlier. The shared
 * course entity, the courseware id and the clock offset feed every step. Handler messages record
 * study progress and, after the live length, stop study and fetch a questionnaire. The favourite
 * state is never flipped locally; it is re-read from the server after each collect or cancel.
 */
package zaldarel.chrome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.xx.browser.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.CheckUserViewRightEntity;
import zaldarel.chrome.entity.CollectCourseWareListEntity;
import zaldarel.chrome.entity.CourseWareInfoEntity;
import zaldarel.chrome.ijkplayer.control.Mp3Controller;
import zaldarel.chrome.ijkplayer.control.VideoController;
import zaldarel.chrome.listener.OnGetAnswerMessageEvent;
import zaldarel.chrome.listener.OnSummaryMessageEvent;
import zaldarel.chrome.utils.AppTools;
import zaldarel.chrome.utils.GloableWebUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.websocket.entity.AnswersheetEntity;
import zaldarel.chrome.widget.AlertDialogManager;

/**
 * The reader callback is implemented with an empty body, so reader events have no effect here.
 */
public class DocCourseActivity extends BaseCourse2Activity implements TbsReaderView.ReaderCallback {
    @BindView(R.id.iv_course_collect)
    ImageView iv_course_collect;
    @BindView(R.id.doc_container)
    LinearLayout doc_container;
    @BindView(R.id.tv_course_title)
    TextView tv_course_title;
    @BindView(R.id.multi_media_container)
    FrameLayout multi_media_container;
    @BindView(R.id.bt_document_download)
    Button bt_document_download;
    @BindView(R.id.tv_document_name)
    TextView tv_document_name;
    @BindView(R.id.iv_pictures)
    ImageView iv_pictures;
    @BindView(R.id.ll_title_layout)
    LinearLayout ll_title_layout;
    @BindView(R.id.web_ppt_container)
    WebView web_ppt_container;
    @BindView(R.id.iv_document_type)
    ImageView iv_document_type;
    @BindView(R.id.iv_doc_fullscreen)
    ImageView iv_doc_fullscreen;
    @BindView(R.id.ll_cant_look_container)
    LinearLayout ll_cant_look_container;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.rl_doc_not_allow_look)
    RelativeLayout rl_doc_not_allow_look;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_course_share)
    ImageView iv_course_share;
    @BindView(R.id.tv_retry)
    TextView tv_retry;
    /**
     * Created once and reused, so later calls to InitGloableWebview attach the same client and
     * share its isload flag.
     */
    private SuperWebViewClient webViewClient;
    private VideoController videoController;
    /**
     * This code is passed to the page's playPpt and is used for the fullscreen orientation: 1 for
     * ppt, pps and pptx, 2 for doc and docx, 3 for pdf, 4 for xls and xlsx. Other suffixes such as
     * txt leave the previous value, which starts at 1.
     */
    private int type = 1;
    /**
     * This is the course start time; getCurrentTime measures from it when no player exists.
     */
    private long startTimeStamp;
    private long endTimeStamp;
    /**
     * Holds server time minus device time; getServicetTimeStamp adds it back to the device clock.
     */
    private long d_ValueTimeStamp;
    private Mp3Controller mp3Controller;
    private RxPermissions rxPermissions;
    private int isFinishLive;
    /**
     * Set only from the server favourites list; the click handler uses it to choose between
     * collecting and cancelling.
     */
    public boolean bool_CollectCourse;
    /**
     * Makes the playPpt call run only on the first page finish, even if the page loads again.
     */
    private boolean isload = false;

    @Override
    protected int getplayStart() {
        // Returns the position that getplayEnd stored last, in seconds.
        return lastPlayTimes;
    }

    /**  onStop播发暂停 */
    @Override
    protected void onStop() {
        super.onStop();
        // Pauses, rather than destroys, both players so onResume can continue them.
        if (videoController != null) {
            videoController.pause();
        }
        if (mp3Controller != null) {
            mp3Controller.pause();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_course);
        ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, the entity stays null and the screen shows no content and
            // makes no requests.
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
        }
        if (mCourseDetailEntity != null) {
            cwid = mCourseDetailEntity.getData().getCourseWareId();
            startTimeStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
            endTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
            // Example: a server stamp of 1,000,000 while the device reads 999,400 gives an offset
            // of 600 ms.
            d_ValueTimeStamp = mCourseDetailEntity.getData().getTimeStamp() - System.currentTimeMillis();
            liveHelper = new LiveHelper(this);
            initView();
            LLog.w("DocCourseActivity");
            // The three requests run concurrently. Only the view-right check leads to content
            // being shown.
            getUserHomeworkList(mCourseDetailEntity.getData().getCourseWareId());
            getCollectCourseWareList();
            checkUserViewRight();
        }
    }

    /**  课件免费状态检测返回接口 */
    protected void checkUserViewRight() {
        // The course ids come from the entity, and projectid is always sent as 12.
        EasyHttp.get("/api/course/checkUserViewRight")
                .params("courseWareId","" + cwid)
                .params("courseId", "" + mCourseDetailEntity.getData().getCourseId())
                .params("projectid", "12")
                .execute(new SimpleCallBack<CheckUserViewRightEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // On failure the message is only shown as a toast; initStatus is not
                        // called, so no content appears.
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(CheckUserViewRightEntity rightEntity) {
                        // The response can arrive after the activity has closed, so the views are
                        // not touched then.
                        if (isDestroyed()) {
                            return;
                        }
                        LLog.w("rightEntity:   " + rightEntity);
                        // A user of type 1 without view right gets a dialog and nothing else: no
                        // content and no study timers. Every other user type goes on to the
                        // time-window check.
                        if (rightEntity.getData().getUserType() == 1 && !rightEntity.getData().isCheckViewRight()) {
                            AlertDialogManager.showCheckUserViewRightIOSDiaglog(DocCourseActivity.this);
                        } else {
                            initStatus();
                        }
                    }
                });
    }

    /**  按课程开始、结束时间决定是否允许观看 */
    private void initStatus() {
        long startCourseStamp = mCourseDetailEntity.getData().getGmtCourseStartTimeStamp();
        // A zero stamp field falls back to the plain start value from the entity.
        if (startCourseStamp == 0) {
            startCourseStamp = mCourseDetailEntity.getData().getGmtCourseStart();
        }
        long tempTimeStamp = mCourseDetailEntity.getData().getTimeStamp();
        if (tempTimeStamp == 0) {
            // Without a server time, the device clock is used for the comparison.
            tempTimeStamp = System.currentTimeMillis();
        }
        long temEndTimeStamp = mCourseDetailEntity.getData().getGmtCourseEndTimeStamp();
        if (temEndTimeStamp == 0) {
            temEndTimeStamp = mCourseDetailEntity.getData().getGmtCourseEnd();
        }
        LLog.w("timeStamp:  " + tempTimeStamp);
        LLog.w("endTimeStamp:  " + temEndTimeStamp);
        LLog.w("getAllowBackView:  " + mCourseDetailEntity.getData().getAllowBackView());
        // Example: with a start of 1000 and a current time of 500, the not-started notice is
        // shown; with a current time of 2000 and an end of 1500, the ended notice is shown. An end
        // of 0 means the course has no end and is never treated as over.
        if(tempTimeStamp < startCourseStamp){
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String startTime = StringUtils.formateTime(startCourseStamp);
            tv_retry.setText("本课程于" + startTime + "开始");
            LLog.w("----------------------1");
        }else if (tempTimeStamp  >= temEndTimeStamp && temEndTimeStamp != 0) {
            rl_doc_not_allow_look.setVisibility(View.VISIBLE);
            LLog.w("----------------------2");
            String startTime = StringUtils.formateTime(temEndTimeStamp);
            tv_retry.setText("本课程已于" + startTime + "结束");
        }else{
            // Content and study timers start only inside the window.
            initContent();
            // This is the base for the studyTime worked out when MSG_READ_DOC fires.
            startPlayTimeMillis = getServicetTimeStamp();
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_RECORD, 10000);
            // The live length is in seconds; for example 300 schedules MSG_READ_DOC after 300,000
            // ms.
            mHandler.sendEmptyMessageDelayed(MSG_READ_DOC, mCourseDetailEntity.getData().getLiveLength() * 1000);
            LLog.w("(long) (mCourseDetailEntity.getData().getLiveLength() * 1000):  " + (long) (mCourseDetailEntity.getData().getLiveLength() * 1000));
            LLog.w("----------------------1");
            // Math.random() * 30 is truncated to 0 to 29, so the attendance message fires after a
            // whole number of seconds, from 0 to 29,000 ms.
            mHandler.sendEmptyMessageDelayed(MSG_STUDY_ADD_ATTEND, (int) (Math.random() * 30) * 1000);
        }
        // Runs for all three time outcomes, but not when the view-right dialog was shown.
        contectLink();
    }

    private void initContent() {
        tv_course_title.setText(mCourseDetailEntity.getData().getCourseWareName());
        // A null suffix becomes an empty string because a switch on a null String throws
        // NullPointerException. Image and document suffixes create nothing here.
        switch (mCourseDetailEntity.getData().getSourceSuffix() == null ? "" : mCourseDetailEntity.getData().getSourceSuffix()) {
            case "":
                break;

            case "flv":
            case "mp4":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                setVisible();

                // The controller must exist before disPlay, which only sets its source and plays.
                videoController = new VideoController(multi_media_container, this);
                videoController.init();
                multi_media_container.setVisibility(View.VISIBLE);
                ll_title_layout.setVisibility(View.GONE);
                // Screen projection is set up and devices are searched for video sources only.
                initVideoMapping(this);//初始化投屏
                searchDevices();
                videoController.setOnPlayerEventListener(new PlayerEventListener(true));
                break;
            case "mp3":
                setVisible();
                mp3Controller = new Mp3Controller(multi_media_container, this);
                mp3Controller.init();
                mp3Controller.hideBack();
                multi_media_container.setVisibility(View.VISIBLE);
                mp3Controller.setOnPlayerEventListener(new PlayerEventListener(true));
                break;
        }

        // Requested for every suffix, including the empty one, because disPlay runs only after the
        // grant.
        requestExternalStorage();
    }

    @SuppressLint("CheckResult") // 申请读取 读写权限
    public void requestExternalStorage() {
        // RxPermissions emits a single true only when both permissions are granted. On denial, a
        // toast appears and nothing is displayed.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            disPlay();
                        } else {
                            Toast.makeText(DocCourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**  根据资源文件类型去 处理播放或展示 */
    private void disPlay() {
        // Images and mp3 use this download URL; video uses the source URL instead.
        String path = AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getDownloadUrl();//下载url
        switch (mCourseDetailEntity.getData().getSourceSuffix() == null ? "" : mCourseDetailEntity.getData().getSourceSuffix()) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                setVisible();
                iv_pictures.setVisibility(View.VISIBLE);
                // GIFs keep their animation and cache the source data on disk; the other formats
                // load as a static bitmap with no fade. A failed load shows bg_no_content.
                if (mCourseDetailEntity.getData().getSourceSuffix().equals("gif")) {
                    Glide.with(this)
                            .load(path)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .fitCenter()
                            .error(R.drawable.bg_no_content)
                            .into(iv_pictures);
                } else {
                    Glide.with(this)
                            .load(path)
                            .asBitmap()
                            .dontAnimate()
                            .fitCenter()
                            .error(R.drawable.bg_no_content)
                            .into(iv_pictures);
                }
                break;
            case "doc":
            case "docx":
            case "ppt":
            case "pps":
            case "pptx":
            case "xls":
            case "xlsx":
            case "pdf":
            case "txt":
                // Hides the same views as setVisible except the web container, which is then
                // shown.
                iv_pictures.setVisibility(View.GONE);
                multi_media_container.setVisibility(View.GONE);
                ll_cant_look_container.setVisibility(View.GONE);
                iv_no_content.setVisibility(View.GONE);
                if (videoController != null) {
                    videoController.pause();
                }
                if (mp3Controller != null) {
                    mp3Controller.pause();
                }
                web_ppt_container.setVisibility(View.VISIBLE);
                // Loading the page leads to onPageFinished, which calls executJS.
                InitGloableWebview();
                break;
            case "flv":
            case "mp4":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                setVisible();
                multi_media_container.setVisibility(View.VISIBLE);
                if (videoController != null) {
                    // Video streams from the base URL plus the source URL, with the courseware
                    // name as its title.
                    videoController.setDataSource(AppConstant.getBaseUrl(this) + mCourseDetailEntity.getData().getSourceUrl(),
                            mCourseDetailEntity.getData().getCourseWareName());
                    videoController.play();
                }
                break;
            case "mp3":
                setVisible();
                multi_media_container.setVisibility(View.VISIBLE);
                // mp3 is played from a local cached file, not streamed.
                downloadMP3(path);
                break;
            // Also covers the empty suffix: the file name is shown with the not-supported notice.
            default://显示出不支持播放的提示及文件名
                setVisible();
                ll_cant_look_container.setVisibility(View.VISIBLE);
                tv_document_name.setText(mCourseDetailEntity.getData().getFileName());
                break;

        }
    }

    /**  下载MP3  */
    private void downloadMP3(String path) {
        // getName drops any directory part, so "a/b/song.mp3" becomes "song.mp3". The courseware
        // id is prefixed, so only the same item with the same name shares one cache entry.
        String fileName = cwid + "_" + new File(mCourseDetailEntity.getData().getFileName()).getName();//获取文件名称，下载是根据文件名称
        // The file lives in the app cache directory, so it persists between opens until the system
        // clears the cache.
        String localFilePath = getCacheDir().getAbsolutePath() + "/" + fileName;
        final File localFile = new File(localFilePath);
        // A cached copy plays at once with no network request.
        if (localFile.exists()) {
            LLog.w("localFile.exists():  " + localFile.getAbsolutePath());
            if (mp3Controller !=null){
                mp3Controller.setDataSource(localFile.getAbsolutePath(), " ");
                mp3Controller.play();
            }
            return;
        }
        // The download is written under a .tmp name, so an unfinished file never passes the exists
        // check above.
        OkGo.<File>get(path).tag(this)
                .execute(new FileCallback(getCacheDir().getAbsolutePath(), fileName + ".tmp") {
                    @Override
                    public void onSuccess(final Response<File> response) {
                        LLog.e("localFile onSuccess: " + "下载成功" + response.body().getAbsolutePath());
                        if (response.body().exists()) {
                            // The file is renamed to the final name. If renaming fails, the .tmp
                            // file plays now and the next open downloads it again.
                            final File downloaded = response.body().renameTo(localFile) ? localFile : response.body();
                            // After onDestroy the controller is null, so a late download does not
                            // play.
                            if (mp3Controller == null) return;
                            // The callback may not be on the main thread, so player calls are
                            // posted to it.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mp3Controller.setDataSource(downloaded.getAbsolutePath(), " ");
                                    mp3Controller.play();
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // A failed download is only logged; the player stays without a source.
                        LLog.e("onError:downloadProgress ---" + response.getException().getMessage());
                        LLog.e("onError: " + "下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        LLog.e("onError:downloadProgress ---" + progress.currentSize);
                    }
                });
    }

    /**  横竖屏切换时通知播放器 */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (videoController != null) {
            // Lets the video player adapt its layout to the new orientation.
            videoController.configurationChanged(newConfig);
        }
    }

    /**
     *  初始化全局的Wevebiew
     */
    private void InitGloableWebview() {
        // The settings are applied again on every call, before the client and the URL are set.
        GloableWebUtils.initWebViewSettings(web_ppt_container);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_ppt_container.setWebViewClient(webViewClient);
        // A fixed helper page on the same base URL; the file itself is passed later through
        // playPpt.
        String url = AppConstant.getBaseUrl(this) + "/views/common/creatPptBox.html";
        web_ppt_container.loadUrl(url);
    }

    /**  先隐藏控件，然后让需要的控件显示 */
    private void setVisible() {
        // Hides every content view and pauses both players, so a caller shows just one source and
        // no audio keeps playing behind it.
        iv_pictures.setVisibility(View.GONE);
        multi_media_container.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        web_ppt_container.setVisibility(View.GONE);
        if (videoController != null) {
            videoController.pause();
        }
        if (mp3Controller != null) {
            mp3Controller.pause();
        }
    }

    /**  执行webView js */
    @SuppressLint("SetJavaScriptEnabled")
    public void executJS() throws UnsupportedEncodingException {
        // Can be reached from the page callback, so a missing entity is checked again here.
        if (mCourseDetailEntity == null) return;
        switch (mCourseDetailEntity.getData().getSourceSuffix() == null ? "" : mCourseDetailEntity.getData().getSourceSuffix()) {
            case "doc":
            case "docx":
                type = 2;
                break;
            case "ppt":
            case "pps":
            case "pptx":
                type = 1;
                break;
            case "xls":
            case "xlsx":
                type = 4;
                break;
            case "pdf":
                type = 3;
                break;
        }
        // URLEncoder also encodes the single quote, so the preview URL cannot break out of the
        // quoted JavaScript string; the page receives it encoded.
        web_ppt_container.loadUrl("javascript:playPpt(" + type + ", '" + URLEncoder.encode(mCourseDetailEntity.getData().getPptPreviewUrl(), "UTF-8") + "')");
    }

    /**  获取直播后的问卷 */
    @Override
    protected void sHandleMessage(int msgWhat) {
        switch (msgWhat) {
            case MSG_READ_DOC:// 播放停止，查询或提交问卷调查
                // Teachers do not stop study or get a questionnaire.
                if (isTeacher) return;
                // Stops further study-record messages once reading counts as finished.
                mHandler.removeMessages(MSG_STUDY_ADD_RECORD);
                // Elapsed server-clock milliseconds are divided into seconds and then cast to int.
                studyTime = (int) ((getServicetTimeStamp() - startPlayTimeMillis) / 1000);
                // Example: 125,900 ms elapsed gives a studyTime of 125.
                stopStudyNew();
                LLog.w("when play complete");
                // The questionnaire is fetched 500 ms after stopping study.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFeedbackQuestionnaire();
                    }
                }, 500);
                break;
        }
    }

    @Override
    protected void onGetMessage(String eventName, Object message) {
        switch (eventName) {
            // On init, the course entity is broadcast in two events, one for the summary and one
            // for answers.
            case "init":
                EventBus.getDefault().post(new OnSummaryMessageEvent(mCourseDetailEntity));
                EventBus.getDefault().post(new OnGetAnswerMessageEvent(mCourseDetailEntity));
                break;
            case "groupMsg":
                break;
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Returns 0 when no window manager is available; the result is used only for logging.
     */
    private int getScreenWidthPX() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            LLog.w("heightPixels()：  " + displayMetrics.heightPixels);
            return displayMetrics.widthPixels;
        } else {
            return 0;
        }
    }

    /**
     * Runs executJS once when the helper page has finished loading; the other callbacks only log.
     */
    private class SuperWebViewClient extends WebViewClient {
        @Override
        @SuppressLint("JavascriptInterface")
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
            LLog.w("---onPageStarted ----");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            LLog.w("url  shouldOverrideUrlLoading   " + s);
            return super.shouldOverrideUrlLoading(webView, s);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            try {
                // The flag is set before the call, so even a failed call is not retried.
                if (!isload) {
                    isload = true;
                    executJS();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LLog.w("--onPageFinished---");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending study, read and attendance messages and the delayed questionnaire post, so
        // none run after destroy.
        mHandler.removeCallbacksAndMessages(null);
        try {
            if (multi_media_container != null) {
                multi_media_container = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Nulling the controllers is what makes the download callback skip playback.
            if (videoController != null) {
                videoController.destroy();
                videoController = null;
            }
            if (mp3Controller != null) {
                mp3Controller.destroy();
                mp3Controller = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        // The web view is torn down after super.onDestroy, with JavaScript turned off before
        // destroy.
        if (web_ppt_container != null) {
            web_ppt_container.stopLoading();
            web_ppt_container.getSettings().setJavaScriptEnabled(false);
            web_ppt_container.clearHistory();
            web_ppt_container.clearView();
            web_ppt_container.removeAllViews();
            web_ppt_container.destroy();
        }
    }

    /**  全屏查看文档 */
    @OnClick(R.id.iv_doc_fullscreen)
    public void onViewClicked() {
        // Uses the same suffix-to-type mapping as executJS. Types 4 and 2 (spreadsheets and Word
        // files) open in portrait, and every other type opens in landscape.
        switch (mCourseDetailEntity.getData().getSourceSuffix() == null ? "" : mCourseDetailEntity.getData().getSourceSuffix()) {
            case "doc":
            case "docx":
                type = 2;
                break;
            case "ppt":
            case "pps":
            case "pptx":
                type = 1;
                break;
            case "xls":
            case "xlsx":
                type = 4;
                break;
            case "pdf":
                type = 3;
                break;
        }
        LLog.w("type--  " + type);
        LLog.w(":iv_doc_fullscreen");
        Bundle bundle = new Bundle();
        bundle.putString("filename", mCourseDetailEntity.getData().getFileName());
        bundle.putString("type", mCourseDetailEntity.getData().getSourceSuffix());
        if (type == 4 || type == 2) {
            bundle.putInt("intOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            bundle.putInt("intOrientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        bundle.putString("type", mCourseDetailEntity.getData().getSourceSuffix());
        bundle.putSerializable("courseDetailEntity", mCourseDetailEntity);
        AppTools.startForwardActivity(this, DocCourDialogActivity2.class, bundle, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the device dialog is open, the players stay paused.
        if (diviceDialog != null && diviceDialog.isShowing()) return;
        if (videoController != null) {
            videoController.resume();
        }
        if (mp3Controller != null) {
            mp3Controller.resume();
        }
         LLog.w("getScreenWidthPX()：  " + getScreenWidthPX());
    }

    @Override
    public long getCurrentTime() {
        // Uses the video position, then the audio position, then the seconds since course start on
        // the server clock. Example: a start of 1,000,000 and a server time of 1,090,000 give 90.
        if (videoController != null && videoController.mAssist != null) {
            return videoController.mAssist.getCurrentPosition() / 1000;
        } else if (mp3Controller != null && mp3Controller.mAssist != null) {
            return mp3Controller.mAssist.getCurrentPosition() / 1000;
        } else {
            return (getServicetTimeStamp() - startTimeStamp) / 1000;
        }
    }

    @Override
    protected int getplayEnd() {
        if (videoController != null) {
            // Stores the position as well as returning it, so getplayStart can resume from it.
            return lastPlayTimes = videoController.mAssist.getCurrentPosition() / 1000;
        } else if (mp3Controller != null) {
            return lastPlayTimes = mp3Controller.mAssist.getCurrentPosition() / 1000;
        }else{
            lastPlayTimes = (int) getCurrentTime();
            LLog.w("lastPlayTimes:  " + lastPlayTimes);
            return lastPlayTimes;
        }
    }

    @Override
    public long getServicetTimeStamp() {
        // Device time corrected by the offset taken in onCreate.
        return d_ValueTimeStamp + System.currentTimeMillis();
    }

    @OnClick({R.id.iv_back, R.id.iv_course_collect, R.id.iv_course_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_course_collect: //收藏
                // Chooses the action from the last fetched state; the icon changes only after the
                // re-query that follows success.
                if (bool_CollectCourse) {
                    cancelCollectCourseWare();
                } else {
                    collectCourseWare();
                }
                break;
            case R.id.iv_course_share:
                // Share has no action.
                break;
        }
    }

    /**  查询是否已经收藏本课程  */
    private void getCollectCourseWareList() {
        // No parameters are sent; the whole list is scanned for this courseware id.
        EasyHttp.get("/api/course/getCollectCourseWareList")
                .execute(new SimpleCallBack<CollectCourseWareListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(CollectCourseWareListEntity response) {
                        LLog.w("response: " + response);
                        // Reset before the scan, so a missing or empty list means not collected;
                        // on error the state is left unchanged.
                        bool_CollectCourse = false;
                        if (response.getData() != null && response.getData().size() > 0) {
                            for (int i = 0; i < response.getData().size(); i++) {
                                if (response.getData().get(i).getCourseWareId() == cwid) {
                                    LLog.w("收藏了");
                                    bool_CollectCourse = true;
                                    break;
                                }
                            }
                        }
                        if (bool_CollectCourse) {
                            iv_course_collect.setImageResource(R.drawable.ic_doc_collec_press);
                        } else {
                            iv_course_collect.setImageResource(R.drawable.ic_doc_collet);
                        }
                        if (videoController != null) {
                            // Keeps the video controller's own favourite icon in step.
                            videoController.setCollectSrc(bool_CollectCourse);
                        }

                    }
                });
    }

    /**  取消课件收藏  */
    private void cancelCollectCourseWare() {
        EasyHttp.get("api/course/cancelCollectCourseWare")
                .params("courseWareId","" + cwid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        // The list is re-read so the flag and icon match the server.
                        getCollectCourseWareList();
                    }
                });
    }

    /**  收藏课件  */
    private void collectCourseWare() {
        EasyHttp.get("api/course/collectCourseWare")
                .params("courseWareId","" +  cwid)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("response: " + response);
                        // As with cancelling, the state is not set locally.
                        getCollectCourseWareList();
                    }
                });
    }

    /**  接受选择返回图片＋＋＋压缩  */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // Request 23 returns chosen photo paths; an empty list does nothing, and any other
            // list is compressed.
            case 23:
                ArrayList<String> paths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                if (paths.size() == 0)
                    return;
                compressWithLs(paths);
                break;
            // Request 257 sends the chosen answer as an answersheet JSON over the socket, with an
            // empty string when none was chosen, and only if the socket exists.
            case 257:  //题目选择后的发送服务器的结果与选择
                String choice = data.getStringExtra("choice");
                AnswersheetEntity answersheetEntity = new AnswersheetEntity("answersheet",
                        TextUtils.isEmpty(choice) ? "" : choice);
                if (mWebSocket != null) {
                    mWebSocket.send(answersheetEntity.toJSONObj().toString());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (videoController != null) {//横竖屏的时候跳过
            // When the video controller handles back itself, the activity stays open.
            if (videoController.backPressed()) return;
        }
        super.onBackPressed();
    }
}
