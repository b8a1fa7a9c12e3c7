package zaldarel.chrome.ui;
import android.content.Context;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.xx.browser.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import zaldarel.chrome.base.BaseCourse2Activity;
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
import zaldarel.chrome.utils.StringUtils;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;

/**
 * 直播视频播放类
 */

public class Live2CourseActivity extends BaseCourse2Activity implements
        LiveCameraPositionToggleListener, LiveDesktopStatusListener,
        SpeedRateListener,
        NetBroadcastReceiver.NetEvevt,
        View.OnClickListener, CollectToggleListener {


    @BindView(R.id.audio_HorizontalWebrtcContainer)
    LinearLayout audio_HorizontalWebrtcContainer;
    @BindView(R.id.line_diver)
    View line_diver;
    @BindView(R.id.ll_keyboard_controll)
    LinearLayout ll_keyboard_controll;
    @BindView(R.id.ll_live_HorizontalRightContainer)
    LinearLayout ll_live_HorizontalRightContainer;
    @BindView(R.id.ll_live_bottom_tool_container)
    LinearLayout ll_live_bottom_tool_container;
    @BindView(R.id.video_HorizontalWebrtcContainer)
    LinearLayout video_HorizontalWebrtcContainer;

    // 回放允许的开始时间的时间戳
    private long startBackTimeStamp = 0;
    // 回放允许的结束时间的时间戳
    private long endBackTimeStamp = 0;
    //是否支持录播
    private boolean unLimitAllowBack;
    private boolean limitAllowBack;

    private LiveController2 liveController;
    private LiveCameraController liveCameraController;
    private RecordingController2 recordingController;
    private LiveCameraController recordingCameraController;


    //其他班级音频数据
    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();

    private AgroaAGEventHandler agroaAGEventHandler;
    private long startTimeStamp;

    private long endTimeStamp;
    private LiveWebRtcController liveWebRtcController;

    /**
     * This counts consecutive failed plays. It is reset to 0 on any success.
     */
    private int playFailureTimes;//端口无法播放的次数

    private int recordHeight;
    private NetBroadcastReceiver netChangeReceiver = null;
    /**
     * A value of 0 is treated as not full screen, so the status bar height is subtracted.
     */
    private int onSystemUiVisibility = 0;
    public int keyboardHeight = 0;

    public class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // The manager is built once, with the controllers present at first click. Later
            // controller changes are not picked up.
            if (speedManager == null) {
                speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, recordingController.mControllerCover, recordingCameraController);

            }
            speedManager.createpopupView(Live2CourseActivity.this);
            speedManager.SpeedRateListener(Live2CourseActivity.this);
        }
    }


    /**
     * 打开键盘
     */
    public static void openKeybord(EditText mEditText, Context context) {
        // The view must be focusable and focused, because showSoftInput acts only on the focused
        // view.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        //请求获得焦点
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.RESULT_UNCHANGED_HIDDEN);
    }

    /**
     * 关闭键盘事件
     */
    public static void closeKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the given field.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }


    /**
     * 处理回放时间
     */
    private void handle_playBack_Time() {

        String allowBackTimes = mCourseDetailEntity.getData().getAllowBackView();
        // A missing or empty value closes playback (state 6). Text without a comma means unlimited
        // playback (state 5).
        if (TextUtils.isEmpty(allowBackTimes)) {
            live_state_current = 6;
            return;
        }
        LLog.w("--allowBackTimes  " + allowBackTimes);

        if (TextUtils.isEmpty(allowBackTimes) || !allowBackTimes.contains(",")) {
            unLimitAllowBack = true;
            live_state_current = 5;
            return;
        }

        String[] backTimeStamps = allowBackTimes.split(",");
        LLog.w("--backTimeStamps  " + backTimeStamps.length);
        if (backTimeStamps.length == 0) {
            unLimitAllowBack = true;
            live_state_current = 5;
            return;
        }

        if (backTimeStamps[0] != null) {
            // The first element still carries the opening bracket and quotes of the list text.
            // Both are stripped before parsing, and an empty result falls back to the course start
            // stamp.
            backTimeStamps[0] = backTimeStamps[0].replace("[", "").replace("\"", "").trim();
            if (TextUtils.isEmpty(backTimeStamps[0])) {
                startBackTimeStamp = startTimeStamp;
            } else {
                startBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[0]);

            }

        }
        if (backTimeStamps[1] != null) {
            backTimeStamps[1] = backTimeStamps[1].replace("]", "").replace("\"", "").trim();
            if (TextUtils.isEmpty(backTimeStamps[1])) {
                // An empty end value falls back to 1.2 times the course start stamp. For example,
                // a start of 1000 gives an end of 1200.
                endBackTimeStamp = (long) ((double) startTimeStamp * 1.2);
            } else {
                endBackTimeStamp = StringUtils.dateToStamp(backTimeStamps[1]);
            }
        }


        LLog.w("getServicetTimeStamp(): " + getServicetTimeStamp());

        // Before the window opens the state is 3. After the end it is 6. Inside the window it is
        // 4. States 3 and 4 both set limitAllowBack.
        if (getServicetTimeStamp() < startBackTimeStamp) {
            live_state_current = 3;
            limitAllowBack = true;
        } else {
            if (getServicetTimeStamp() > endBackTimeStamp) {
                //直播过期关闭
                live_state_current = 6;
            } else {
                limitAllowBack = true;
                live_state_current = 4;
            }
        }

    }


    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

    public void addOnSoftKeyBoardVisibleListener() {
        // 获取Activity的根视图
        decorView = getWindow().getDecorView();
        onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取root在窗体的可视区域
                decorView.getWindowVisibleDisplayFrame(rect);
                // 可视区域的高度
                int rootInvisibleHeight = rect.bottom - rect.top;
                int currentKeyHeight = 0;
                //获取根部view高度
                int handle = decorView.getHeight();
                if (isSoftShowing()) {
                    //如果软键盘弹起
                    int statusBarHeight = 0;
                    if (onSystemUiVisibility == 0) {
                        //如果不是全屏 获取状态栏高度
                        try {
                            //获取status_bar_height资源的ID
                            Class<?> c = Class.forName("com.android.internal.R$dimen");
                            Object o = c.newInstance();
                            Field field = c.getField("status_bar_height");

                            int x = Integer.parseInt(field.get(o).toString());
                            statusBarHeight = getApplicationContext()
                                    .getResources().getDimensionPixelSize(x);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Keyboard height is the decor height minus the visible frame height, minus
                    // the status bar when not full screen. For example, 2000 - 1200 - 60 = 740.
                    currentKeyHeight = handle - rootInvisibleHeight - statusBarHeight;
                    LLog.w("hight:  " + handle);
                    LLog.w("displayHight:  " + rootInvisibleHeight);
                    LLog.w("statusBarHeight:  " + statusBarHeight);
                    LLog.w("currentKeyHeight:  " + currentKeyHeight);

                    LLog.w("键盘弹出");
                    // A zero visible frame gives no usable measure, so the height falls back to
                    // the first recorded one.
                    if (rootInvisibleHeight == 0) {
                        currentKeyHeight = recordHeight;
                    }
                    //如果新算出来键盘高度与当前键盘高度不一致，则更改
                    if (currentKeyHeight == keyboardHeight) return;

                    keyboardHeight = currentKeyHeight;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                    // Only the height is used. The width of 1 leaves the spacer with no visible
                    // footprint.
                    layoutParams.width = 1;
                    layoutParams.height = keyboardHeight;
                    ll_keyboard_controll.setLayoutParams(layoutParams);
                    // recordHeight keeps the first nonzero keyboard height and is never
                    // overwritten afterwards.
                    if (recordHeight == 0) {
                        recordHeight = keyboardHeight;
                    }
                } else {
                    //如果软键盘收起
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_keyboard_controll.getLayoutParams();
                    // If the spacer is already 0, no relayout is requested.
                    if (keyboardHeight == 0) return;
                    keyboardHeight = 0;
                    layoutParams.width = 1;
                    layoutParams.height = keyboardHeight;
                    ll_keyboard_controll.setLayoutParams(layoutParams);
                    LLog.w("键盘收起");

                }
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
    }


    /**
     * 判断软键盘是否弹出
     *
     * @return
     */
    private boolean isSoftShowing() {
        //获取当前屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as shown when the visible bottom lies above two thirds of the decor
        // height. For example, a height of 1800 gives a threshold of 1200.
        return screenHeight * 2 / 3 > rect.bottom;
    }

    private int currentVolume = 0;

    @Override
    protected void onResume() {
        super.onResume();

        // The volume is captured only once (while still 0) and not during a talk. The music stream
        // is read, but the fallback uses the voice-call maximum.
        if (currentVolume == 0 && !bool_isTalking) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                LLog.w("currentVolume  " + currentVolume);
                if (currentVolume <= 2) {
                    // A near-silent volume of 2 or less is raised to 70% of the maximum. For
                    // example, a maximum of 15 gives int(10.5) = 10.
                    currentVolume = (int) (maxVolume * 0.7);
                }
            }
        }
        mHandler.removeMessages(322);
        switch (live_state_current) {
            case 1:
                LLog.w("LIVE_STATE_LIVE_ING");
                if (liveController != null) {
                    if (!liveController.mAssist.isPlaying()) {
                        // The live stream does not start while the device dialog is showing.
                        if (diviceDialog == null || !diviceDialog.isShowing()) {
                            liveController.play();
                        }

                    }
                }
                if (liveCameraController != null) {
                    if (!liveCameraController.mAssist.isPlaying()) {
                        liveCameraController.play();
                    }
                }


                if (liveWebRtcController != null) {
                    if (!liveWebRtcController.mAssist.isPlaying()) {
                        startpullRtc();
                    }
                }


                break;
            case 0:
                mHandler.sendEmptyMessageDelayed(517, 1000);
                break;
            case 3:
                mHandler.sendEmptyMessageDelayed(519, 1000);
                break;
            case 4://允许回放
                mHandler.sendEmptyMessageDelayed(520, 1000);
                // The delayed message is sent before the dialog check, so it is scheduled even
                // when the recording is not resumed.
                if (diviceDialog != null && diviceDialog.isShowing()) {
                    return;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }
                break;
            case 5://录播
                if (diviceDialog != null && diviceDialog.isShowing()) {
                    return;
                }
                if (recordingController != null) {
                    recordingController.resume();
                }

                break;
        }
    }

    @Override
    public long getCurrentTime() {
        if (live_state_current < 3) {
            // Below state 3 there is no recording position. Elapsed seconds come from server time
            // minus course start, e.g. 90000 ms gives 90.
            return (getServicetTimeStamp() - startTimeStamp) / 1000;
        }
        if (recordingController != null && recordingController.mAssist != null) {
            return recordingController.mAssist.getCurrentPosition() / 1000;
        }
        return 0;
    }

    @Override
    protected int getplayStart() {
        return lastPlayTimes;
    }

    @Override
    protected int getplayEnd() {
        if (live_state_current < 3) {
            // The end value is stored in lastPlayTimes, so the next getplayStart begins where this
            // one ended.
            return (lastPlayTimes = (int) getCurrentTime());
        } else {
            if (recordingController != null) {
                return (lastPlayTimes = (int) (recordingController.mAssist.getCurrentPosition() / 1000));
            } else {
                return 0;
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only playback states 4 and 5 pause here. Live streams keep running.
        switch (live_state_current) {
            case 4://回放直播中
            case 5://录播
                if (recordingController != null) {
                    recordingController.pause();
                }

                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDestroy() {

        try {
            if (talkmodelManager != null && talkmodelManager.getMymediaplayerlist() != null && talkmodelManager.getMymediaplayerlist().size() > 0) {
                for (int i = 0; i < talkmodelManager.getMymediaplayerlist().size(); i++) {
                    // Only players that are still playing are stopped and released. Any failure in
                    // the list is caught so teardown continues.
                    if (((MediaPlayer) talkmodelManager.getMymediaplayerlist().get(i)).isPlaying()) {
                        ((MediaPlayer) talkmodelManager.getMymediaplayerlist().get(i)).stop();
                        ((MediaPlayer) talkmodelManager.getMymediaplayerlist().get(i)).release();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout listener holds the views, so it is removed before they are destroyed.
        if (decorView != null && onGlobalLayoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);

        }
        try {
            mHandler.removeMessages(528);
            mHandler.removeMessages(547);
        } catch (Exception e) {
        }
        // Each controller is destroyed and nulled. A failure skips the remaining controllers
        // without aborting onDestroy.
        try {
            if (recordingCameraController != null) {
                recordingCameraController.destroy();
                recordingCameraController = null;
            }
            if (recordingController != null) {
                recordingController.destroy();
                recordingController = null;
            }
            if (liveController != null) {
                liveController.destroy();
                liveController = null;
            }
            if (liveCameraController != null) {
                liveCameraController.destroy();
                liveCameraController = null;
            }
            if (liveWebRtcController != null) {
                liveWebRtcController.destroy();
                liveWebRtcController = null;

            }
        } catch (Exception e) {
        }
        AgroaAGEventHandler agroaAGEventHandler = this.agroaAGEventHandler;
        if (agroaAGEventHandler != null) {
            event().removeEventHandler(agroaAGEventHandler);
        }
        stop_Webrtc();
        // A null token clears every pending message and callback, not just the ones removed above.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        NetBroadcastReceiver netBroadcastReceiver = this.netChangeReceiver;
        if (netBroadcastReceiver != null) {
            unregisterReceiver(this.netChangeReceiver);
            this.netChangeReceiver = null;
        }
    }


    @Override
    public void onToggleCamera() {
        LLog.w("-- onToggleCamera -- ");
        // The right container and the divider toggle together. The camera switch flag follows the
        // new visibility.
        if (getViewVisibility(ll_live_HorizontalRightContainer)) {
            ll_live_HorizontalRightContainer.setVisibility(View.GONE);
            line_diver.setVisibility(View.GONE);
            if (liveCameraController != null) {
                liveCameraController.switchCamera(false);
            }
        } else {
            ll_live_HorizontalRightContainer.setVisibility(View.VISIBLE);
            line_diver.setVisibility(View.VISIBLE);
            if (liveCameraController != null) {
                liveCameraController.switchCamera(true);
            }
        }
    }

    private boolean getViewVisibility(View view) {
        // A null view counts as hidden.
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onToggleWebrtc() {
        if (!(getViewVisibility(ll_live_bottom_tool_container))) {
            ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
            if (bool_isTalking) {
                video_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
            } else {
                // The audio row appears only when other classes have audio entries.
                if (talk_cameraList != null && talk_cameraList.size() > 0) {
                    audio_HorizontalWebrtcContainer.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Hiding affects only the outer container. The inner video and audio rows keep their
            // visibility.
            ll_live_bottom_tool_container.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDesktopStatus(boolean error) {
        if (error) {//播放失败 或者直播结束
            // The counter tracks consecutive failures. Any success resets it to 0.
            playFailureTimes += 1;
        } else {
            playFailureTimes = 0;
        }
        LLog.w("error:  " + error + "  playFailureTimes: " + playFailureTimes);
        // Retries stop only after 10 consecutive failures and once server time has passed the
        // scheduled end.
        if (playFailureTimes >= 10 && getServicetTimeStamp() > this.endTimeStamp) {
            //直播结束 不用重试
            mHandler.removeMessages(547);
            endCourseWareDetail();
        }
    }

   }
