/*
 * Drives a live stream player built on a RelationAssist. init creates the assist, registers the
 * play-status, controller, error and gesture covers in one ReceiverGroup, and attaches the picture
 * to the portrait container. Events raised by the covers come back through eventHandler, which
 * goes back, toggles full screen or stops playback. On rotation, configurationChanged moves the
 * same assist between the portrait container and one of two landscape containers, chosen by the
 * flag set through setSwitch, and publishes the orientation to the covers. init must run before
 * any other call, because the assist, the group and the covers are created there.
 */
package zaldarel.chrome.ijkplayer.control;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kk.taurus.ijkplayer.IjkPlayer;
import com.kk.taurus.playerbase.assist.AssistPlay;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.render.AspectRatio;

import zaldarel.chrome.ijkplayer.cover.LiveControllerCover;
import zaldarel.chrome.ijkplayer.cover.LiveErrorCover;
import zaldarel.chrome.ijkplayer.cover.LiveGestureCover;
import zaldarel.chrome.ijkplayer.cover.LoadingCover;
import zaldarel.chrome.ijkplayer.cover.PlayStatusCover;
import zaldarel.chrome.ijkplayer.listener.CollectToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveCameraPositionToggleListener;
import zaldarel.chrome.ijkplayer.listener.LiveDesktopStatusListener;
import zaldarel.chrome.utils.LLog;

public class LiveController extends MediaController {
    /**
     * Declared with the same name as the inherited field, so code holding this object as a
     * MediaController reads the inherited field, not this cover.
     */
    public LiveControllerCover mControllerCover;
    private LiveErrorCover liveErrorCover;
    private LiveGestureCover liveGestureCover;
    private PlayStatusCover playStatusCover;
    /**
     * Chooses the landscape container: true selects video_HorizontalContainer, false selects
     * video_HorizontalContainer_R with gestures turned off. It is read only in
     * configurationChanged, so a change takes effect at the next rotation.
     */
    private boolean isNormal_switch = true;
    private LiveDesktopStatusListener liveDesktopStatusListener;
    private CollectToggleListener collectToggleListener;
    /**
     * Landscape targets for the assist; only the six-argument constructor sets them.
     */
    private FrameLayout video_HorizontalContainer, video_HorizontalContainer_R;

    /**
     * The super call runs first, so the base handler's own handling of each event happens before
     * the cases below.
     */
    private OnAssistPlayEventHandler eventHandler = new OnAssistPlayEventHandler() {
        @Override
        public void onAssistHandle(AssistPlay assist, int eventCode, Bundle bundle) {
            super.onAssistHandle(assist, eventCode, bundle);
            switch (eventCode) {

                // back requested
                case -100:
                    getActivity().onBackPressed();
                    break;
                // full screen toggle requested
                case -104:
                    // isLandScape is updated only in configurationChanged, so the toggle follows
                    // the last reported orientation rather than the last requested one.
                    if (isLandScape) {
                        quitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;
                // error shown
                case -111:
                    // Playback stops once the error cover is shown; a later play call is needed to
                    // restart it.
                    mAssist.stop();
                    break;
            }
        }

    };

    public LiveController(FrameLayout mVideoContainer, Context mContext) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
    }

    public LiveController(FrameLayout mVideoContainer, FrameLayout video_HorizontalContainer, FrameLayout video_HorizontalContainer_R, Context mContext, LiveDesktopStatusListener liveDesktopStatusListener, CollectToggleListener collectToggleListener) {
        this.mVideoContainer = mVideoContainer;
        this.mContext = mContext;
        this.video_HorizontalContainer = video_HorizontalContainer;
        this.video_HorizontalContainer_R = video_HorizontalContainer_R;
        this.liveDesktopStatusListener = liveDesktopStatusListener;
        this.collectToggleListener = collectToggleListener;
    }


    @Override
    public void setDataSource(String path) {
        setDataSource(path, mAssist);
    }

    @Override
    public void setDataSource(String path, String extra) {
        setDataSource(path, extra, mAssist);
    }

    @Override
    public void init() {
        // The size is read after the next layout pass; until the posted task runs, both fields
        // stay 0.
        mVideoContainer.post(new Runnable() {
            @Override
            public void run() {
                mVideoContainerH = mVideoContainer.getHeight();
                mVideoContainerW = mVideoContainer.getWidth();
            }
        });
        // The assist and its black super container are created here, so every method that uses
        // mAssist needs init to have run first.
        mAssist = new RelationAssist(mContext);
        mAssist.getSuperContainer().setBackgroundColor(Color.BLACK);
        mAssist.setEventAssistHandler(eventHandler);

        /*VideoController*/
        mControllerCover = new LiveControllerCover(mContext);
        mControllerCover.setCollectToggleListener(collectToggleListener);
        playStatusCover = new PlayStatusCover(mContext);
        playStatusCover.setLiveDesktopStatusListener(liveDesktopStatusListener);
        // Receivers are keyed by name, and the group values set below are shared with every
        // receiver in the group.
        mReceiverGroup = new ReceiverGroup(null);
        mReceiverGroup.addReceiver("play_status_cover", playStatusCover);
        mReceiverGroup.addReceiver("live_controller_cover", mControllerCover);

        /*VideoError*/
        liveErrorCover = new LiveErrorCover(mContext);
        mReceiverGroup.addReceiver("live_error_cover", liveErrorCover);
        liveGestureCover = new LiveGestureCover(mContext);
        mReceiverGroup.addReceiver("live_gesture_cover", liveGestureCover);
        mReceiverGroup.getGroupValue().putBoolean("network_resource", true); /*是否网络资源*/
        mReceiverGroup.getGroupValue().putBoolean("controller_top_enable", true);/*banner是否支持所有模式下都显示*/
        mReceiverGroup.getGroupValue().putBoolean("screen_switch_enable", true);/*全屏/半屏切换是否支持显示*/
        mAssist.setReceiverGroup(mReceiverGroup);
        // Playback starts in the portrait container; configurationChanged reattaches the assist
        // later.
        mAssist.attachContainer(mVideoContainer);
        mAssist.setAspectRatio(AspectRatio.AspectRatio_MATCH_PARENT);
        mControllerCover.hiddenPlayerBar(true);
    }

    @Override
    public void play() {
        play(mAssist);
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
        pause(mAssist);
    }

    @Override
    public void destroy() {
        // The assist is released first, and the base helper swallows its exceptions, so the error
        // cover is still destroyed afterwards.
        destroy(mAssist);
        if (liveErrorCover != null) {
            liveErrorCover.destroy();
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
        // The flag is also written into the group values so the covers can read the current
        // orientation.
        isLandScape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        mReceiverGroup.getGroupValue().putBoolean("isLandscape", isLandScape);
        LLog.w("isLandScape:  " + isLandScape);
        // Gestures are re-enabled on every change and turned off again only for the alternate
        // landscape container. For example, rotating to landscape after setSwitch(false) attaches
        // video_HorizontalContainer_R with gestures off, and rotating back to portrait turns them
        // on again.
        setGestureEnable(true);
        if (isLandScape) {
            if (isNormal_switch) {
                mAssist.attachContainer(video_HorizontalContainer);
            } else {
                setGestureEnable(false);
                mAssist.attachContainer(video_HorizontalContainer_R);
            }
        } else {
            mAssist.attachContainer(mVideoContainer);
        }
        mControllerCover.hiddenTopRightBottom(isLandScape);
    }

    @Override
    public boolean backPressed() {
        // In landscape, back only leaves full screen and reports the press as consumed; in
        // portrait, false lets the caller handle it.
        if (isLandScape) {
            quitFullScreen();
            return true;
        }
        return false;
    }

    public void setLiveCameraPositionToggleListener(LiveCameraPositionToggleListener liveCameraPositionToggleListener) {
        if (mControllerCover != null) {
            mControllerCover.setLiveCameraPositionToggleListener(liveCameraPositionToggleListener);

        }
    }

    /**
     * Forwarded to the status cover; before init the cover is null and the call does nothing.
     */
    public void handleStatus(boolean isShow, int startLike, String SC) {
        if (playStatusCover != null) {
            playStatusCover.handleStatus(isShow, startLike, SC);
        }
    }

    public void setCollectSrc(boolean isCollected) {

        if (mControllerCover != null) {
            mControllerCover.setCollectSrc(isCollected);
        }
    }

    @Override
    public void seekTo(int position) {
        if (mAssist != null) {
            mAssist.seekTo(position);
        }
    }

    /**
     * Requires init to have run, because mAssist is read here without a check.
     */
    public int getDuration() {
        return mAssist.getDuration();
    }

    public void setNoVolume() {
        if (mAssist != null) {
            mAssist.setVolume(0, 0);
        }
    }

    /**
     * The same value is applied to both channels; the static IjkPlayer volumes are only logged,
     * not used.
     */
    public void resumeVolume(int currentVolumePerC) {

        if (mAssist != null) {
            LLog.w("----IjkPlayer.mLeftVolume  " + IjkPlayer.mLeftVolume);
            LLog.w("----IjkPlayer.mRightVolume  " + IjkPlayer.mRightVolume);
            LLog.w("----currentVolume  " + currentVolumePerC);
            mAssist.setVolume(currentVolumePerC, currentVolumePerC);
        }
    }

    public void setSwitch(boolean isNormal_switch) {
        this.isNormal_switch = isNormal_switch;
    }

    /**
     * configurationChanged also calls this, so a value set here is overwritten at the next
     * rotation.
     */
    public void setGestureEnable(boolean isEnable) {
        if (mControllerCover != null) {
            mControllerCover.setGestureEnable(isEnable);
        }
    }

    /**
     * Returns null before init.
     */
    public ImageView getMapping() {
        if (mControllerCover != null) {
            return mControllerCover.getMapping();
        } else {
            return null;
        }
    }

    /**
     * Must be called after init, because the group it joins is created there.
     */
    public void addLoadding() {
        mReceiverGroup.addReceiver("loading_cover", new LoadingCover(mContext, false));
    }
}
