package zaldarel.chrome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.xx.browser.R;
import com.czt.mp3recorder.AudioRecordBean;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.TimeUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.agora.rtc.IRtcEngineEventHandler;
import io.reactivex.functions.Consumer;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zaldarel.chrome.agora.AGEventHandler;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.entity.MyRecordChatEntity;
import zaldarel.chrome.ijkplayer.LiveController2;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.utils.FileUtils;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.PUtil;
import zaldarel.chrome.websocket.entity.AnswerSheetInfoEntity;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.websocket.entity.piemodel.Answer;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;

/**
 * Description:直播课页面
 */

public class Live2CourseActivity extends BaseCourse2Activity implements
        LiveCameraPositionToggleListener, LiveDesktopStatusListener, SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {

    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();

    private Map<TalkInitEntity.CameraListBean, View> talk_RendererMap = new HashMap<>();

    //答题卡整体数据
    private AnswerSheetInfoEntity answersheetinfoEntity;

    //答案项数据
    private static ArrayList<Answer> the_answer_list = new ArrayList<>();

    //记录所有按钮文字
    private ArrayList<TextView> textlist2;
    //记录所有按钮
    private ArrayList<LinearLayout> linearLayoutlist2;

    //频道管理类
    private LiveController2 liveController;

    private boolean istext_chat = true;

    @BindView(R.id.fl_coverView)
    FrameLayout mCoverView;

    @BindView(R.id.et_talk_msg_content)
    EditText et_talk_msg_content;
    @BindView(R.id.iv_talk_voice)
    ImageView iv_talk_voice;

    @BindView(R.id.tv_myrecord)
    Button tv_myrecord;

    @BindView(R.id.record_dialog_img)
    ImageView dialogImg;

    @BindView(R.id.record_dialog_txt)
    TextView dialogTextView;

    private String audioPath = "";


    @BindView(R.id.iv_talk_msg_send)
    ImageView iv_talk_msg_send;

    @BindView(R.id.ll_voice_container)
    LinearLayout ll_voice_container;
    @BindView(R.id.iv_volume_mic)
    ImageView iv_volume_mic;

    private double audioDuration;

    private boolean isRecoding;

    /**
     * Hold-to-talk on tv_myrecord. Press starts an MP3 recording, sliding up changes only the
     * prompt, and release stops the recording and uploads it if it is long enough. Either way,
     * release puts the text input back.
     */
    private void recordinit() {
        tv_myrecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downY = event.getY();
                        // Stops the RTC engine's local microphone capture and mutes its outgoing
                        // stream before the MP3 recorder takes the microphone. Nothing in this
                        // method turns either back on.
                        worker().getRtcEngine().enableLocalAudio(false);
                        worker().getRtcEngine().muteLocalAudioStream(true);

                        requestRecord();

                        showVoiceDialog(0);

                        closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float move = event.getY();
                        // The two thresholds leave a band where the prompt stays unchanged. With a
                        // press at y=300, moving to y=240 (60 up) shows the cancel prompt. Moving
                        // back to y=285 (15 up) restores the normal prompt, and anything between
                        // 20 and 50 up keeps whichever prompt was last shown.
                        if ((downY - move) > 50) {
                            showVoiceDialog(1);
                        }

                        if ((downY - move) < 20) {
                            showVoiceDialog(0);

                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Live2CourseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ll_voice_container.setVisibility(View.GONE);
                                isRecoding = false;
                                // Setting mRecorder to null also ends the CountTime loop. If the
                                // 60-second cap already stopped the recording, mRecorder is null
                                // here and audioDuration keeps the value stored at that point.
                                if (mRecorder != null) {
                                    mRecorder.getmRecorder().stopRecording();//结束当前录音
                                    audioDuration = mRecorder.getRecordSeconds();
                                    mRecorder = null;
                                }

                                // Durations of 1 second or less (10 or fewer 0.1 s ticks) are not
                                // uploaded.
                                if (audioDuration <= 1) {
                                    Toast.makeText(Live2CourseActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                                } else {
                                    //上传
                                    postVoiceFile(audioPath);

                                }
                                tv_myrecord.setVisibility(View.GONE);
                                et_talk_msg_content.setVisibility(View.VISIBLE);
                                iv_talk_msg_send.setVisibility(View.VISIBLE);
                                iv_talk_voice.setImageResource(R.drawable.btn_voicechat);
                                istext_chat = true;
                                et_talk_msg_content.requestFocus();
                                tv_myrecord.setText("按住说话");
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Returning true consumes the whole gesture, so the MOVE and UP events keep coming
                // to this listener.
                return true;
            }
        });


    }

    //录音模块
    private AudioRecordBean mRecorder;

    /**
     * Asks for microphone and storage access. RxPermissions emits true only when every requested
     * permission is granted, and only then does recording start.
     */
    @SuppressLint("CheckResult")
    public void requestRecord() {
        liveHelper.
                rxPermissions.
                request(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            Live2CourseActivity.this.runOnUiThread(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            startAudio();
                                        }
                                    }
                            );

                        } else {
                            Toast.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds a new file name from the current time in milliseconds, e.g. <external
     * storage>/AudioRecord/<millis>.mp3, and removes any file already at that path. The counter
     * thread starts even if startRecording threw. It then keeps polling until mRecorder is set to
     * null.
     */
    public void startAudio() {
        String path = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        com.czt.mp3recorder.util.FileUtils.createFolder(path);
        audioPath = path + "/" + TimeUtils.getCurrentMillis() + ".mp3";


        try {
            if (!TextUtils.isEmpty(audioPath))
                com.czt.mp3recorder.util.FileUtils.deleteFile(audioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String curTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            mRecorder.setFilePath(audioPath);
            mRecorder.setRecordSeconds(0);
            mRecorder.setBeginTime(curTime);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }
        new Thread(new CountTime()).start();

    }


    /**
     * Adds 0.1 s to the recorded time every 100 ms while the recorder reports it is recording. For
     * example, 25 ticks give 2.5 s. The loop runs on its own thread and ends once mRecorder is
     * null.
     */
    private class CountTime implements Runnable {

        @Override
        public void run() {
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);

                    if (mRecorder != null && mRecorder.getmRecorder().isRecording()) {
                        mRecorder.setRecordSeconds(mRecorder.getRecordSeconds() + 0.1);

                        Live2CourseActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This re-check is needed because release or the 60-second cap can
                                // clear mRecorder between posting this runnable and running it.
                                if (null == mRecorder) {
                                    return;
                                }
                                double volume;
                                // Scales the current level to 0..250 against the maximum level. A
                                // maximum below 0.01 gives 0 instead of dividing by a near-zero
                                // value. For example, real 0.1 and max 1.0 give 25, which shows
                                // animate_03.
                                if (mRecorder.getmRecorder() != null && !(mRecorder.getmRecorder().getMaxVolume() < 0.01)) {
                                    volume = (float) mRecorder.getmRecorder().getRealVolume() / mRecorder.getmRecorder().getMaxVolume() * 250;
                                } else {
                                    volume = 0;
                                }

                                // Values exactly on a boundary (12, 24, 32, 40, 60, 200) and
                                // values from 0 to 12 match no branch, so the previous image
                                // stays.
                                if (volume < 0) {
                                    dialogImg.setImageResource(R.drawable.record_animate_01);
                                } else if (volume > 12 && volume < 24) {
                                    dialogImg.setImageResource(R.drawable.record_animate_02);
                                } else if (volume > 24 && volume < 32) {
                                    dialogImg.setImageResource(R.drawable.record_animate_03);
                                } else if (volume > 32 && volume < 40) {
                                    dialogImg.setImageResource(R.drawable.record_animate_04);
                                } else if (volume > 40 && volume < 60) {
                                    dialogImg.setImageResource(R.drawable.record_animate_05);
                                } else if (volume > 60 && volume < 200) {
                                    dialogImg.setImageResource(R.drawable.record_animate_06);
                                } else if (volume > 200) {
                                    dialogImg.setImageResource(R.drawable.record_animate_01);
                                }

                                // At 60 seconds the recording is stopped and uploaded without the
                                // short-duration check, and the input area switches back to text
                                // mode.
                                if (((Double) mRecorder.getRecordSeconds()).intValue() >= 60) {
                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();//结束当前录音
                                        audioDuration = mRecorder.getRecordSeconds();
                                        mRecorder = null;
                                    }
                                    ll_voice_container.setVisibility(View.GONE);
                                    isRecoding = false;


                                    postVoiceFile(audioPath);
                                    closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                                    tv_myrecord.setVisibility(View.GONE);
                                    et_talk_msg_content.setVisibility(View.VISIBLE);
                                    iv_talk_msg_send.setVisibility(View.VISIBLE);
                                    iv_talk_voice.setImageResource(R.drawable.btn_voicechat);
                                    istext_chat = true;
                                    et_talk_msg_content.requestFocus();

                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Uploads the MP3 as a multipart file with busType "chat_audio". The local file is deleted on
     * both error and success. On success the chat message has the form
     * "audio[<sourcePath>],<sourceLength>", e.g. "audio[/a/b.mp3],3".
     */
    private void postVoiceFile(String path) {
        final File voicefile = new File(path);
        PostRequest postRequest = (PostRequest) EasyHttp.
                post("/api/common/upload").
                params("busType", "chat_audio").
                params("file",
                        voicefile,
                        voicefile.getName(),
                        null).
                timeStamp(true);
        postRequest.execute(new ProgressDialogCallBack<MyRecordChatEntity>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("commonUpload onError: " + e.getMessage());
                FileUtils.deleteDirWihtFile(voicefile);
            }

            @Override
            public void onSuccess(final MyRecordChatEntity response) {
                Log.i("dev", "response.getData().getSourceLength(): " + response.getData().getSourceLength());
                Live2CourseActivity.this.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.deleteDirWihtFile(voicefile);
                                sendChartMsg("audio[" + response.getData().getSourcePath() + "]," + response.getData().getSourceLength());

                            }
                        }
                );

            }
        });
    }

    private float downY;

    /**
     * A code of 1 shows the cancel prompt, and any other value shows the normal recording prompt.
     * The overlay is made visible in both cases.
     */
    private void showVoiceDialog(int code) {
        if (code != 1) {
            dialogImg.setImageResource(R.drawable.record_animate_01);
            dialogTextView.setText("向上滑动可取消录音");
            tv_myrecord.setText("松开手指 完成录音");
        } else {
            dialogImg.setImageResource(R.drawable.record_cancel);
            dialogTextView.setText("松开手指可取消录音");
            tv_myrecord.setText("松开手指 取消录音");

        }
        dialogTextView.setTextSize(14);
        ll_voice_container.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the input area between text and voice once both permissions are granted.
     * istext_chat is true while the text field and send button are shown, and false while the
     * hold-to-talk button is shown.
     */
    @SuppressLint("CheckResult")
    public void requestSendRecord() {
        liveHelper.
                rxPermissions.
                request(Manifest.permission.RECORD_AUDIO,Manifest.permission.WRITE_EXTERNAL_STORAGE).
                subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            if (istext_chat) {
                                //改为语音发送
                                tv_myrecord.setVisibility(View.VISIBLE);
                                et_talk_msg_content.setVisibility(View.GONE);
                                iv_talk_msg_send.setVisibility(View.INVISIBLE);
                                iv_talk_voice.setImageResource(R.drawable.btn_textchat2);
                                istext_chat = false;
                            } else {
                                tv_myrecord.setVisibility(View.GONE);
                                et_talk_msg_content.setVisibility(View.VISIBLE);
                                iv_talk_msg_send.setVisibility(View.VISIBLE);
                                iv_talk_voice.setImageResource(R.drawable.btn_voicechat2);
                                istext_chat = true;
                            }

                        } else {
                            Toast.makeText(Live2CourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Shows the cover view on error and hides it otherwise.
     */
    protected void setErrorState(boolean isError) {
        setCoverVisibility(isError ? View.VISIBLE : View.GONE);
    }

    //设置遮罩
    final public void setCoverVisibility(int visibility) {
        mCoverView.setVisibility(visibility);
    }


    /**
     * Handles a tap on an answer-sheet option. position is 1-based, so index is 0-based.
     * the_answer_list, textlist2 and linearLayoutlist2 must hold the options in the same order and
     * at least index+1 entries. Ans_state 1 means selected and 0 means not selected.
     */
    class answerItemOnClickListener implements View.OnClickListener {

        private int index;

        /**
         * @param position 在按钮中的位置
         */
        answerItemOnClickListener(int position) {
            index = position - 1;

        }

        @Override
        public void onClick(View v) {
            //根据单选、多选来响应选项点击事件
            if (answersheetinfoEntity.getChoicetype() == 0) { //0 是单选
                // In single choice, exactly the tapped option ends up selected and every other
                // option is cleared, including a tap on the option that was already selected.
                for (int i = 0; i < the_answer_list.size(); i++) {
                    if (i != index) {
                        the_answer_list.get(i).setAns_state(0);
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    } else {
                        textlist2.get(i).setTextColor(getResources().getColor(R.color.Color_fff));
                        the_answer_list.get(i).setAns_state(1);
                        linearLayoutlist2.get(i).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    }
                }

            } else { //1是多选
                // In multiple choice, each tap toggles only the tapped option.
                if (the_answer_list.get(index).getAns_state() == 0) { //点击选中的未被选择的选项
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.Color_fff));

                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_press));
                    the_answer_list.get(index).setAns_state(1);

                } else {  //点击选中的被选择的选项
                    textlist2.get(index).setTextColor(getResources().getColor(R.color.colorDarkBlue));
                    linearLayoutlist2.get(index).setBackground(getResources().getDrawable(R.drawable.cor_answer_sheet_option_normal));
                    the_answer_list.get(index).setAns_state(0);
                }
            }
        }
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    //课件收藏部分
    @Override
    public void onTogglecollect() {

    }

    private void getCollectCourseWareList() {

    }

    @Override
    public void mappingSuccess() {

    }


    public void banSendMessage() {

    }


    /**
     * Returns true for 1 and 0, and false for -1 and any other value.
     */
    public boolean isNetConnect(int netMobile) {
        switch (netMobile) {
            case 1:
                return true;
            case 0:
                return true;
            case -1:
                return false;
            default:
                break;
        }
        return false;
    }

    private class AgroaAGEventHandler implements AGEventHandler {

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            Log.w("TAG", "onFirstRemoteVideoDecoded.    uid " + uid
                    + "   width " + width
                    + "   height " + height
                    + "  elapsed " + elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.w("TAG", "onJoinChannelSuccess.    channel " + channel
                    + "   uid " + uid
                    + "   elapsed " + elapsed);

            // Every camera member is registered with no view. Volume updates skip null views, so a
            // member gets a volume bar only after a view is stored for it.
            for (TalkInitEntity.CameraListBean member : talk_cameraList) {
                talk_RendererMap.put(member, null);
            }

            if (liveController != null) {
                liveController.setNoVolume();
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LLog.w("onUserOffline.   uid " + uid + "   reason " + reason);
        }

        @Override
        public void onAudioVolumeIndication(final IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
			// The empty-array check returns before anything is posted to the UI thread.
			if(speakers == null || speakers.length == 0) {
				return;
			}
			Live2CourseActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					for (IRtcEngineEventHandler.AudioVolumeInfo aa : speakers) {
						LLog.w("onAudioVolumeIndication.   speakers[i].uid:  " + aa.uid + "   speakers[i].volume: " + aa.volume);
						for (TalkInitEntity.CameraListBean member : talk_RendererMap.keySet()) {
							View view = (View) talk_RendererMap.get(member);
							if (view != null)
								if (member.getUid() == aa.uid) {
									ImageView head_image = (ImageView) view.findViewById(R.id.iv_volume_mic);
									LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) head_image.getLayoutParams();
									layoutParams.width = -1;
									// Maps a volume of 0..255 to a bar of 0..12 dp. For example,
									// 128 gives 128/255*12 = 6.02, truncated to 6 dp and then
									// converted to pixels. A width of -1 is MATCH_PARENT.
									layoutParams.height = PUtil.dip2px(getApplicationContext(), (int) (aa.volume / 255f * 12));
									head_image.setLayoutParams(layoutParams);
								}
						}
						//本端语音动画
						if (aa.uid == 0) {
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_volume_mic.getLayoutParams();
							layoutParams.width = -1;
							layoutParams.height = PUtil.dip2px(getApplicationContext(), (int) (aa.volume / 255f * 12));
							iv_volume_mic.setLayoutParams(layoutParams);
						}

					}
				}
			});
		}

        @Override
        public void onUserJoined(int uid, int elapsed) {
            LLog.w("onUserJoined.   uid " + uid
                    + "   elapsed " + elapsed);
            doRenderRemoteUi(uid);
        }

        @Override
        public void onLastmileQuality(int quality) {
            LLog.w("onLastmileQuality.   quality " + quality);
        }

        @Override
        public void onLastmileProbeResult(IRtcEngineEventHandler.LastmileProbeResult result) {

        }
    }

    /**
     * 倍速控制
     */
    public class OnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The speed popup manager is created on the first click and reused after that. The
            // listener is set again on every click.
            if (null == speedManager) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);
            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(Live2CourseActivity.this);


        }
    }


}
