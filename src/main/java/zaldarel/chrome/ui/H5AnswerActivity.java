/*
 * Hosts a WebView page for answering one question, chosen by the commonCommentId extra, and lets
 * that page ask the app to record a spoken answer. The page calls callAndroidForAnswer through the
 * "android" JavaScript bridge, which opens the recording panel. The save button then requests
 * microphone and storage permission, and AudioRecordPopWindow starts an MP3Recorder and a
 * background counter thread. Recording ends from the stop button, from the delete button, or by
 * itself at 60 counted seconds; a long enough recording is uploaded by postVoiceFile, whose result
 * goes back to the page through appCalljsWithAnswer. The volatile mRecorder field is shared by the
 * UI thread and the counter thread, and setting it to null is what ends the counter loop.
 */
package zaldarel.chrome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.xx.browser.R;

import com.czt.mp3recorder.AudioRecordBean;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.TimeUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import zaldarel.chrome.constant.AppConstant;
import zaldarel.chrome.entity.AnswerAudioEntity;
import zaldarel.chrome.utils.FileUtils;
import zaldarel.chrome.utils.GloableWebUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.LiveHelper;
import zaldarel.chrome.utils.SharePres;

/**
 * Implements OnClickListener itself so the delete, save, stop and panel views all route to one
 * onClick that switches on the view id.
 */
public class H5AnswerActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_webContainer)
    FrameLayout fl_webContainer;
    @BindView(R.id.web_answer_detail)
    WebView web_answer_detail;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.ic_back)
    ImageView ic_back;

    /**
     * Read from the launching intent's commonCommentId extra, falling back to 90003 when the extra
     * is missing; it is placed in the answer page path.
     */
    private int commonCommentId;

    /**
     * Supplies the rxPermissions instance used by requestOpenAudio.
     */
    private LiveHelper liveHelper;

    private FrameLayout fl_record_container;
    private TextView tv_record_durance;
    private ImageView iv_record_flash;

    /**
     * Panel with the start (iv_audio_save) and delete controls; it is shown while idle and swapped
     * with ll_audio_reconning while a recording runs.
     */
    private LinearLayout ll_audio_begging;
    private ImageView iv_audio_delete;
    private ImageView iv_audio_save;

    private LinearLayout ll_audio_reconning;
    private ImageView iv_audio_stop;
    /**
     * Current recording session; volatile because the counter thread polls it while the UI thread
     * replaces or clears it. Non-null means a recording is running, and every stop path (stop,
     * delete, auto-stop, start failure, onDestroy) sets it back to null.
     */
    private volatile AudioRecordBean mRecorder;
    /**
     * Path of the latest recording file; it stays set after recording stops so the stop and
     * auto-stop paths can upload it and delete can remove it.
     */
    private String audioPath;
    /**
     * Length in seconds of the last stopped recording as counted by mCountTime; the stop button
     * uses it to reject short recordings.
     */
    private double audioDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_answer);
        liveHelper = new LiveHelper(this);
        // Binding must come after setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

        Intent intent = getIntent();
        // Without a launching intent commonCommentId keeps the int default of 0.
        if (intent!=null)
            commonCommentId = intent.getIntExtra("commonCommentId", 90003);

        initView();

        // The stored token reaches the page twice: as a cookie set here and as the token query
        // parameter built below.
        GloableWebUtils.setCookieHeader(this, (String) SharePres.getData(this, AppConstant.TOKEN, ""));
        String token = (String) SharePres.getData(H5AnswerActivity.this, AppConstant.TOKEN, "");
        // For id 42 the path ends in /myroom/#/simplify/Answers/detail/42?token=<token>;
        // everything after # is the URL fragment, so the route and token sit in the fragment, not
        // in a server query string.
        String  answerPath = AppConstant.getBaseUrl(this)+"/myroom" + "/#/simplify/Answers/detail/" + commonCommentId + "?token=" + token;
        GloableWebUtils.initWebViewSettings(web_answer_detail);
        web_answer_detail.setWebViewClient(new AnswerWebViewClient());
        // Exposes this activity to page scripts as window.android; only methods marked
        // @JavascriptInterface, here callAndroidForAnswer, are callable from the page.
        web_answer_detail.addJavascriptInterface(this, "android");
        web_answer_detail.loadUrl(answerPath, GloableWebUtils.setHeaders(this));

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The loading overlay stays up until AnswerWebViewClient.onPageFinished hides it.
        fl_lodding.setVisibility(View.VISIBLE);
    }

    //初始化控件
    private void initView() {
        // These recording views are looked up by hand rather than bound; each clickable one sends
        // its clicks to this activity's onClick.
        fl_record_container = (FrameLayout)findViewById(R.id.fl_record_container);

        iv_record_flash = (ImageView)findViewById(R.id.iv_record_flash);
        tv_record_durance = (TextView)findViewById(R.id.tv_record_durance);

        ll_audio_begging = (LinearLayout)findViewById(R.id.ll_audio_begging);
        iv_audio_save = (ImageView)findViewById(R.id.iv_audio_save);
        ll_audio_reconning = (LinearLayout)findViewById(R.id.ll_audio_reconning);
        iv_audio_stop = (ImageView)findViewById(R.id.iv_audio_stop);
        iv_audio_delete = (ImageView) findViewById(R.id.iv_audio_delete);

        iv_audio_delete.setOnClickListener(this);
        iv_audio_save.setOnClickListener(this);
        iv_audio_stop.setOnClickListener(this);
        fl_record_container.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        // Stopping and clearing the recorder here also makes the counter thread leave its loop at
        // its next check.
        if (mRecorder != null) {
            mRecorder.getmRecorder().stopRecording();
            mRecorder = null;
        }
        if (web_answer_detail != null) {
            // The WebView is detached from its parent before destroy is called, so it is no longer
            // in the window hierarchy when it is torn down.
            ViewParent parent = web_answer_detail.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_answer_detail);
            }
            web_answer_detail.stopLoading();
            web_answer_detail.getSettings().setJavaScriptEnabled(false);
            web_answer_detail.clearHistory();
            web_answer_detail.clearView();
            web_answer_detail.removeAllViews();
            web_answer_detail.destroy();
            web_answer_detail = null;
        }
        super.onDestroy();
    }

    /**
     * Sends a GET to the logout endpoint and only logs the outcome; no local state is changed.
     */
    private void onExitLogin() {
        EasyHttp.get("/api/jwt/logout")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e( "###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        HttpLog.i( "###############　message " + response);
                    }
                });
    }

    /**
     * Watches page loads: a finished load of the answer list or of a login redirect closes this
     * screen.
     */
    private class AnswerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LLog.w("url  onPageFinished   " + url);
            fl_lodding.setVisibility(View.GONE);
            web_answer_detail.setVisibility(View.VISIBLE);
            // The list URL is checked first, so a URL matching both patterns closes with RESULT_OK
            // for the caller rather than the failure toast.
            if (url.contains("Answer/List")){
                setResult(RESULT_OK);
                finish();
            } else if (url.contains("redirectUrl=/myroom")) {//用户信息验证失败
                Toast.makeText(H5AnswerActivity.this, "账号信息验证失败", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                // Any other page stays open and has its images adjusted by
                // GloableWebUtils.imgReset.
                GloableWebUtils.imgReset(web_answer_detail);
            }
        }
    }

    /**
     * 上传录音文件
     * @param filePath 录音文件路径
     */
    private void postVoiceFile(String filePath) {
        // The recording is sent as a multipart form with busType ask_audio and the file under its
        // own name.
        final File file = new File(filePath);
        PostRequest postRequest = EasyHttp.post("/api/common/upload")
                .params("busType", "ask_audio").params("file", file, file.getName(), null).timeStamp(true);
        postRequest.execute(new ProgressDialogCallBack<AnswerAudioEntity>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("commonUpload onError: " + e.getMessage());
                // The local file is deleted whether the upload fails or succeeds, so a failed
                // upload cannot be retried from the same file.
                FileUtils.deleteDirWihtFile(file);
            }

            @Override
            public void onSuccess(AnswerAudioEntity response) {
                LLog.w("commonUpload response: " + response);
                int commonSourceId = response.getData().getCommonSourceId();

                // For commonSourceId 17 the object holds success "true" and data "17", both as
                // strings; its JSON text goes inside single quotes in a javascript: URL, so
                // appCalljsWithAnswer receives it as one string argument.
                JSONObject res = new JSONObject();
                try {
                    res.put("success", "true");
                    res.put("data", commonSourceId+"");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = "javascript:appCalljsWithAnswer('"+ res.toString() +"')";
                web_answer_detail.loadUrl(url);
                //删除本地录音文件
                FileUtils.deleteDirWihtFile(file);
            }
        });
    }

    @JavascriptInterface
    public void callAndroidForAnswer(){
        H5AnswerActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LLog.w("callAndroidForAnswer------");
                fl_record_container.setVisibility(View.VISIBLE);

                tv_record_durance.setText("00:00");
                ll_audio_begging.setVisibility(View.VISIBLE);
                ll_audio_reconning.setVisibility(View.GONE);
            }
        });
    }

    public void requestAudio(){
        // Each start gets a new file in an AudioRecord folder on external storage, named by the
        // current time in milliseconds; createFolder runs before the path is used.
        String file_folderPath = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        com.czt.mp3recorder.util.FileUtils.createFolder(file_folderPath);
        String path = file_folderPath + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        AudioRecordPopWindow(this, path);
    }

    @SuppressLint("CheckResult")
    public void requestOpenAudio(){
        liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            H5AnswerActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    requestAudio();
                                }
                            });

                        } else {
                            Toast.makeText(H5AnswerActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    //录音
    public void AudioRecordPopWindow(Context context, String path) {
        // The path is remembered first so the stop, auto-stop and delete paths can find the file
        // later. Any file already at that path is removed before recording, and a failure to
        // delete is only logged.
        audioPath = path;
        try{
            if (!TextUtils.isEmpty(audioPath))
                com.czt.mp3recorder.util.FileUtils.deleteFile(audioPath);
        }catch (Exception e){
            e.printStackTrace();
        }
        // The begin time is stored on the session as a readable timestamp, next to a second count
        // of zero.
        String mBeginTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            mRecorder = new AudioRecordBean();
            // If creating or starting the recorder throws, the controls are reset and the
            // counter thread is not started.
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            mRecorder.setFilePath(audioPath);
            mRecorder.setRecordSeconds(0);
            mRecorder.setBeginTime(mBeginTime);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onRecordStartFailed();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            onRecordStartFailed();
            return;
        }

        // The counter thread starts only after startRecording succeeded, and it runs until
        // mRecorder becomes null.
        Thread countThread = new Thread(mCountTime);
        countThread.start();

        // The stop button shows an animated drawable while recording; the cast requires
        // volume_recoding_list to inflate as an AnimationDrawable.
        iv_audio_stop.setImageResource(R.drawable.volume_recoding_list);
        AnimationDrawable mAnimationDrawable = (AnimationDrawable) iv_audio_stop.getDrawable();
        mAnimationDrawable.start();
    }

    /**
     * Puts the controls back in the start state so the user can try again.
     */
    private void onRecordStartFailed() {
        mRecorder = null;
        ll_audio_begging.setVisibility(View.VISIBLE);
        ll_audio_reconning.setVisibility(View.GONE);
    }

    /**
     * Counts recording time in 0.1-second steps, one per 100 ms sleep, so the count is only as
     * exact as the sleep timing. For example, after 15 ticks recordSeconds is about 1.5, the label
     * shows whole second 1, and the stop button would accept the recording.
     */
    private Runnable mCountTime = new Runnable() {
        public void run() {
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);
                    // Reading the volatile field once into a local keeps the null check and the
                    // use on the same object, even if the UI thread clears mRecorder in between.
                    AudioRecordBean recorder = mRecorder;
                    if (recorder != null && recorder.getmRecorder().isRecording()) {
                        double recordSeconds = recorder.getRecordSeconds() + 0.1;
                        recorder.setRecordSeconds(recordSeconds);
                        H5AnswerActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // recording may have been stopped before this tick ran
                                if (mRecorder == null) {
                                    return;
                                }
                                // Whole seconds are truncated, not rounded, so 59.95 counted
                                // seconds shows as 59.
                                int seconds = Double.valueOf(mRecorder.getRecordSeconds()).intValue();
                                tv_record_durance.setText(TimeUtils.formatSeconds(seconds));
                                // At 60 counted seconds the recording is stopped and uploaded
                                // without user action. The steps match the stop button except that
                                // there is no short-recording check, and clearing mRecorder here
                                // also ends the counter loop.
                                if (seconds >= 60){
                                    ll_audio_begging.setVisibility(View.VISIBLE);
                                    ll_audio_reconning.setVisibility(View.GONE);
                                    fl_record_container.setVisibility(View.GONE);
                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();
                                        String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                                        mRecorder.setEndTime(endTime);
                                        audioDuration = mRecorder.getRecordSeconds();
                                        if (mRecorder.getmRecorder().isRecording()) {
                                            //已停止录音，停止播放红点动画
                                            AnimationDrawable mAnimationDrawable = (AnimationDrawable)iv_record_flash.getDrawable();
                                            mAnimationDrawable.stop();
                                            iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                                        }
                                        mRecorder = null;
                                    }
                                    postVoiceFile(audioPath);

                                    iv_record_flash.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the loop then checks mRecorder again.
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Delete stops any running recording without keeping a duration, removes the file and
        // hides the panel; nothing is uploaded.
        if (v.getId() == R.id.iv_audio_delete){//delete
            if (mRecorder != null){
                mRecorder.getmRecorder().stopRecording();
                String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                mRecorder.setEndTime(endTime);
                if(mRecorder.getmRecorder().isRecording()) {
                    //已停止录音，停止播放红点动画
                    AnimationDrawable mAnimationDrawable = (AnimationDrawable)iv_record_flash.getDrawable();
                    mAnimationDrawable.stop();
                    iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                }

                mRecorder = null;
            }
            try{
                if (!TextUtils.isEmpty(audioPath))
                    com.czt.mp3recorder.util.FileUtils.deleteFile(audioPath);
            }catch (Exception e){
                e.printStackTrace();
            }
            iv_record_flash.setVisibility(View.GONE);
            fl_record_container.setVisibility(View.GONE);

        } else if (v.getId() == R.id.iv_audio_save){//save
            // Save starts a new recording, and the controls switch to the recording state before
            // the permission result arrives.
            ll_audio_begging.setVisibility(View.GONE);
            ll_audio_reconning.setVisibility(View.VISIBLE);
            requestOpenAudio();
        } else if (v.getId() == R.id.iv_audio_stop){//stop
            // Stop hides the panel and stops the recorder, taking its counted seconds as the
            // duration that decides whether to upload.
            ll_audio_begging.setVisibility(View.VISIBLE);
            ll_audio_reconning.setVisibility(View.GONE);
            fl_record_container.setVisibility(View.GONE);
            audioDuration = 0;
            if (mRecorder != null){
                mRecorder.getmRecorder().stopRecording();
                String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                mRecorder.setEndTime(endTime);
                audioDuration = mRecorder.getRecordSeconds();
                if(mRecorder.getmRecorder().isRecording()) {
                    //已停止录音，停止播放红点动画
                    AnimationDrawable mAnimationDrawable = (AnimationDrawable)iv_record_flash.getDrawable();
                    mAnimationDrawable.stop();
                    iv_record_flash.setImageResource(R.drawable.ic_record_volume1);
                }
                mRecorder = null;
            }

            // Recordings of one second or less are rejected and not uploaded. If no recorder was
            // active, audioDuration is 0 and nothing is uploaded.
            if (audioDuration <= 1.0){
                Toast.makeText(this, "录制时长过短", Toast.LENGTH_LONG).show();
            } else {
                //上传文件
                postVoiceFile(audioPath);
            }
            iv_record_flash.setVisibility(View.GONE);
        } else {

        }
    }

    /**
     * Only the left title-bar button acts, closing the screen like ic_back; title and right clicks
     * are ignored.
     */
    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View view) {
            finish();
        }

        @Override
        public void onTitleClick(View view) {

        }

        @Override
        public void onRightClick(View view) {

        }
    }
}
