/*
 * Runs a RelationAssist player in a FrameLayout with a ReconddingControllerCover that gets a
 * LiveHideEditTextListener. An optional LiveCameraController follows each lifecycle call and
 * assist event, but only when needRecoding is true and the controller is not null. init must run
 * first: it builds and attaches the covers and receiver group, hides the cover's screen-switch
 * control and shows its speed control. Back presses and Configuration callbacks are ignored; the
 * container is resized only through the no-argument configurationChanged.
 */
package zaldarel.chrome.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

import zaldarel.chrome.ijkplayer.cover.CompleteCover;
import zaldarel.chrome.ijkplayer.cover.GestureCover;
import zaldarel.chrome.ijkplayer.cover.LoadingCover;
import zaldarel.chrome.ijkplayer.cover.PlayStatusCover;
import zaldarel.chrome.ijkplayer.cover.ReconddingControllerCover;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveHideEditTextListener;
import zaldarel.chrome.ui.LittleTalkActivity;
import zaldarel.chrome.ui.Live2CourseActivity;
import zaldarel.chrome.ui.ShamCourseActivity;
import zaldarel.chrome.utils.LLog;
import zaldarel.chrome.utils.PUtil;

public class RecordingController2 extends MediaController {

    private PlayStatusCover playStatusCover;
    private final CollectToggleListener collectToggleListener;
    /**
     * May be null; every use below checks both needRecoding and null.
     */
    private final LiveCameraController recordingCameraController;
    private LiveHideEditTextListener hideEditTextListener;

    /**
     * Stays false with the five-argument constructor, so the camera controller is then used only
     * after setNeedRecoding(true).
     */
    private boolean needRecoding = false;

    /**
     * Declares its own mControllerCover of the cover type used here, which hides the inherited
     * field of the same name; the code in this class reads and writes only this field.
     */
    public ReconddingControllerCover mControllerCover;

    public RecordingController2(FrameLayout mVideoContainer, LiveCameraController recordingCameraController,
                                boolean isLandScape, Context mContext, CollectToggleListener collectToggleListener) {
        this.isLandScape = isLandScape;
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.recordingCameraController = recordingCameraController;
        this.collectToggleListener = collectToggleListener;
    }

    public RecordingController2(FrameLayout mVideoContainer, LiveCameraController recordingCameraController,
                                boolean isLandScape, Context mContext, CollectToggleListener collectToggleListener, boolean needRecoding, LiveHideEditTextListener hideEditTextListener) {
        this.isLandScape = isLandScape;
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.recordingCameraController = recordingCameraController;
        this.collectToggleListener = collectToggleListener;
        this.needRecoding = needRecoding;
        this.hideEditTextListener = hideEditTextListener;
    }


    @Override
    public void setDataSource(String dataSource) {
        setDataSource(dataSource, mAssist);
    }

    @Override
    public void setDataSource(String dataSource, String dataSourceName) {
        setDataSource(dataSource, dataSourceName, mAssist);
    }

    @Override
    public void init() {
        // Runs only while either size is zero; the posted runnable reads the width after layout
        // and fixes the portrait height at 220 dp converted to pixels.
        if (mVideoContainerW == 0 || mVideoContainerH == 0) {
            mVideoContainer.post(new Runnable() {
                @Override
                public void run() {
                    mVideoContainerH = PUtil.dip2px(mContext, 220.0F);
                    mVideoContainerW = mVideoContainer.getWidth();
                    LLog.w("mVideoContainerH  " + mVideoContainerH);
                    LLog.w("mVideoContainerW  " + mVideoContainerW);
                }
            });
        }

        mAssist = new RelationAssist(mContext);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        mAssist.setEventAssistHandler(eventHandler);

        mControllerCover = new ReconddingControllerCover(mContext);
        // The hide listener comes from the seven-argument constructor; with the five-argument one
        // it is null.
        mControllerCover.setHideEditTextListener(hideEditTextListener);
        playStatusCover = new PlayStatusCover(mContext);

        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext));
        mReceiverGroup.addReceiver("controller_cover", mControllerCover);
        mReceiverGroup.addReceiver("complete_cover", new CompleteCover(mContext));
        mReceiverGroup.addReceiver("play_status_cover", playStatusCover);
        mReceiverGroup.addReceiver("gesture_cover", new GestureCover(mContext));

        mReceiverGroup.getGroupValue().putBoolean("network_resource", true);
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);
        mAssist.setReceiverGroup(mReceiverGroup);
        mAssist.attachContainer(mVideoContainer);
        // The screen-switch control is hidden and the speed control shown once, here, because
        // configurationChanged in this class never changes their visibility.
        mControllerCover.hiddenSwitchScreen();
        if (mControllerCover != null) {
            mControllerCover.getmSpeed().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void play() {
        play(mAssist);
        if (needRecoding) {
            if (recordingCameraController != null) {
                recordingCameraController.play();
            }
        }

    }

    @Override
    public void resume() {
        resume(mAssist);
        if (needRecoding) {
            if (recordingCameraController != null) {
                recordingCameraController.resume();
            }
        }
    }

    @Override
    public void pause() {
        pause(mAssist);
        if (needRecoding) {
            if (recordingCameraController != null) {
                recordingCameraController.pause();
            }
        }
    }

    /**
     * Always returns false, leaving every back press to the caller.
     */
    @Override
    public boolean backPressed() {

        return false;
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
    }

    /**
     * Resizes by the current isLandScape: landscape fills the parent, and portrait keeps full
     * width at the 220 dp height stored by init's posted runnable. It then publishes the
     * orientation in the group values, which requires init to have created mReceiverGroup.
     */
    public void configurationChanged() {
        ViewGroup.LayoutParams layoutParams = mVideoContainer.getLayoutParams();
        if (isLandScape) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = mVideoContainerH;
        }
        mVideoContainer.setLayoutParams(layoutParams);

        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
    }


    /**
     * Default handling runs first, then the camera controller sees every event if recording is on
     * and it exists, then -100 sends a back press to the activity, -104 switches full screen by
     * isLandScape, and -111 stops the assist.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            if (needRecoding && recordingCameraController != null) {
                recordingCameraController.onAssistHandle(eventCode, bundle);
            }
            switch (eventCode) {
                case -100:
                    getActivity().onBackPressed();
                    break;
                case -104:
                    if (isLandScape) {
                        quitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;
                case -111:
                    mAssist.stop();
                    break;
            }
        }
    };

    @Override
    public void destroy() {
        // The player is destroyed first, then the camera controller if recording is on and it is
        // present.
        destroy(mAssist);
        if (needRecoding) {
            if (recordingCameraController != null) {
                recordingCameraController.destroy();
            }
        }
    }

    public void handleStatus(boolean isPlaying, int status, String title) {
        if (playStatusCover != null) {
            playStatusCover.handleStatus(isPlaying, status, title);
        }
    }

    public void setNeedRecoding(boolean needRecoding) {
        this.needRecoding = needRecoding;
    }

    /**
     * Always returns null in this controller.
     */
    public ImageView getMapping() {
        return null;
    }

    public void setOnSpeedListener(ShamCourseActivity.OnClickListener onSpeedListener) {
    }

    public void setOnSpeedListener(LittleTalkActivity.OnClickListener onSpeedListener) {
    }

    /**
     * Only this overload installs a listener on the cover's speed control, and it needs init to
     * have created mControllerCover.
     */
    public void setOnSpeedListener(Live2CourseActivity.OnClickListener onSpeedListener) {
        mControllerCover.getmSpeed().setOnClickListener(onSpeedListener);
    }

    public void setCollectSrc(boolean isCollect) {
    }
}
