package zaldarel.chrome.ui;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.xx.browser.R;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import java.util.ArrayList;
import java.util.List;
import zaldarel.chrome.base.BaseCourse2Activity;
import zaldarel.chrome.ijkplayer.LiveController2;
import zaldarel.chrome.ijkplayer.control.LiveCameraController;
import zaldarel.chrome.ijkplayer.control.RecordingController2;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.ijkplayer.listener.LiveHideEditTextListener;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.service.NetBroadcastReceiver;
import zaldarel.chrome.ui.dialog.Music_Linear;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.websocket.entity.TalkInitEntity;
import zaldarel.chrome.widget.PopowinVideoSpeedManager2;

public class Live2CourseActivity extends BaseCourse2Activity implements
        LiveCameraPositionToggleListener,LiveDesktopStatusListener,
        SpeedRateListener, NetBroadcastReceiver.NetEvevt, View.OnClickListener, CollectToggleListener {
    private LiveController2 liveController;
    private RecordingController2 recordingController;
    private LiveCameraController recordingCameraController;
    private PopowinVideoSpeedManager2 speedManager;


    @BindView(R.id.cover_player_controller_top_container) LinearLayout top_tool_container;
    @BindView(R.id.ll_live_bottom_tool_container) LinearLayout ll_live_bottom_tool_container;
    @BindView(R.id.cover_player_controller_right_container) LinearLayout cover_player_controller_right_container;
    @BindView(R.id.ll_msg_bottom_container) LinearLayout ll_msg_bottom_container;//底部是否需要显示输入框
    @BindView(R.id.ll_danmu_container) LinearLayout ll_danmu_container;//底部是否需要显示输入框
    @BindView(R.id.LL_music) Music_Linear mLLMusic;
    @BindView(R.id.et_talk_msg_content) EditText et_talk_msg_content;
    @BindView(R.id.et_danmu) EditText et_danmu;
    @BindView(R.id.tv_talk_limit_tip) TextView tv_talk_limit_tip;


    private List<TalkInitEntity.CameraListBean> talk_cameraList = new ArrayList<>();
    private long startTimeStamp;

    /**
     * Server time of the last start or resume, reset by both events.
     */
    protected long startLivePlayTimeMillis = 0;

    /**
     * Listener for the RTC player. It only tracks isStartLive and mutes the live stream; every
     * other event is just logged.
     */
    private class RtcPlayerEventListener implements OnPlayerEventListener {
        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {
            switch (eventCode) {
                case -99022:
                    LLog.e("when audio decoder start1");
                    Live2CourseActivity.this.isStartLive = true;
                    // Mutes the live stream once RTC audio starts, unless a talk is in progress.
                    if (Live2CourseActivity.this.liveController != null && !Live2CourseActivity.this.bool_isTalking) {
                        LLog.e("liveController setNoVolume");
                        Live2CourseActivity.this.liveController.setNoVolume();
                    }
                    break;
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    Live2CourseActivity.this.isStartLive = true;
                    break;
                case -99011:
                    LLog.e("when decoder buffering stream end");
                    break;
                case -99021: LLog.e("when player start render audio stream");break;
                case -99008: LLog.e("when you call reset");break;
                case -99004: LLog.e("when you call start  ");break;
                case -99006: LLog.e("when you call resume");break;
                case -99007: LLog.e("when you call stop");break;
                case -99009:
                    LLog.e("when you call destroy");
                    Live2CourseActivity.this.isStartLive = false;
                    break;
                case -99005: LLog.e("when you call pause");break;
                case -99027: LLog.e("on meta data update");break;
                case -99028: LLog.e("Failed to handle timed text track properly.");break;
                case -99029: LLog.e("Subtitle track was not supported by the media framework.");break;
                case -99030: LLog.e("Reading the subtitle track takes too long.");break;
                case -99031: LLog.e("on play status update");break;
                case -99024: LLog.e("network bandwidth");break;
                case -99023: LLog.e("when audio seek rendering start");break;
                case -99025: LLog.e("bad interleaving");break;
                case -99026: LLog.e("not support seek ,may be live.");break;
                case -99050: LLog.e("if you set data provider for player, call back this method when provider start load data.");break;
                case -99051: LLog.e("call back this method when provider load data success.");break;
                case -99052: LLog.e("call back this method when provider load data error.");break;

            }

        }

    }

    /**
     * Keeps the talk counter in sync with the talk input. It always reads et_talk_msg_content
     * rather than the Editable passed in.
     */
    private class MsgContentTextWatcher implements TextWatcher {

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            String msgContent = Live2CourseActivity.this.et_talk_msg_content.getText().toString();
            if (TextUtils.isEmpty(msgContent)) {
                tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.textColor_666));
                tv_talk_limit_tip.setText("0/100");
            }else {
                tv_talk_limit_tip.setText(msgContent.length() + "/100");
                tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.textColor_666));
                // Only lengths over 100 turn accent-coloured, so exactly 100 stays grey and 150
                // shows "150/100" in the accent colour.
                if (msgContent.length() > 100) {
                    tv_talk_limit_tip.setTextColor(getResources().getColor(R.color.colorAccent));
                }
            }
        }
    }


    /**
     * Listener for the live player. Start and resume reset the play timestamp and the random 547
     * timer, first video render switches the live state, and audio start may seek to the server
     * time.
     */
    private class LivePlayerEventListener implements OnPlayerEventListener {

        @Override
        public void onPlayerEvent(int eventCode, Bundle bundle) {

            switch (eventCode) {
                case -99022:
                    LLog.e("when audio decoder start");
                    Live2CourseActivity.this.isStartLive = true;

                    // Returns rather than breaks, which makes no difference here because nothing
                    // follows the switch.
                    if (liveController == null) return;
                    // Seeking to server time happens only for courseware type "5"; other types
                    // play from where the player is.
                    if ("5".equals(mCourseDetailEntity.getData().getCourseWareType())) {
                        // Offset of server time from startTimeStamp, used as the seek position.
                        // For example, 130 000 − 100 000 gives a seek to 30 000.
                        int seekTime = (int) (getServicetTimeStamp() - Live2CourseActivity.this.startTimeStamp);
                        LLog.w("seekTime:  " + seekTime);
                        // A zero duration, or an offset past the end, pauses the player instead of
                        // seeking outside the media.
                        if (liveController.getDuration() == 0 || seekTime > liveController.getDuration()) {
                            liveController.pause();
                        } else {
                            liveController.seekTo(seekTime);
                        }
                    }

                    break;
                case -99001:
                    LLog.e("when decoder set data source  ");
                    break;
                case -99010:
                    LLog.e("when decoder start buffering stream");
                    Live2CourseActivity.this.isStartLive = true;
                    break;
                case -99008: LLog.e("when you call reset");break;
                case -99004:
                    Live2CourseActivity.this.startLivePlayTimeMillis = getServicetTimeStamp();
                    mHandler.removeMessages(547);
                    // Picks a delay from 130 000 up to just under 220 000 ms (Math.random() of 0.5
                    // gives 175 000). Removing message 547 first keeps only one pending, so
                    // repeated start events restart the countdown instead of stacking it.
                    int randomChecktTime_Start = (int) ((Math.random() * 90 + 130) * 1000.0);
                    mHandler.sendEmptyMessageDelayed(547, randomChecktTime_Start);

                    LLog.w("when you call start  ");
                    Live2CourseActivity.this.setImapingDuration();

                    // With no music view there is nothing to hide. The timer and
                    // setImapingDuration above have already run.
                    if (Live2CourseActivity.this.mLLMusic == null) return;
                    // Posts to the UI thread so the view change happens there whatever thread the
                    // player event came on.
                    Live2CourseActivity.this.runOnUiThread(new Runnable() {
                        @Override public void run() {Live2CourseActivity.this.mLLMusic.setVisibility(View.GONE);}
                    });

                    break;

                case -99006:
                    Live2CourseActivity.this.startLivePlayTimeMillis = getServicetTimeStamp();
                    mHandler.removeMessages(547);
                    // Same as on start: one pending 547 message at a random delay of 130 to 220
                    // seconds, measured again from the resume.
                    int randomChecktTime = (int) ((Math.random() * 90 + 130) * 1000.0);
                    mHandler.sendEmptyMessageDelayed(547, randomChecktTime);

                    LLog.w("when you call resume");
                    break;
                case -99007: LLog.e("when you call stop");break;
                case -99009:

                    LLog.e("when you call destroy");
                    Live2CourseActivity.this.isStartLive = false;
                    break;
                case -99005: LLog.w("when you call pause");break;
                case -99011: LLog.e("when decoder buffering stream end");break;
                case -99021: LLog.e("when player start render audio stream");break;
                case -99015:
                    LLog.w("when player start render video stream1");
                    Live2CourseActivity.this.isStartLive = true;
                    // Only the first video render after the state changes runs this. Setting
                    // live_state_current to 1 makes later -99015 events do nothing, and pending
                    // message 517 is cancelled before the status is refreshed.
                    if (live_state_current != 1) {
                        live_state_current = 1;
                        mHandler.removeMessages(517);
                        handleStatus(false, -1, "");
                        Live2CourseActivity.this.active_according_to_status();
                    }
                    break;
                case -99027: LLog.e("on meta data update");break;
                case -99028: LLog.e("Failed to handle timed text track properly.");break;
                case -99029: LLog.e("Subtitle track was not supported by the media framework.");break;
                case -99030: LLog.e("Reading the subtitle track takes too long.");break;
                case -99031: LLog.e("on play status update");break;
                case -99016: LLog.w("when play complete");break;
                case -99024: LLog.e("network bandwidth");break;

                case -99023: LLog.e("when audio seek rendering start");break;
                case -99025: LLog.e("bad interleaving");break;
                case -99026: LLog.e("not support seek ,may be live.");break;
                case -99050: LLog.e("if you set data provider for player, call back this method when provider start load data.");break;
                case -99051: LLog.e("call back this method when provider load data success.");break;
                case -99052: LLog.e("call back this method when provider load data error.");break;
            }

        }

    }


    /**
     * Tap handler with two steps. If an input bar is open it closes both bars and their keyboards.
     * Otherwise it toggles the top, bottom and right tool bars.
     */
    private class HideEditTextListener implements LiveHideEditTextListener {

        @Override
        public void onHideEditText() {//隐藏输入框和下面的工具栏
            LLog.w("closeKeybord-------");

            if (ll_msg_bottom_container.getVisibility() == View.VISIBLE || ll_danmu_container.getVisibility() == View.VISIBLE){
                ll_msg_bottom_container.setVisibility(View.GONE);
                ll_danmu_container.setVisibility(View.GONE);
                closeKeybord(et_talk_msg_content, Live2CourseActivity.this);
                closeKeybord(et_danmu, Live2CourseActivity.this);
            }else {
                if (top_tool_container.getVisibility() == View.VISIBLE) {
                    top_tool_container.setVisibility(View.GONE);
                    ll_live_bottom_tool_container.setVisibility(View.GONE);
                    cover_player_controller_right_container.setVisibility(View.GONE);
                    // The recording controller's bottom bar is shown when the tool bars are hidden
                    // and hidden when they show, so only one of the two is visible.
                    if(recordingController != null && recordingController.mControllerCover != null)
                        recordingController.mControllerCover.mbottom_container.setVisibility(View.VISIBLE);
                }else{
                    top_tool_container.setVisibility(View.VISIBLE);
                    ll_live_bottom_tool_container.setVisibility(View.VISIBLE);
                    cover_player_controller_right_container.setVisibility(View.VISIBLE);
                    if (!bool_isTalking && talk_cameraList != null) {
                        talk_cameraList.size();
                    }

                    if(recordingController != null && recordingController.mControllerCover != null)
                        recordingController.mControllerCover.mbottom_container.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * Creates the speed popup manager on the first click and reuses it after that. Each click
     * builds the popup again and registers this activity for speed changes.
     */
    public class OnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (Live2CourseActivity.this.speedManager == null) {
                // Reads recordingController.mControllerCover, so recordingController must already
                // be set when the first click arrives.
                Live2CourseActivity.this.speedManager = new PopowinVideoSpeedManager2(Live2CourseActivity.this, recordingController, Live2CourseActivity.this.recordingController.mControllerCover, recordingCameraController);
            }
            Live2CourseActivity.this.speedManager.createpopupView(Live2CourseActivity.this);
            Live2CourseActivity.this.speedManager.SpeedRateListener(Live2CourseActivity.this);
        }

    }


}
