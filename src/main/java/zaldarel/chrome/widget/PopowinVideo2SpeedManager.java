/*
 * Drives a playback-speed picker that lives inside a VideoControllerCover rather than in a
 * separate popup window. createpopupView makes the cover's speed row visible, highlights the
 * current speed, and registers this object on the five speed labels. onClick records the chosen
 * speed in cur_speed and applies the rate to the controller's mAssist. It also applies the rate to
 * the recording controller when there is one, passes it to the SpeedRateListener if one is set,
 * and then hides the row again. cur_speed lives as long as the instance, so the highlight shows
 * the last choice each time the row is shown. Only the three-argument constructor sets cover. With
 * the other constructors, createpopupView returns without showing anything.
 */
package zaldarel.chrome.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.xx.browser.R;

import zaldarel.chrome.ijkplayer.control.LiveController;
import zaldarel.chrome.ijkplayer.control.MediaController;
import zaldarel.chrome.ijkplayer.control.RecordingCameraController;
import zaldarel.chrome.ijkplayer.cover.ControllerCover;
import zaldarel.chrome.ijkplayer.cover.VideoControllerCover;
import zaldarel.chrome.ijkplayer.listener.SpeedRateListener;
import zaldarel.chrome.utils.LLog;

public class PopowinVideo2SpeedManager implements View.OnClickListener {
    private final Context context;
    private MediaController controller;
    private VideoControllerCover cover;
    private RecordingCameraController recordingCameraController;

    /**
     * These are codes for cur_speed, not rates. onClick maps 1→2x, 2→1.5x, 3→1.25x, 4→1x and
     * 5→0.75x.
     */
    private static final int SPEED_200 = 1;
    private static final int SPEED_150 = 2;
    private static final int SPEED_125 = 3;
    private static final int SPEED_100 = 4;
    private static final int SPEED_075 = 5;

    /**
     * Starts at 4 (SPEED_100), so 1x is highlighted until the user picks another speed.
     */
    private int cur_speed = 4;
    /**
     * Optional. Set through the SpeedRateListener method, and when it is null no notification is
     * made.
     */
    protected SpeedRateListener speedToggleListener;



    public PopowinVideo2SpeedManager(LiveController liveController, Context context) {
        this.context = context;
    }


    public PopowinVideo2SpeedManager(Context context, MediaController controller, ControllerCover cover, RecordingCameraController recordingCameraController) {
        this.context = context;
        this.controller = controller;
        this.recordingCameraController = recordingCameraController;
    }

    /**
     * 创建一个popuWindowView
     */
    public PopowinVideo2SpeedManager(Context context, MediaController controller, VideoControllerCover cover) {
        // The constructor ends by calling createpopupView, so building this object shows the speed
        // row at once.
        this.context = context;
        this.controller = controller;
        this.cover = cover;
        createpopupView();

    }
    public void createpopupView() {
        LLog.w(" ------createpopupView------ ");

        // Needs both the cover and its layout. Without them the method does nothing.
        if (cover!=null&&cover.layout_video_controller_cover!=null){
            cover.ll_video_speeds.setVisibility(View.VISIBLE);
            TextView tv_pop_20 = cover.layout_video_controller_cover.findViewById(R.id.tv_pop_20);
            TextView tv_pop_15 = cover.layout_video_controller_cover.findViewById(R.id.tv_pop_15);
            TextView tv_pop_125 = cover.layout_video_controller_cover.findViewById(R.id.tv_pop_125);
            TextView tv_pop_10 = cover.layout_video_controller_cover.findViewById(R.id.tv_pop_10);
            TextView tv_pop_75 = cover.layout_video_controller_cover.findViewById(R.id.tv_pop_75);

            // Every label is reset to the normal colour first, so that only the current speed ends
            // up highlighted.
            tv_pop_20.setTextColor(context.getResources().getColor(R.color.Color_fff));
            tv_pop_15.setTextColor(context.getResources().getColor(R.color.Color_fff));
            tv_pop_125.setTextColor(context.getResources().getColor(R.color.Color_fff));
            tv_pop_10.setTextColor(context.getResources().getColor(R.color.Color_fff));
            tv_pop_75.setTextColor(context.getResources().getColor(R.color.Color_fff));
            // Example: after the user picks 1.5x, cur_speed is 2, so the next call colours only
            // tv_pop_15.
            switch (cur_speed) {
                case SPEED_200:
                    tv_pop_20.setTextColor(context.getResources().getColor(R.color.textColot_student));
                    break;

                case SPEED_150:
                    tv_pop_15.setTextColor(context.getResources().getColor(R.color.textColot_student));
                    break;

                case SPEED_125:
                    tv_pop_125.setTextColor(context.getResources().getColor(R.color.textColot_student));
                    break;
                case SPEED_100:
                    tv_pop_10.setTextColor(context.getResources().getColor(R.color.textColot_student));
                    break;

                case SPEED_075:
                    tv_pop_75.setTextColor(context.getResources().getColor(R.color.textColot_student));
                    break;

            }

            tv_pop_20.setOnClickListener(this);
            tv_pop_15.setOnClickListener(this);
            tv_pop_125.setOnClickListener(this);
            tv_pop_10.setOnClickListener(this);
            tv_pop_75.setOnClickListener(this);

            return;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_20:
                cur_speed = SPEED_200;
                // Assumes controller and its mAssist are set. The rate goes to the players as a
                // float and to the listener as a double.
                controller.mAssist.setSpeed(2f);
                //录制视频2倍
                if (recordingCameraController!=null)recordingCameraController.mAssist.setSpeed(2f);
                // The listener is told only after both players have the new rate.
                if (speedToggleListener!=null){
                    speedToggleListener.onToggleSpeed(2d);
                }

                break;

            case R.id.tv_pop_15:
                cur_speed = SPEED_150;
                controller.mAssist.setSpeed(1.5f);
                //录制视频1.5倍
                if (recordingCameraController!=null)recordingCameraController.mAssist.setSpeed(1.5f);
                if (speedToggleListener!=null){
                    speedToggleListener.onToggleSpeed(1.5d);
                }
                break;

            case R.id.tv_pop_125:
                cur_speed = SPEED_125;
                controller.mAssist.setSpeed(1.25f);
                //录制视频1.25倍
                if (recordingCameraController!=null)recordingCameraController.mAssist.setSpeed(1.25f);
                if (speedToggleListener!=null){
                    speedToggleListener.onToggleSpeed(1.25d);
                }
                break;
            case R.id.tv_pop_10:
                cur_speed = SPEED_100;
                controller.mAssist.setSpeed(1f);
                //录制视频1倍
                if (recordingCameraController!=null)recordingCameraController.mAssist.setSpeed(1f);
                if (speedToggleListener!=null){
                    speedToggleListener.onToggleSpeed(1d);
                }
                break;

            case R.id.tv_pop_75:
                cur_speed = SPEED_075;
                controller.mAssist.setSpeed(0.75f);
                //录制视频0.75倍
                if (recordingCameraController!=null)recordingCameraController.mAssist.setSpeed(0.75f);
                if (speedToggleListener!=null){
                    speedToggleListener.onToggleSpeed(0.75d);
                }

                break;
        }
        // The row is hidden after any click this object handles, so each choice closes the picker.
        if (cover!=null&&cover.layout_video_controller_cover!=null){
            cover.ll_video_speeds.setVisibility(View.GONE);
            return;
        }
    }

    /**
     * Replaces any listener set earlier. Passing null turns notification off.
     */
    public void SpeedRateListener(SpeedRateListener speedRateListener) {
        this.speedToggleListener = speedRateListener;
    }

}
